/*
 * Shows the details of one locked remittance transaction that start() passes in as intent extras,
 * and sends hide, unhide and support taps to an injected presenter. onCreate inflates the binding,
 * gives the presenter the model, the recipient and the hidden flag, and then wires the scroll and
 * click listeners. onStart and onStop attach and detach this activity as the presenter's view and
 * router. The presenter's show* calls fill in and reveal views in the binding; most of them do
 * nothing on null. A static listener set by start() is notified and cleared in navigateBack.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import analytics.ButtonLabel
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.recentactivity.LockedRemittanceTransactionItem
import com.telsalia.bigpay.model.network.models.recentactivity.LockedTransactionStatus
import com.telsalia.bigpay.widgets.TransactionCategoryView
import databinding.ActivityLockedTransactionDetailsBinding
import util.LazyUtils
import di.ActivityComponent
import views.setVisible
import toolbar.ToolbarHelper
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import nq.ProgressListener
import presenters.LockedTransactionDetailsPresenter
import sn.Recipient
import pv.DateFormatter
import utils.SpannableUtils
import pv.ToastUtils
import utils.format
import utils.setOnLabeledClickListener

class LockedTransactionDetailsActivity : BaseActivity(), LockedTransactionDetailsView,
    LockedTransactionDetailsRouter {

    /**
     * Filled by activityComponent.inject in injectComponent; onCreate already uses it, so
     * injection has to have run by then or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: LockedTransactionDetailsPresenter

    /**
     * This binding belongs to this instance and is set in onCreate.
     */
    private lateinit var binding: ActivityLockedTransactionDetailsBinding

    override fun getScreenName() = "Locked transaction details screen"

    /**
     * Taken from the "locked_model" extra that start() puts in; the cast is to a non-null type, so
     * it throws if the extra is missing.
     */
    private val lockedModel: LockedRemittanceTransactionItem by LazyUtils.create {
        intent.getSerializableExtra("locked_model") as LockedRemittanceTransactionItem
    }

    /**
     * Comes from the "locked_model_details" extra and fails the same way as lockedModel if that
     * extra is absent.
     */
    private val recipient: Recipient by LazyUtils.create {
        intent.getSerializableExtra("locked_model_details") as Recipient
    }

    /**
     * Falls back to false when the launching intent has no "locked_model_is_hidden" extra, which
     * matches start()'s default.
     */
    private val isHidden: Boolean by LazyUtils.create {
        intent.getBooleanExtra(
            "locked_model_is_hidden",
            false
        )
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarHelper.prepare(this)
        // This writes the screen's binding. Every show* method reads it, so none may run
        // before this line.
        binding = ActivityLockedTransactionDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter gets all three inputs here, before onStart attaches the view and router,
        // so its data is set before it can reach this screen.
        presenter.setLockedModel(lockedModel)
        presenter.setRecipient(recipient)
        presenter.setHidden(isHidden)
        setupViews()
    }

    private fun setupViews() {
        setupWindow(true)

        binding.changeOnScrollToolbar.applyTitle(this)
        // On every scroll change, the toolbar gets the current scrollY, so its look follows the
        // scroll position; the listener is not removed here.
        binding.lockedTransactionScrollView.viewTreeObserver.addOnScrollChangedListener {
            binding.changeOnScrollToolbar.onScrollChanged(this, binding.lockedTransactionScrollView.scrollY)
        }
        // These taps only tell the presenter; a confirmation appears only if the presenter later
        // calls showHideConfirmation or showUnhideConfirmation.
        binding.lockedTransactionHideBtn.setOnLabeledClickListener(ButtonLabel.HIDE) { presenter.onHideClicked() }
        binding.lockedTransactionUnHideBtn.setOnLabeledClickListener(ButtonLabel.UNHIDE) { presenter.onUnhideClicked() }
        binding.lockedTransactionSupportSection.setOnLabeledClickListener(ButtonLabel.SOMETHING_WRONG) { presenter.onSomethingWrongClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Attaching in onStart and detaching in onStop means the presenter can only reach this
        // activity while it is started.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()

        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    /**
     * When either argument is null, the amount view keeps its layout visibility. Otherwise one
     * text is built: the remittance type at text_size_18, followed directly by amount.format() at
     * text_size_36. Despite its name, accountNumber holds the formatted amount.
     */
    override fun showAmount(remittanceType: String?, amount: BigDecimal?) {
        if (remittanceType == null || amount == null) return

        binding.lockedTransactionAmount.setVisible(true)

        val accountNumber = SpannableUtils.toSpannable(amount.format())
        val remittanceTypeSpannable = SpannableUtils.toSpannable(remittanceType)
        binding.lockedTransactionAmount.text = TextUtils.concat(
            SpannableUtils.applyTextSize(
                remittanceTypeSpannable,
                resources.getDimensionPixelSize(R.dimen.text_size_18)
            ),
            SpannableUtils.applyTextSize(
                accountNumber,
                resources.getDimensionPixelSize(R.dimen.text_size_36)
            )
        )
    }

    /**
     * Like the other nullable show* methods below, this one reveals its container only when a
     * value arrives, so a missing field stays as the layout left it.
     */
    override fun showAccountNumber(accountNumber: String?) {
        if (accountNumber == null) return

        binding.lockedTransactionAccountContainer.setVisible(true)
        binding.lockedTransactionAccountNumber.text = accountNumber
    }

    override fun showRecipientName(recipientName: String?) {
        if (recipientName == null) return

        binding.sentToTitle.setVisible(true)
        binding.lockedTransactionRecipientName.setVisible(true)
        binding.lockedTransactionRecipientName.text = recipientName
    }

    override fun showBankName(bankName: String?) {
        if (bankName == null) return

        binding.lockedTransactionBankContainer.setVisible(true)
        binding.lockedTransactionBankName.text = bankName
    }

    /**
     * The Long is read as milliseconds since the epoch, because that is what Date(long) expects,
     * and is then formatted with this view's context.
     */
    override fun showDate(date: Long?) {
        if (date == null) return

        binding.lockedTransactionDate.setVisible(true)
        binding.lockedTransactionDate.text =
            DateFormatter.formatDate(binding.lockedTransactionDate.context, Date(date))
    }

    /**
     * Domestic and international categories are separate calls, so the presenter chooses which one
     * applies.
     */
    override fun showDomesticCategory() {
        binding.lockedTransactionCategory.bindRemittanceCategory(TransactionCategoryView.RemittanceCategory.REMITTANCE_DOMESTIC)
    }

    override fun showInternationalCategory() {
        binding.lockedTransactionCategory.bindRemittanceCategory(TransactionCategoryView.RemittanceCategory.REMITTANCE_INTERNATIONAL)
    }

    override fun showInterLogo() {
        binding.lockedTransactionLogo.setImageResource(R.drawable.inter_transfer_logo)
    }

    override fun showLocalTransferLogo() {
        binding.lockedTransactionLogo.setImageResource(R.drawable.local_transfer_logo)
    }

    /**
     * The callback acts only on a positive answer; declining leaves the transaction and the
     * buttons unchanged.
     */
    override fun showHideConfirmation() {
        ToastUtils.showConfirmation(this, R.string.hide_transaction_confirm, { isConfirmed ->
            if (isConfirmed) {
                presenter.hideTransaction()
            }
        })
    }

    override fun showUnhideConfirmation() {
        ToastUtils.showConfirmation(this, R.string.unhide_transaction_confirm, { isConfirmed ->
            if (isConfirmed) {
                presenter.unhideTransaction()
            }
        })
    }

    /**
     * This method and showUnhideButton always set the two buttons to opposite visibility, so after
     * either call exactly one is shown; showHideButton(false) gives the same result as
     * showUnhideButton(true).
     */
    override fun showHideButton(toShow: Boolean) {
        binding.lockedTransactionHideBtn.setVisible(toShow)
        binding.lockedTransactionUnHideBtn.setVisible(toShow.not())
    }

    override fun showUnhideButton(toShow: Boolean) {
        binding.lockedTransactionUnHideBtn.setVisible(toShow)
        binding.lockedTransactionHideBtn.setVisible(toShow.not())
    }

    /**
     * The stored listener is notified once and then cleared, so a second call does not notify it
     * again and the static field no longer holds it after leaving.
     */
    override fun navigateBack() {
        router?.onFinished()
        router = null
        onBackPressed()
    }

    /**
     * Each of the three known statuses sets its own color, label and review text. A null or any
     * other status throws IllegalStateException, so the presenter has to pass one of the three.
     */
    override fun showStatus(status: LockedTransactionStatus?) {
        when (status) {
            LockedTransactionStatus.REVIEW_IN_PROGRESS -> {
                binding.lockedTransactionStatusText.setTextColor(
                    ContextCompat.getColor(
                        binding.lockedTransactionStatusText.context,
                        R.color.locked_transaction_status_in_progress
                    )
                )
                binding.lockedTransactionStatusText.text = getString(R.string.in_progress)
                showReviewInProgress()
            }

            LockedTransactionStatus.REVIEW_DENIED -> {
                binding.lockedTransactionStatusText.setTextColor(
                    ContextCompat.getColor(
                        binding.lockedTransactionStatusText.context,
                        R.color.warm_pink_F35369
                    )
                )
                binding.lockedTransactionStatusText.text = getString(R.string.denied)
                showReviewDenied()
            }

            LockedTransactionStatus.REVIEW_COMPLETED -> {
                binding.lockedTransactionStatusText.setTextColor(
                    ContextCompat.getColor(
                        binding.lockedTransactionStatusText.context,
                        R.color.greenblue_26CB7C
                    )
                )
                binding.lockedTransactionStatusText.text = getString(R.string.review_completed)
                showReviewCompleted()
            }

            else -> throw IllegalStateException("Trying to init with unknown state $status")
        }
    }

    /**
     * Called only from showStatus in this code; it is not part of LockedTransactionDetailsView.
     */
    fun showReviewInProgress() {
        binding.lockedTransactionReviewText.setVisible(true)
        binding.lockedTransactionReviewText.text =
            getString(R.string.check_recipient_remittance_transfer_message_in_progress)
    }

    fun showReviewDenied() {
        binding.lockedTransactionReviewText.setVisible(true)
        binding.lockedTransactionReviewText.text = getString(R.string.check_recipient_remittance_transfer_message_denied)
    }

    /**
     * A completed review hides the explanatory text instead of showing a message.
     */
    fun showReviewCompleted() {
        binding.lockedTransactionReviewText.setVisible(false)
    }

    /**
     * The companion's router is shared by every instance, so a later start() replaces the listener
     * of an earlier launch.
     */
    companion object {

        // Listener handed over by the launching screen, notified in navigateBack()
        private var router: ProgressListener? = null

        /**
         * The model and recipient travel as Serializable extras, while router goes into the static
         * field. That field is set while the intent is being built, before the activity exists.
         */
        fun start(
            context: Context,
            model: LockedRemittanceTransactionItem,
            recipient: Recipient,
            isHidden: Boolean = false,
            router: ProgressListener? = null
        ) {
            context.startActivity(Intent(context, LockedTransactionDetailsActivity::class.java)
                .apply {
                    putExtra("locked_model", model)
                    putExtra("locked_model_details", recipient)
                    putExtra("locked_model_is_hidden", isHidden)
                    LockedTransactionDetailsActivity.router = router
                })
        }
    }
}
