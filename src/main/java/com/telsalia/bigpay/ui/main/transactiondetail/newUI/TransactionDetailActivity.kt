/*
 * Renders the details of one transaction and routes what the user does on that screen. The
 * companion's start puts the transaction and two flow flags into the intent and stores an optional
 * ProgressListener in a static slot. onCreate passes these to TransactionDetailPresenter. onStart
 * and onStop then attach and detach this activity as the presenter's view and router. From there
 * the presenter drives the screen by calling the overrides here, which fill the header, amount,
 * nested-row, remittance, bill, loan and cash-pickup sections, or open other activities and
 * dialogs. Click handlers only forward to presenter methods, and the stored listener is told
 * through navigateToReview when the screen closes.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import databinding.TransactionDetailBinding
import remittance.AmountFormatter
import ru.LoadingDialog
import map.MapCallbacks
import map.TransactionMap
import map.TransactionMapFragment
import tq.MerchantCategory
import analytics.AppNavigator
import picture.PictureProvider
import nq.ProgressListener
import presenter.TransactionDetailPresenter
import pv.KeyboardUtils
import m00.StringUtils
import util.LazyUtils
import views.ViewUtils
import com.telsalia.bigpay.model.network.response.TransactionDetails
import analytics.ButtonLabel
import pv.setTrackedClickListener
import androidx.appcompat.app.AlertDialog
import bo.Friend
import camera.ImageCapture
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.settings.referralrewards.ReferralRewardsActivity
import routes.FlutterRoute as FlutterArguments
import java.math.BigDecimal
import kn.AccountType
import limits.LimitDialogs
import transfer.LimitType
import sv.NavigationDestination as Destination
import navigation.Navigator
import permissions.Permission
import com.telsalia.bigpay.model.network.response.NestedTransaction
import com.telsalia.bigpay.ui.contributions.intro.ContributionsActivity
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceActivity
import di.ActivityComponent
import pv.AmountFormatter2 as CurrencyFormatter
import utils.ValueFormatter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.ui.main.transactiondetail.note.TransactionNoteActivity
import com.telsalia.bigpay.ui.payfriends.PayFriendsActivity
import com.telsalia.bigpay.ui.splitbill.SplitBillActivity
import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillActivity
import config.CurrencyConfig
import filters.ActivityFilter
import flutterargs.FlutterRefundArgs
import flutterargs.FlutterTransactionArgs
import navigation.TransactionNavSource
import receipt.SplitBillReceiptData as Receipt
import views.setVisible
import views.showIfNotEmpty
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.Transaction.PaymentSource
import com.telsalia.bigpay.model.network.response.Transaction.TransactionType
import com.telsalia.bigpay.model.network.response.TransactionDetails.ExternalTransactionKind
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import java.math.RoundingMode
import pv.ToastUtils
import sn.LocalCountry
import vr.MainDestinations
import p2pflow.P2PMode
import com.google.android.gms.maps.model.LatLng
import com.telsalia.bigpay.ui.payment.bills.BillsActivity
import com.telsalia.bigpay.ui.payment.bills.BillsReceiptOnlyActivity
import java.util.EnumSet
import javax.inject.Inject
import nq.TransactionAction
import pv.AmountFormatter2
import utils.FeatureToggles
import pv.ImageLoader
import com.telsalia.bigpay.ui.payment.bills.receipt.PayBillReceiptData as BillsReceiptData
import com.telsalia.bigpay.util.analytics.BillSource as NavigationSource
import ve.CameraUpdates
import vr.MainDestinations as InfoBottomSheet
import xe.MarkerIconFactory
import xe.MarkerOptions
import p2pflow.P2PMode as P2pType
import flutter.FlutterArgs
import imaging.ImageUrl
import ew.show
import pv.format
import pv.showSnackbar
import android.text.SpannableString
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import or.AvatarLoader
import pv.ResourceStrings
import utils.SpannableUtils as SpanUtils
import m00.StringUtils as StringChecks
import rq.ImageLoadListener
import ew.toggleVisibility
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.giphy.sdk.ui.views.GPHMediaView
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import com.telsalia.bigpay.ui.main.transactiondetail.receipt.TransactionReceiptManagementActivity
import fn.SupportRequest
import java.util.Date
import pv.ButtonBinder
import pv.DateFormatter
import toolbar.ToolbarHelper
import sv.NavigationDestination as NavigationTarget
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.telsalia.bigpay.model.network.response.MerchantCategoryGroup
import pv.countryDialCode
import pv.ResourceResolver
import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import fn.TransactionDetailsArgs
import sn.BankAccountInfo

/**
 * Implements the presenter's view and router interfaces plus the map callbacks, so most public
 * methods here are called by the presenter rather than from inside this class. What each override
 * does comes only from its body, which is described method by method below.
 */
@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter,
    MapCallbacks, OnMapReadyCallback {
    companion object {
        private val TRANSACTION_KEY = "transaction_key"
        private val HOME_PAGE_FLOW_KEY = "home_page_flow_key"
        private val HIDDEN_TRANSACTION_FLOW_KEY = "hidden_transaction_flow_key"
        private val TITLE = "Transaction Details"
        /**
         * A single static slot shared by every instance of this screen. start overwrites it,
         * navigateToReview notifies it and onDestroy clears it. Because it is static, it outlives
         * any one activity object until one of those calls replaces or clears it.
         */
        private var activeListener: ProgressListener? = null

        /**
         * Sends the scroll view's current vertical offset to the custom toolbar on each scroll
         * change registered in onCreate. It sits in the companion but can still read the private
         * binding, because companion members share the class's private access.
         */
        private fun updateToolbarOnScroll(activity: TransactionDetailActivity) {
            activity.apply {
                binding.toolbar.onScrollChanged(this, binding.scrollView.scrollY)
            }
        }
        fun setHost(host: ProgressListener?) {
            activeListener = host
        }
        /**
         * Positive-button handler for the cancel confirmation built in showEmptyMessage. The
         * dialog and button index are ignored; only presenter.onDialogConfirmed is called.
         */
        private fun onConfirmClicked(activity: TransactionDetailActivity,d:DialogInterface,w:Int) {
            activity.apply {
                presenter.onDialogConfirmed()
            }
        }

        /**
         * Extra key for the home-page flag. start writes it, and onCreate reads it back with false
         * as the default.
         */
        val HomePageFlow: String
            get() = "HomePageFlow"

        /**
         * Extra key for the Serializable transaction. start writes it, and transactionLazy reads
         * it back.
         */
        val TransactionKey: String
            get() = "Transaction"

        /**
         * Extra key for the hidden-transactions flag. It is read in onCreate with false as the
         * default.
         */
        val HiddenTransactionFlow: String
            get() = "HiddenTransactionFlow"

        /**
         * Builds the launch intent from the transaction and both flags. The defaults give a plain
         * launch with no listener, outside the home-page and hidden-transaction flows.
         */
        fun start(
            context: Context?,
            transaction: Transaction,
            listener: ProgressListener? = null,
            homePageFlow: Boolean = false,
            hiddenTransactionFlow: Boolean = false
        ) {
            val intent = Intent(context, TransactionDetailActivity::class.java)
            // The transaction travels as a Serializable extra, and transactionLazy casts it back
            // to Transaction on first read.
            intent.putExtra(TransactionKey, transaction)
            intent.putExtra(HomePageFlow, homePageFlow)
            intent.putExtra(HiddenTransactionFlow, hiddenTransactionFlow)
            // The listener is stored before the launch so it is already in place when the new
            // screen can reach navigateToReview. If context is null, startActivity is skipped by
            // the safe call but the listener is still stored.
            setHost(listener)
            context?.startActivity(intent)
        }
    }

    /**
     * Injected through inject(component). onCreate already calls setTransaction on it, so
     * injection must be done by then; reading a lateinit before it is set throws.
     */
    @Inject lateinit var presenter: TransactionDetailPresenter

    lateinit var amountFormatter: AmountFormatter

    lateinit var imageLoader: AppNavigator

    private lateinit var binding: TransactionDetailBinding

    private lateinit var pictureProvider: PictureProvider

    /**
     * Null until onMapReady stores a map. showLocationOnMap uses the null case to decide that the
     * map fragment still has to be added.
     */
    private var googleMap: TransactionMap? = null

    /**
     * Set only through setHighlighted. While it is true, a back press goes through
     * navigateToReview, so the static listener is notified before the screen finishes.
     */
    private var flagged: Boolean = false

    private val helperLazy = LazyUtils.lazy { LoadingDialog.create(this) }

    /**
     * Passed to CameraUpdates.centerOn together with the pin's position when showLocationOnMap
     * centres the map.
     */
    private val pixelScale = 14f

    /**
     * Despite its name, addNestedItem uses this as the alpha of highlighted rows. At 0.3, the
     * value and currency of a faded row show at 30% opacity, against 1 for a normal row.
     */
    private val cornerRadius = 0.3f

    /**
     * Read on first access and then cached. The non-null cast throws if the intent has no
     * transaction extra, so the screen must be opened through start or an intent that carries the
     * same extra.
     */
    private val transactionLazy = LazyUtils.lazy {
        intent.getSerializableExtra(TransactionKey) as Transaction
    }

    /**
     * The grey arrow is used once the map is shown behind the toolbar in showLocationOnMap. The
     * light arrow is set at startup in onCreate.
     */
    private fun updateBackIcon(isGrey: Boolean) {
        binding.toolbar.setToolbarColors(if (isGrey) R.drawable.ic_back_grey else R.drawable.ic_back_light, null)
    }

    /**
     * Expanded mode gives an 88dp avatar with margin_64 above its container. Compact mode, used by
     * showInvoice, gives 72dp with margin_72. Size and margin are both rewritten on each call, so
     * switching modes never leaves one half of the other mode applied.
     */
    private fun updateAvatarLayout(isExpanded: Boolean = true) {

        binding.avatar.updateLayoutParams {
            width = KeyboardUtils.dpToPx(resources, if (isExpanded) 88 else 72)
            height = KeyboardUtils.dpToPx(resources, if (isExpanded) 88 else 72)
        }

        binding.avatarContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = resources.getDimensionPixelSize(
                if (isExpanded) R.dimen.margin_64 else R.dimen.margin_72
            )
        }
    }

    /**
     * Fallback avatar that draws the display name's first character on a circle tinted by merchant
     * category. The cast requires avatarText's background to be a GradientDrawable. If the
     * category is unknown, the circle keeps its current colour; if there is no first character,
     * the old text stays.
     */
    private fun bindAvatar(transaction: Transaction) {
        ViewUtils.setVisible(binding.avatarText, true)
        val background = binding.avatarText.background as GradientDrawable
        val merchantCategory = MerchantCategory.fromGroup(transaction.merchantCategoryGroup)
        merchantCategory?.let {
            background.setColor(
                ContextCompat.getColor(this, it.colorRes())
            )
        }
        StringUtils.firstChar(transaction.getDisplayName())?.let {
            binding.avatarText.text = it.toString()
        }
    }

    /**
     * Inflates one label, currency and value row, then shows both the container and its separator.
     * The row is attached by addView, so inflate is given false to avoid adding it twice. Rows
     * keep piling up until showTransaction clears the container with removeAllViews.
     */
    private fun addNestedItem(b: DetailBuilder) {
        setNestedTransactionsVisible(true)

        val layoutInflater = LayoutInflater.from(this)
        val nestedView = layoutInflater.inflate(
            R.layout.transaction_detail_nested_item_2,
            binding.nestedTransactionsContainer,
            false
        )

        val nestedLabel = nestedView.findViewById<TextView>(R.id.nested_trans_label)
        val nestedCurrency = nestedView.findViewById<TextView>(R.id.nested_trans_currency)
        val nestedValue = nestedView.findViewById<TextView>(R.id.nested_trans_value)
        val nestedTransDesc = nestedView.findViewById<TextView>(R.id.abroad_transaction_desc)
        // Any null builder field ends up as empty text, for example the points row from
        // showCommentCount, which sets no currency.
        nestedLabel.text = b.getLabel()
        nestedCurrency.text = b.getCurrency()
        nestedValue.text = b.getAmount()

        // A highlighted row, such as a refunded amount, fades its value and currency; the label
        // keeps full opacity.
        nestedValue.alpha = if(b.isHighlighted()) cornerRadius else 1f
        nestedCurrency.alpha = if(b.isHighlighted()) cornerRadius else 1f
        // The divider flag only reveals the abroad_transaction_desc text under the row.
        // showTransaction sets it on the exchange-rate row when the transaction is PENDING.
        nestedTransDesc.visibility = if(b.isDivider()) View.VISIBLE else View.GONE
        binding.nestedTransactionsContainer.addView(nestedView)
    }

    /**
     * Returns the LoadingDialog made on first call. It is a separate object from the
     * ProgressDialog behind the helper property further down.
     */
    private fun getHelper(): LoadingDialog = helperLazy.value

    /**
     * Every read goes through transactionLazy, so this is always the intent's transaction. It can
     * differ from a transaction parameter passed into showTransaction or loadAvatar.
     */
    private val transaction: Transaction get() = transactionLazy.value

    /**
     * The remittance and amount renderers call this last, so those layouts end with the note and
     * receipt controls hidden even if an earlier call had shown them.
     */
    private fun hideNoteAndReceiptViews() {
        ViewUtils.setVisible(binding.receiptLabel, false)
        ViewUtils.setVisible(binding.receiptImage, false)
        ViewUtils.setVisible(binding.noteLabel, false)
        ViewUtils.setVisible(binding.tvAddNote, false)
        ViewUtils.setVisible(binding.addNotePen, false)
    }

    private fun addMapFragment() {
        val mapFragment = TransactionMapFragment.newInstance()

        supportFragmentManager.beginTransaction().apply {
            add(R.id.mapContainer, mapFragment, "mapFragment")
            commit()
        }

        // commit only schedules the fragment transaction. Running pending transactions here
        // attaches the fragment at once, so setCallbacks reaches a fragment that is already added.
        supportFragmentManager.executePendingTransactions()
        mapFragment.setCallbacks(this)
    }

    /**
     * Returns true when billing and transaction currencies differ, except for remittances. A card
     * purchase made in one currency and billed in another gives true; a remittance in the same
     * situation gives false, because its amounts are shown in the remittance section instead.
     */
    private fun needsCurrencyConversion(transaction: Transaction): Boolean {
        return transaction.billingCurrency != transaction.transCurrency &&
                transaction.transactionType != Transaction.TransactionType.REMITTANCE
    }

    // Strikes through the amount of transactions that did not go through.
    private fun buildStrikethroughText(
        transaction: Transaction,
        s1: String
    ): SpannableStringBuilder {
        // Picks the strike rule by kind. For an EXTERNAL item that is not a refund, any CREDIT is
        // struck, and a DEBIT only when DECLINED, REVERSED, REFUNDED or RELEASED. For a
        // REMITTANCE, reversed, declined or REFUNDED items are struck. For everything else,
        // including EXTERNAL refunds, status DECLINED or REQUEST_DECLINED, or transStatus
        // REFUNDED, is struck. Example: an EXTERNAL DEBIT that is APPROVED comes back unstruck,
        // while the same item as CREDIT is struck.
        val ssbNestedValue = SpannableStringBuilder(s1)
        // One span object is enough because at most one branch attaches it, once, across the whole
        // text from 0 to its length.
        val strikethroughSpan = StrikethroughSpan()

        if (transaction.transactionType == Transaction.TransactionType.EXTERNAL && transaction.categoryGroup != Transaction.TransactionCategoryGroup.REFUND) {
            if (transaction.transferType == Transaction.TransferType.CREDIT ||
                (transaction.transferType == Transaction.TransferType.DEBIT &&
                        (transaction.transStatus == Transaction.StringStatus.DECLINED
                                || transaction.transStatus == Transaction.StringStatus.REVERSED
                                || transaction.transStatus == Transaction.StringStatus.REFUNDED
                                || transaction.transStatus == Transaction.StringStatus.RELEASED))
            ) {
                ssbNestedValue.setSpan(
                    strikethroughSpan,
                    0,
                    s1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else if (transaction.transactionType == Transaction.TransactionType.REMITTANCE) {
            if (transaction.isReversedTransaction
                || transaction.isDeclinedTransaction
                || transaction.transStatus ==  Transaction.StringStatus.REFUNDED) {
                ssbNestedValue.setSpan(
                    strikethroughSpan,
                    0,
                    s1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


        } else {
            if (transaction.status == Transaction.Status.DECLINED ||
                transaction.status == Transaction.Status.REQUEST_DECLINED
                || transaction.transStatus == Transaction.StringStatus.REFUNDED
            ) {
                ssbNestedValue.setSpan(
                    strikethroughSpan,
                    0,
                    s1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return ssbNestedValue
    }

    private fun bindHeader(transaction: Transaction) {
        binding.transactionHeader.bind(transaction)
    }

    /**
     * Shows the map container and the plain avatar background one at a time. Showing the map
     * pushes the avatar container down to margin_120. Hiding the map leaves that margin in place
     * until updateAvatarLayout rewrites it.
     */
    private fun setMapVisible(visible: Boolean) {
        ViewUtils.setVisible(
            binding.mapContainer,
            visible
        )
        ViewUtils.setVisible(
            binding.avatarBackground,
            !visible
        )
        if(visible) {
            binding.avatarContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = resources.getDimensionPixelSize(R.dimen.margin_120)
            }
        }
    }

    lateinit var appNavigator: AppNavigator

    /**
     * Used inside the click lambdas, so the presenter is read when the click happens rather than
     * when the listener is set up.
     */
    private fun requirePresenter(): TransactionDetailPresenter = presenter

    /**
     * Runs once from onCreate, before the presenter is attached in onStart. Each tracked listener
     * carries a ButtonLabel and forwards to exactly one presenter method; nothing is decided on
     * this side. The note text and pen, the receipt label and image, and the split-bill summary
     * label and image each share one handler, so a tap on either part does the same thing.
     */
    private fun bindClickListeners() {
        with(binding) {
            // add note
            tvAddNote.setTrackedClickListener(ButtonLabel.ADD_NOTE) { requirePresenter().onAddNoteClicked() }
            addNotePen.setTrackedClickListener(ButtonLabel.ADD_NOTE) { requirePresenter().onAddNoteClicked() }

            // tag
            personalTag.setTrackedClickListener(
                ButtonLabel.PERSONAL) { requirePresenter().onTagSelected(TransactionDetails.Tag.PERSONAL) }
            businessTag.setTrackedClickListener(
                ButtonLabel.BUSINESS) { requirePresenter().onTagSelected(TransactionDetails.Tag.BUSINESS) }

            // customer service // something wrong
            customerService.setTrackedClickListener(ButtonLabel.SOMETHING_WRONG) { requirePresenter().onSomethingWrongClicked() }

            // receipt
            receiptLabel.setTrackedClickListener(ButtonLabel.RECEIPT) { requirePresenter().onReceiptClicked() }
            receiptImage.setTrackedClickListener(ButtonLabel.RECEIPT) { requirePresenter().onReceiptClicked() }

            // transaction actions
            with(binding.transactionAction) {
                sendActionButton.setTrackedClickListener(ButtonLabel.SEND) { requirePresenter().onSendClicked() }
                sendAngPaoActionButton.setTrackedClickListener(
                    ButtonLabel.ANG_PAO) { requirePresenter().onAngPaoClicked() }
                requestActionButton.setTrackedClickListener(
                    ButtonLabel.REQUEST) { requirePresenter().onRequestClicked() }
                splitBillActionButton.setTrackedClickListener(
                    ButtonLabel.SPLIT_BILL) { requirePresenter().onSplitBillClicked() }
                cancelRequestActionButton.setTrackedClickListener(
                    ButtonLabel.CANCEL) { requirePresenter().onCancelRequestClicked() }
                rejectActionButton.setTrackedClickListener(
                    ButtonLabel.REJECT) { requirePresenter().onRejectClicked() }
                remindActionButton.setTrackedClickListener(
                    ButtonLabel.REMIND) { requirePresenter().onRemindClicked() }
                hideActionButton.setTrackedClickListener(
                    ButtonLabel.HIDE) { requirePresenter().onHideClicked() }
                unhideActionButton.setTrackedClickListener(
                    ButtonLabel.UNHIDE) { requirePresenter().onUnhideClicked() }
                referFriendActionButton.setTrackedClickListener(
                    ButtonLabel.REFERRAL) { requirePresenter().onReferFriendClicked() }
                topupAgainActionButton.setTrackedClickListener(ButtonLabel.TOP_UP) { requirePresenter().onTopUpAgainClicked() }
                remDomesticActionButton.setTrackedClickListener(ButtonLabel.LOCAL_BANK_TRANSFER) { requirePresenter().onLocalBankTransferClicked() }
                remInternationalActionButton.setTrackedClickListener(
                    ButtonLabel.INTERNATIONAL_BANK_TRANSFER) { requirePresenter().onInternationalBankTransferClicked() }

                splitBillSummaryLabel.setTrackedClickListener(
                    ButtonLabel.SPLIT_BILL_SUMMARY) { requirePresenter().onSplitBillSummaryClicked() }
                splitBillSummaryImage.setTrackedClickListener(
                    ButtonLabel.SPLIT_BILL_SUMMARY) { requirePresenter().onSplitBillSummaryClicked() }

                friendsActionButton.setTrackedClickListener(
                    ButtonLabel.FRIENDS) { requirePresenter().onFriendsClicked() }
                billsActionButton.setTrackedClickListener(
                    ButtonLabel.BILLS) { requirePresenter().onBillsClicked() }
                lifestyleInsuranceActionButton.setTrackedClickListener(
                    ButtonLabel.LIFESTYLE_INSURANCE) { requirePresenter().onLifestyleInsuranceClicked() }
                loansActionButton.setTrackedClickListener(
                    ButtonLabel.LOANS) { requirePresenter().onLoansClicked() }
                bnplActionButton.setTrackedClickListener(
                    ButtonLabel.BNPL) { requirePresenter().onBnplClicked() }
                zakatActionButton.setTrackedClickListener(
                    ButtonLabel.ZAKAT) { requirePresenter().onZakatClicked() }
                donationActionButton.setTrackedClickListener(
                    ButtonLabel.CONTRIBUTION) { requirePresenter().onDonationClicked() }
            }
        }
    }

    /**
     * Fills the reason banner for a failed bill payment. DECLINED always shows the fixed
     * will-refund message, whatever the code. Any other status is mapped through the ErrorCode
     * parsed from statusMessage.
     */
    private fun showTransactionError(transaction: Transaction,status: Transaction.Status?, statusMessage: String?, accountType: AccountType) {
        when (status) {
            Transaction.Status.DECLINED -> showReason(getString(R.string.bill_error_declined_will_refund))
            else -> {
                // With no status message there is nothing to map, so a failure that is not
                // DECLINED shows no reason.
                if (statusMessage == null) return
                val errorCode = ErrorCode.fromCode(statusMessage)
                // The parsed code is first folded into 1 to 6, with -1 for unknown or unparsable
                // codes. -1 matches no branch, so it shows nothing. Example: ACCOUNT_DISABLED
                // becomes 2 and shows the generic details error, as codes 3 and 4 also do.
                when (errorCode?.let { code ->
                    when (code) {
                        ErrorCode.ACCOUNT_NOT_FOUND -> 1
                        ErrorCode.ACCOUNT_DISABLED -> 2
                        ErrorCode.ACCOUNT_FLAGGED_BY_BANK -> 3
                        ErrorCode.ACCOUNT_NOT_SUPPORT_RECEIVING -> 4
                        ErrorCode.EXCEEDED_MAX_BILL_LIMIT -> 5
                        ErrorCode.ACCOUNT_BASIC -> 6
                        else -> -1
                    }
                } ?: -1) {
                    // The account-not-found wording depends on how the bill account was
                    // identified: the account-number text for ACCOUNT_NUMBER, and the phone-number
                    // text for anything else.
                    1 -> {
                        showReason(getString(if (accountType == AccountType.ACCOUNT_NUMBER) R.string.bill_error_no_account_number
                        else R.string.bill_error_no_phone_number))
                    }
                    2 -> {
                        showReason(getString(R.string.bill_generic_details_error))
                    }
                    3 -> {
                        showReason(getString(R.string.bill_generic_details_error))
                    }
                    4 -> {
                        showReason(getString(R.string.bill_generic_details_error))
                    }
                    5 -> {
                        // One biller's display name, matched case-insensitively, gets its own
                        // limit message; every other biller gets the code's own message. The !!
                        // holds because code 5 can only come from a non-null errorCode.
                        if (transaction.destDisplayName.equals("Unifi Broadband", true)) {
                            showReason(getString(R.string.bill_error_exceeded_max_amount_unifi))
                        } else {
                            showReason(errorCode!!.toMessage(this))
                        }
                    }
                    6 -> {
                        showReason(getString(R.string.bill_error_value_error))
                    }
                }
            }
        }
    }

    /**
     * Positive button of the dialog built in showBalance. It passes the amount on so
     * presenter.topUp can use it as the prefill.
     */
    private fun onTopUpClicked(activity: TransactionDetailActivity, prefilledAmount: BigDecimal, di: DialogInterface, i: Int) {
        activity.presenter.topUp(prefilledAmount)
    }

    /**
     * Icon used by hideAttachment when no receipt URL is given. Remittances and loans get their
     * own receipt art; every other type gets the take-picture icon.
     */
    private fun setTransactionIcon() {
        binding.transactionIcon.setImageResource(when (transaction.transactionType) {
            Transaction.TransactionType.REMITTANCE -> R.drawable.ic_default_rem_receipt
            Transaction.TransactionType.LOAN -> R.drawable.ic_default_loan_receipt
            else-> R.drawable.ic_take_picture
        })
    }

    /**
     * Result returned by the map's marker-click listener; it is true for every marker and
     * permission.
     */
    private fun allowAll(permission: Permission) = true

    /**
     * Positive button of the dialog built in setReadOnly. The flag given to setReadOnly picks the
     * action: true calls approve and false calls reject.
     */
    private fun onApprovalChosen(approved: Boolean, activity: TransactionDetailActivity, di: DialogInterface, i: Int) {
        when (approved) {
            true -> activity.presenter.approve()
            false -> activity.presenter.reject()
        }
    }

    /**
     * The label text is the status's toString, and its colour follows the status. DECLINED and
     * CANCELLED are pink; PENDING and UNCLAIMED are orange; the reversed, refund and
     * dispute-closed family is gunmetal; anything else is green. REFUNDED is the one case that
     * depends on the type: green for BILL_PAYMENT and gunmetal otherwise.
     */
    private fun setStatusLabel(status: Transaction.StringStatus, type: Transaction.TransactionType) {
        val color = when (status) {
            Transaction.StringStatus.DECLINED -> ContextCompat.getColor(this, R.color.warm_pink_F35369)
            Transaction.StringStatus.CANCELLED -> ContextCompat.getColor(this, R.color.warm_pink_F35369)
            Transaction.StringStatus.PENDING -> ContextCompat.getColor(this, R.color.dusty_orange_F7923B)
            Transaction.StringStatus.REVERSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            Transaction.StringStatus.FEE_REVERSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            Transaction.StringStatus.REFUND -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            Transaction.StringStatus.REFUNDED -> ContextCompat.getColor(this, if (type == Transaction.TransactionType.BILL_PAYMENT) R.color.greenblue_26CB7C else R.color.gunmetal_4B4F56)
            Transaction.StringStatus.UNCLAIMED -> ContextCompat.getColor(this, R.color.dusty_orange_F7923B)
            Transaction.StringStatus.DISPUTE_CLOSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            Transaction.StringStatus.TRANSACTION_REVERSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            else -> ContextCompat.getColor(this, R.color.greenblue_26CB7C)
        }
        binding.status.text = status.toString()
        binding.status.setTextColor(color)
    }

    /**
     * Positive button of the dialog built in hideDispute; it forwards to presenter.cancel.
     */
    private fun onCancelClicked(activity: TransactionDetailActivity, di: DialogInterface, i: Int) {
        activity.presenter.cancel()
    }

    /**
     * Opens TopUpActivity with no prefilled amount.
     */
    override fun navigateToReceipt() {
        TopUpActivity.start(this)
    }

    /**
     * Domestic remittance layout that shows the fee row but hides the total-paid, converted-amount
     * and non-domestic fee rows. The fee comes from the first nested transaction whose description
     * is "Fee". If there is no such entry, or it has no billing amount, the fee row stays visible
     * with its earlier text. The currency prefix is joined to the amount with no space.
     */
    override fun showAmountDetails(details: TransactionDetails) {
        showRecipientDetails(details)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert,false)
        ViewUtils.setVisible( binding.remTnxDetails.nonDomesticRefundFeeLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticFeeLabel,true)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundFee,true)
        details.nestedTransactions?.let { nestedTransactions ->
            nestedTransactions.firstOrNull { txn -> txn.description == "Fee" }?.let { feeObj ->
                feeObj.billingAmount?.let { billingAmount ->
                    binding.remTnxDetails.remDomesticRefundFee.text = details.formattedTransCurrency + AmountFormatter.format(billingAmount)
                }
            }
        }
        hideNoteAndReceiptViews()

    }

    /**
     * Uses the branch/IFSC value pair with the branch-code label. showTip and showWarning write
     * the same two views with other labels, so whichever of the three runs last decides what is
     * shown.
     */
    override fun showNoteStatus(show: Boolean, note: String?) {
        ViewUtils.setVisible(binding.remTnxDetails.branchIfscCodeLabel,show)
        ViewUtils.setVisible(binding.remTnxDetails.branchIfscCode, show)
        binding.remTnxDetails.branchIfscCodeLabel.setText(R.string.branch_code_label)
        binding.remTnxDetails.branchIfscCode.text = note

    }

    /**
     * Dismisses whatever pictureProvider has open. It relies on onCreate having set
     * pictureProvider.
     */
    override fun hideAttachments() {
        pictureProvider.dismiss()
    }

    /**
     * Tells the user the balance is too low to approve. Top up passes prefilledAmount through
     * onTopUpClicked to presenter.topUp; Cancel only closes the dialog.
     */
    override fun showBalance(prefilledAmount: BigDecimal) {
        AlertDialog.Builder(this)
                .setMessage(R.string.balance_not_enough_to_approve_request)
                .setPositiveButton(R.string.top_up) { di, i -> onTopUpClicked(this, prefilledAmount, di, i) }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * The amount is converted to Double for TopUpActivity, so any precision a double cannot hold
     * is lost on the way.
     */
    override fun navigateToPartialPayment(bigPayFriend: Friend, prefilledAmount: BigDecimal) {
        TopUpActivity.startToPayBigPayFriend(this, bigPayFriend, prefilledAmount.toDouble())
    }

    /**
     * Domestic layout variant that hides the header name and every fee and converted-amount row
     * but shows total paid. The total is written as the currency, a space, then the formatted
     * amount, and only when totalAmount is non-null.
     */
    override fun showCategory(details: TransactionDetails) {
        ViewUtils.setVisible(binding.name,false)
        showRecipientDetails(details)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid,true)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel,true)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert,false)
        ViewUtils.setVisible( binding.remTnxDetails.nonDomesticRefundFeeLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee,false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticFeeLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundFee,false)
        details.totalAmount?.let {
            binding.remTnxDetails.remDomesticRefundTotalPaid.text = details.formattedTransCurrency + " " +AmountFormatter.format(it)
        }
        hideNoteAndReceiptViews()
    }

    /**
     * Opens the home destination first and then the Flutter activity with default arguments, so
     * the Flutter screen sits on top of home.
     */
    override fun navigateToChat() {
        Navigator.open(this, Destination.HOME)
        FlutterBPActivity.start(this, FlutterArguments())
    }

    /**
     * Opens the daily-limit dialog with the per-transaction and daily limits; either one may be
     * null.
     */
    override fun showFees(transactionLimit: BigDecimal?, dailyLimit: BigDecimal?) {
        LimitDialogs.show(this, LimitType.DAILY, transactionLimit, dailyLimit)
    }

    override fun navigateToDispute() {
        ReferralRewardsActivity.start(this)
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Domestic refund layout. Every amount row starts hidden and is reopened only when both
     * billingAmount and totalAmount are present. The fee is their absolute difference: billing
     * 105.00 and total 100.00 give 5.00, so the fee, the converted 105.00 and the total 100.00
     * rows all show. Equal amounts give a fee of 0, which leaves them hidden.
     */
    override fun showStatus(details: TransactionDetails) {
        showRecipientDetails(details)

        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundFee, false)

        if (details.billingAmount != null && details.totalAmount != null) {
            // The fee is the difference between the billed and the total amount
            var diff = details.billingAmount?.subtract(details.totalAmount)?.abs()

            var fxFeeStr: String? = null
            if (diff != null)
                fxFeeStr = AmountFormatter.format(diff)

            // The formatted fee is parsed back into a number, and only a positive value opens the
            // fee, converted-amount and total-paid rows. Each of those rows is written as the
            // currency, a space and the amount.
            if (fxFeeStr != null && fxFeeStr.toDouble() > 0) {
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFeeLabel, true)
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee, true)

                binding.remTnxDetails.nonDomesticRefundFee.text = "${details.formattedTransCurrency} ${fxFeeStr}"
                var total = details.totalAmount

                val billing = details.billingAmount
                if (billing != null) {
                    ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel, true)
                    ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert, true)
                    binding.remTnxDetails.remDomesticAmountConvert.text =
                        "${details.formattedTransCurrency} ${AmountFormatter.format(billing)}"
                }
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid, true)
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel, true)
                binding.remTnxDetails.remDomesticRefundTotalPaid.text =
                    "${details.formattedTransCurrency} ${AmountFormatter.format(total)}"
            } else {
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFeeLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee, false)

                ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert, false)

                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid, false)
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel, false)
            }
        }
        hideNoteAndReceiptViews()
    }

    override fun showMerchant(tag: String) {
        Navigator.openMerchant(this, tag)
    }

    /**
     * Shows the IBAN label and value. Nothing in this class hides them again.
     */
    override fun showReference(iban: String) {
        ViewUtils.setVisible(binding.remTnxDetails.ibanLabel, true)
        ViewUtils.setVisible(binding.remTnxDetails.iban, true)
        binding.remTnxDetails.iban.text = iban
    }

    /**
     * Adds one nested row with the intent transaction's billing currency and the nested item's
     * billing amount. presenter.highlightFor decides whether the row is faded.
     */
    override fun showNestedTransaction(
        nestedTransactions: NestedTransaction,
        transaction: Transaction
    ) {
        val nestedTxBuilder = DetailBuilder().withLabel(nestedTransactions.description)

        val currency = CurrencyFormatter.formatCurrency(transaction.billingCurrency)

        addNestedItem(
            nestedTxBuilder
                .withCurrency(currency)
                .withAmount(nestedTransactions.billingAmount)
                .withHighlight(presenter.highlightFor(transaction))
        )
    }

    override fun setFavorite(isFavorite: Boolean) {
        binding.favoriteIndicator.visibility = if (isFavorite) View.VISIBLE else View.GONE
    }

    /**
     * Opens the local remittance receipt with the presenter's current details. If the presenter
     * has none, nothing opens.
     */
    override fun navigateToAttachments() {
        presenter.currentDetails()?.let {
            ReceiptRemittanceActivity.startLocal(
                this,
                it,
                true
            )
        }

    }

    override fun showDeleteConfirm() {
        Navigator.openDeleteConfirm(this)
    }

    /**
     * Opens the cash-pickup receipt. The currency argument is null when the details carry no
     * transCurrency.
     */
    override fun navigateToShare() {
        presenter.currentDetails()?.let {
            ReceiptRemittanceActivity.startCashPickup(
                this,
                it,
                true,
                it.transCurrency?.let { currency -> AmountFormatter2.formatCurrency(currency) }
            )
        }
    }

    override fun hideDetails() {
        Navigator.closeDetails(this)
    }

    /**
     * Opens the contributions screen with no payment id; navigateToMap opens the same screen with
     * a fixed one.
     */
    override fun navigateToEditNote() {
        ContributionsActivity.start(this)
    }

    /**
     * Controls the add-note prompt. When enabled, it shows the placeholder text in the faded
     * colour. When disabled, the text view goes GONE while the icon only becomes INVISIBLE, so the
     * icon keeps its layout space. setNote later replaces the placeholder with the real note in
     * the full colour.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        ViewUtils.setVisible(binding.tvAddNote, enabled)

        binding.addNoteIcon.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        if (enabled) {
            binding.tvAddNote.text = getString(R.string.add_text)
            binding.tvAddNote.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        }

    }

    override fun navigateToContact(origId: String, bigPayFriend: Friend) {
        P2PActivity.startRequestApproval(this, origId, bigPayFriend)
    }

    /**
     * International remittance layout that shows only the total paid. If totalCurrency equals
     * transCurrency, the text is formattedTransCurrency followed by the amount; otherwise it is
     * the amount followed by transCurrency, with no space in either case. The currencies are
     * compared on the intent's transaction, while the amounts come from details.
     */
    override fun showPayer(details: TransactionDetails) {
        ViewUtils.setVisible(binding.name, false)

        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, true)
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, true)

        ViewUtils.setVisible(binding.remTnxDetails.remAmountConvertLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remAmountConvert, false)

        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remNoneRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remFeeLabel, false)

        val total = details.totalAmount
        total?.let {
            val totalAmount = AmountFormatter.format(it)
            if (transaction.totalCurrency == transaction.transCurrency) {
                binding.remTnxDetails.remRefundTotalPaid.text =
                    "${details.formattedTransCurrency}${totalAmount}"
            } else {
                binding.remTnxDetails.remRefundTotalPaid.text =
                    "$totalAmount${details.transCurrency}"
            }
        }
        hideNoteAndReceiptViews()
    }

    override fun showTagsEmpty() {
        Navigator.openTags(this)
    }

    /**
     * Personal-loan section. The repayment method text is written only for DEBIT transfers:
     * automatic for AUTO_PAY and manual otherwise. For any other transfer type, the method row is
     * still made visible with whatever text it already had. Its label copies that visibility.
     */
    override fun showDate(details: TransactionDetails) {
        ViewUtils.setVisible(binding.remTnxDetails.personalLoanTransactionDetailContainer, true)
        val noteString = details.description
        binding.remTnxDetails.personalLoanDescription.text = noteString

        val refNum = details.transRefNum
        binding.remTnxDetails.personalLoanReference.text = refNum

         if (details.transferType== Transaction.TransferType.DEBIT ) {
             if (details.paymentType== TransactionDetails.LendingPaymentType.AUTO_PAY){
                 binding.remTnxDetails.personalLoanMethod.text = getString(R.string.automatic)
             }
             else{
                 binding.remTnxDetails.personalLoanMethod.text = getString(R.string.manual_payment)
             }
         }


        ViewUtils.setVisible(binding.remTnxDetails.personalLoanMethod, true)
        binding.remTnxDetails.personalLoanMethodLabel.visibility = binding.remTnxDetails.personalLoanMethod.visibility
        ViewUtils.setVisible(binding.remTnxDetails.remTransactionSeparator, true)
    }

    override fun showTitle(merchant: String) {
        binding.merchantNameLabel.setVisible(true)
        binding.merchantName.setVisible(true)
        binding.merchantName.text = merchant
    }

    override fun setReceiptVisible(isVisible: Boolean) {
        binding.receiptButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the share button keeps its space and the toolbar
     * layout does not shift.
     */
    override fun setShareVisible(isVisible: Boolean) {
        binding.shareButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setEditable(isVisible: Boolean) {
        binding.controlsContainer.setVisible(isVisible)
    }

    /**
     * Shows a message anchored to transferContainer saying a transfer is not yet available; no
     * progress indicator is shown.
     */
    override fun showProgress() {
        KeyboardUtils.showMessage(binding.transferPanel.transferContainer, getString(R.string.please_wait_for_transfer_availability_message))
    }

    /**
     * A null status leaves the label untouched. A status whose text is blank is shown as APPROVED;
     * any other status is passed through as it is.
     */
    override fun showStatusText(status: Transaction.StringStatus?) {
        status ?: return
        if (!StringUtils.isBlank(status.toString())) {
            setStatusLabel(status, transaction.typeFromTransaction)
        } else {
            setStatusLabel(Transaction.StringStatus.APPROVED, transaction.typeFromTransaction)
        }
    }

    override fun showStatusIcon(statusResId: Int) {
        KeyboardUtils.showMessage(binding.contentContainer, getString(statusResId))
    }

    /**
     * International fee layout that hides the total and converted rows and shows only the fee row.
     * When nestedTransactions is non-null, it must contain an entry described "Fee", because first
     * throws if none matches. Currency placement follows the same rule as showPayer.
     */
    override fun showLocation(details: TransactionDetails) {
        with(binding.remTnxDetails){
            remRefundTotalPaid.setVisible(false)
            remRefundTotalPaidLabel.setVisible(false)
            remAmountConvertLabel.setVisible(false)
            remAmountConvert.setVisible(false)
            nonRefundFeeLabel.setVisible(false)
            nonRefundFee.setVisible(false)
            remNoneRefundFee.setVisible(true)
            remFeeLabel.setVisible(true)
            details.nestedTransactions?.let { nestedTransactions ->
                val fee = nestedTransactions.first { it.description == "Fee" }
                fee.billingAmount?.let {
                    val feeValue = AmountFormatter.format(it)
                    if (this@TransactionDetailActivity.transaction.totalCurrency == this@TransactionDetailActivity.transaction.transCurrency)
                        binding.remTnxDetails.remNoneRefundFee.text = details.formattedTransCurrency + feeValue
                    else
                        binding.remTnxDetails.remNoneRefundFee.text = feeValue + details.transCurrency
                }
            }
        }
        hideNoteAndReceiptViews()
    }

    override fun showMap() = Navigator.openMap(this)

    /**
     * Same value pair as showNoteStatus and showWarning, this time with the BSB label.
     */
    override fun showTip(isVisible: Boolean, bsbNum: String?) {
        binding.remTnxDetails.branchIfscCodeLabel.setVisible(isVisible)
        binding.remTnxDetails.branchIfscCode.setVisible(isVisible)
        binding.remTnxDetails.branchIfscCodeLabel.setText(R.string.bsb_number)
        binding.remTnxDetails.branchIfscCode.text = bsbNum
    }

    /**
     * Bill-payment section. Each value hides itself through showIfNotEmpty, and its label copies
     * the value's visibility afterwards, so a label never shows without a value.
     */
    override fun showTime(details: TransactionDetails) {
        binding.remTnxDetails.billTransactionDetailContainer.setVisible(true)
        binding.remTnxDetails.remTransactionSeparator.setVisible(true)
        with(binding.remTnxDetails) {
            // Phone-number accounts get "+", the configured country code and a space in front of
            // the number; account numbers are shown as they are.
            billAccountNumber.text = (if (details.accountType == AccountType.PHONE_NUMBER) "+" + CurrencyConfig.instance.countryCode + " " else "") + details.accountNumber
            billAccountNumber.showIfNotEmpty()
            if (details.accountType == AccountType.PHONE_NUMBER) {
                billAccountNumberLabel.setText(R.string.mobile_number_header)
            } else {
                billAccountNumberLabel.setText(R.string.account_number_header)
            }
            billAccountNumberLabel.visibility = billAccountNumber.visibility
            billDesc.text = details.description
            billDesc.showIfNotEmpty()
            billDescLabel.visibility = billDesc.visibility
            // The provider's reference is preferred, falling back to the transaction reference
            // when the provider sent none.
            billTransactionId.text = details.providerTxnRefNo ?: details.transRefNum
            billTransactionId.showIfNotEmpty()
            billTransactionIdLabel.visibility = billTransactionId.visibility
            // The points row is touched only for a positive balance; with zero points the row
            // keeps its layout default.
            if (details.loyaltyPoints > 0) {
                billPoints.text = "+${details.loyaltyPoints}"
                billPoints.showIfNotEmpty()
                billPointsLabel.visibility = billPoints.visibility
            }
            // Only DECLINED, REVERTED and FAIL get a reason banner, built from the intent
            // transaction's errorCode and the account type in details.
            if (transaction.status == Transaction.Status.DECLINED || transaction.status == Transaction.Status.REVERTED || transaction.status == Transaction.Status.FAIL) {
                showTransactionError(transaction, transaction.status, transaction.errorCode, details.accountType)
            }
        }
    }

    override fun navigateToTransactionDetail(splitBillTransaction: Transaction) {
        RejectSplitBillActivity.start(this, splitBillTransaction)
    }

    override fun navigateToTransactionById(id: Long, note: String, hideReceipt: Boolean) =
        TransactionNoteActivity.launch(this, id, note, hideReceipt)

    override fun navigateToRefund() = FlutterBPActivity.start(this, FlutterRefundArgs())

    override fun navigateToCategory(receipt: Receipt) = SplitBillActivity.startWithReceipt(this, receipt)

    override fun navigateToNewTransaction(
        amount: BigDecimal,
        merchantId: String,
        title: String,
        approverId: String,
        transactionId: String,
        type: Transaction.TransactionType,
    ) {
        // The navigation source is recorded first, as bills or generic transaction by type.
        // SplitBillActivity then gets the amount as a Double.
        Navigator.openSource(this, if (type == Transaction.TransactionType.BILL_PAYMENT) TransactionNavSource.BILLS_TRANSACTION else TransactionNavSource.TRANSACTION)
        SplitBillActivity.start(this, amount.toDouble(), merchantId, title, approverId, true, transactionId, type)
    }

    /**
     * Opens pay-friends with a fixed CurrentEvent value.
     */
    override fun navigateToPayer(friend: Friend) = PayFriendsActivity.startWithEvent(this, CurrentEvent.CNY2020)

    override fun navigateToMerchant(transaction: ActivityFilter) = FlutterBPActivity.start(this, FlutterTransactionArgs(listOf<ActivityFilter>(transaction)))

    /**
     * Opens contributions with the same fixed payment id that showTransaction checks when it picks
     * the domestic remittance logo.
     */
    override fun navigateToMap() {
        ContributionsActivity.start(this, "DNT0002")
    }

    /**
     * Shows the ProgressDialog from helper, creating it on first use.
     */
    override fun hideReceipt() =
        helper.show()

    override fun hideTags() {
        binding.merchantNameLabel.setVisible(false)
        binding.merchantName.setVisible(false)
    }

    /**
     * Toggles the international remittance container together with its separator.
     */
    override fun setLoading(isVisible: Boolean) {
        binding.remTnxDetails.internationalTransactionDetailContainer.setVisible(isVisible)
        binding.remTnxDetails.remTransactionSeparator.setVisible(isVisible)
    }

    /**
     * Stores the map and then hands control to presenter.loadMap. This completes the deferred path
     * that showLocationOnMap starts when the map is still null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        presenter.loadMap()
    }

    override fun showEditor() {
        KeyboardUtils.showMessage(binding.contentContainer, resources.getString(R.string.error_card_status_unknown))
    }

    /**
     * Writes the header lines for name, type and the line under the name. All three are cleared
     * first, so text from an earlier call cannot linger in a field that this transaction type
     * leaves unset.
     */
    override fun showDescription(transaction: TransactionDetails) {
        binding.name.text = ""
        binding.transType.text = ""
        binding.p2pTypeUnderName.text = ""

        // TOP_UP picks cash, auto top-up, then destDisplayName, then plain top-up text. P2P uses
        // received-from or sent-to by transfer direction. SPLIT_BILL puts the you-owe text in the
        // type line for debits and the owes-you text under the name for credits. Any type not
        // listed just shows displayName.
        when (transaction.transactionType) {
            TransactionType.TOP_UP -> {
                when (transaction.pgSource) {
                    PaymentSource.CASH -> binding.transType.setText(R.string.cash_topup_transaction)
                    PaymentSource.CARD_AUTO -> binding.transType.setText(R.string.auto_topup_transaction)
                    else -> {
                        if (transaction.destDisplayName != null) {
                            binding.transType.text = transaction.destDisplayName
                        } else {
                            binding.transType.setText(R.string.top_up)
                        }
                    }
                }
            }
            TransactionType.REFERRAL -> binding.transType.setText(R.string.referral_reward)
            TransactionType.REMITTANCE -> {
                // Remittance refunds, domestic or international, show the bank's name; other
                // remittances show the recipient.
                if (transaction.isDomesticTransactionRefund() or transaction.isInternationalTransactionRefund()) {
                    binding.name.text = transaction.bankName
                } else {
                    binding.name.text = transaction.displayName
                }
            }
            TransactionType.REVERT -> binding.transType.setText(R.string.revert)
            TransactionType.REFUND -> binding.transType.setText(R.string.refund)
            TransactionType.P2P -> {
                binding.name.text = transaction.displayName
                binding.transType.text = getString(
                    if (transaction.transferType == Transaction.TransferType.CREDIT) R.string.p2p_type_receive_from
                    else R.string.p2p_type_sent_to
                )
            }
            TransactionType.SPLIT_BILL -> {
                binding.name.text = transaction.displayName
                if (transaction.transferType == Transaction.TransferType.DEBIT) {
                    binding.transType.setText(R.string.p2p_request_type_you_owe)
                } else {
                    binding.p2pTypeUnderName.setText(R.string.p2p_request_type_owes_you)
                }
            }
            else -> binding.name.text = transaction.displayName
        }
        // some external transaction kinds override the displayed name
        when(transaction.externalTransactionKind){
            // Runs after the type switch, so this kind's name replaces whatever the switch wrote
            // into the name line.
            ExternalTransactionKind.InsuranceSenangMicrosite -> {
                binding.name.text = getString(R.string.life_style_insurance)
            }
            else -> Unit
        }

        // Each line hides itself if it ended up empty, which is why all three are cleared at the
        // start.
        binding.name.showIfNotEmpty()
        binding.transType.showIfNotEmpty()
        binding.p2pTypeUnderName.showIfNotEmpty()
    }

    /**
     * Opens terms details built from a resource string and the fixed path key banktransfer.
     */
    override fun navigateToInbox() {
        val termPricy = getString(R.string.tc_banktransfer)
        TcDetailsActivity.launch(this, TcDetailsData.withTCPath(termPricy, "banktransfer"))
    }

    /**
     * Shows the remittance-country-unavailable alert from MainDestinations.
     */
    override fun hideEditor() {
        MainDestinations.Companion.show(
            this,
            MainDestinations.MainDestination.REMITTANCE_COUNTY_UNAVAILABLE_ALERT
        )
    }

    /**
     * Hides the map and puts the gradient behind the avatar. Clearing the colour filter lets the
     * gradient show untinted.
     */
    override fun showDisputeButton() {
        setMapVisible(false)
        ViewUtils.setVisible(binding.avatarBackground, true)
        binding.avatarBackground.setImageResource(R.drawable.common_gradient_background)
        binding.avatarBackground.clearColorFilter()
    }

    /**
     * International remittance section. It fills the bank, account, transaction id, converted and
     * foreign amounts, the fee, the exchange rate and the recipient email, each hidden when empty.
     * Non-refund transfers also set the header's sent-to line; international refunds go through
     * bindRemittanceDetails instead.
     */
    override fun showRecipient(
        details: TransactionDetails,
        localCountry: LocalCountry?
    ) {
        // each divider follows the visibility of the field above it
        binding.remTnxDetails.bankNameInternational.text = details.bankName
        binding.remTnxDetails.bankNameInternational.showIfNotEmpty()
        binding.remTnxDetails.bankNameInternational.visibility.let { binding.remTnxDetails.bankNameInternationalDivider.visibility = it }
        binding.remTnxDetails.accountNumberInternational.text = details.accountNumber
        binding.remTnxDetails.accountNumberInternational.showIfNotEmpty()
        binding.remTnxDetails.accountNumberInternational.visibility.let { binding.remTnxDetails.accountNumberInternationalDivider.visibility = it }
        binding.remTnxDetails.transactionIdInternational.text = details.externalTransactionId
        binding.remTnxDetails.transactionIdInternational.showIfNotEmpty()
        binding.remTnxDetails.transactionIdInternational.visibility.let { binding.remTnxDetails.transactionIdInternationalDivider.visibility = it }
        binding.remTnxDetails.remAmountConvert.text = getString(
            R.string.remittance_total_paid_format,
            details.billingAmount,
            details.billingCurrency
        )
        binding.remTnxDetails.remAmountConvert.showIfNotEmpty()
        binding.remTnxDetails.remAmountConvert.visibility.let { binding.remTnxDetails.remAmountConvertDivider.visibility = it }
        binding.remTnxDetails.remForeignAmount.text = getString(
            R.string.remittance_total_paid_format,
            details.transAmount,
            details.transCurrency
        )
        binding.remTnxDetails.remForeignAmount.showIfNotEmpty()
        binding.remTnxDetails.remForeignAmount.visibility.let { binding.remTnxDetails.remForeignAmountDivider.visibility = it }
        // The fee comes from the first nested item described "Fee". If there is none, the fee
        // label and value are hidden rather than left blank.
        val result = details.nestedTransactions?.firstOrNull {
            it.description == "Fee"
        }
        if (result != null) {
            binding.remTnxDetails.remNoneRefundFee.text = getString(
                R.string.remittance_total_paid_format,
                result.billingAmount,
                details.billingCurrency
            )
        } else {
            ViewUtils.setVisible(binding.remTnxDetails.remFeeLabel, false)
            ViewUtils.setVisible(binding.remTnxDetails.remNoneRefundFee, false)
        }
        // The rate line reads as 1 unit of billing currency to a number of transaction currency.
        // domesticCurrencyBasedRate wins and is formatted to 4 decimals. If neither rate source is
        // present, the line keeps its earlier text.
        if (details.domesticCurrencyBasedRate != null) {
            binding.remTnxDetails.remExchangeRate.text = getString(
                R.string.exchange_rate_convert,
                "1",
                details.billingCurrency,
                AmountFormatter.format(details.domesticCurrencyBasedRate.toDouble().toString().toBigDecimal(), 4),
                details.transCurrency
            )
        } else if (details.transactionRateAmount != null && details.billingRateAmount != null) {
            // Fallback: the transaction rate divided by the billing rate, HALF_UP at 4 decimals.
            // For example, 1 divided by 3 gives 0.3333. The fixed scale keeps non-terminating
            // quotients from throwing, but a zero billing rate still makes divide throw.
            binding.remTnxDetails.remExchangeRate.text = getString(
                R.string.exchange_rate_convert,
                "1",
                details.billingCurrency,
                details.transactionRateAmount.divide(
                    details.billingRateAmount,
                    4,
                    RoundingMode.HALF_UP
                ),
                details.transCurrency
            )
        }
        // International refunds switch to the refund layout and hide the type line; other
        // transfers label the header "sent to".
        if (details.isInternationalTransactionRefund()) {
            bindRemittanceDetails(details)
        } else {
            binding.transType.text = getString(R.string.p2p_type_sent_to)
            binding.transType.showIfNotEmpty()
        }
        // A null or empty email hides both the value and its label.
        val shouldHideRecipient =
            details.recipientEmail.isNullOrEmpty()
        binding.remTnxDetails.remEmail.text = details.recipientEmail
        ViewUtils.setVisible(binding.remTnxDetails.remEmail, !shouldHideRecipient)
        ViewUtils.setVisible(binding.remTnxDetails.remEmailLabel, !shouldHideRecipient)
    }

    /**
     * Asks to confirm unhiding the transaction. Yes goes through onCancelClicked to
     * presenter.cancel. The dialog cannot be dismissed without a choice.
     */
    override fun hideDispute() {
        AlertDialog.Builder(this).setMessage(R.string.unhide_transaction_confirm)
            .setPositiveButton(R.string.yes,
                DialogInterface.OnClickListener { dialog: DialogInterface, i: Int ->
                    this.onCancelClicked(
                        this,
                        dialog,
                        i
                    )
                }).setNegativeButton(R.string.no, null).setCancelable(false).show()
    }

    /**
     * Opens the international remittance receipt for the presenter's details. The currency is
     * formatted only when present, and nothing opens without details.
     */
    override fun navigateToHistory() {
        val transaction = presenter.getTransactionDetails()
        transaction?.let {
            ReceiptRemittanceActivity.Companion.startInternational(
                this@TransactionDetailActivity,
                transaction,
                true,
                false,
                it.transCurrency?.let { it1 -> AmountFormatter2.formatCurrency(it1) }
            )
        }
    }

    /**
     * Starts a send-money P2P flow for the friend. The FriendItem is given an empty phone number,
     * so only the friend's name and user id identify the recipient.
     */
    override fun navigateToReport(friend: Friend) {
        P2PActivity.start(this@TransactionDetailActivity, bo.FriendItem(phoneNumber = "", displayName = friend.displayName, userId = friend.userId), P2PMode.SEND_MONEY)
    }

    /**
     * Shows a remittances-unavailable toast.
     */
    override fun hideRecipient() {
        ToastUtils.showMessage(
            this,
            resources.getString(R.string.remittance_arent_available)
        )
    }

    /**
     * Injected AmountFormatter that navigateToTags and navigateToFees call navigate on, each with
     * a different transfer type.
     */
    @Inject
    lateinit var remittancesNavigator: AmountFormatter

    override fun showRefundButton(){
        KeyboardUtils.setText(binding.Y, getString(R.string.error_not_2xx_or_3xx))

    }

    override fun hideRefund(){
        ToastUtils.showToast(this, resources.getString(R.string.remittance_arent_available));

    }

    /**
     * Opens the bills receipt-only screen built from details. The provider reference is preferred
     * over transRefNum, and a missing status defaults to APPROVED.
     */
    override fun navigateToDetails(transactionDetails: TransactionDetails) {
        BillsReceiptOnlyActivity.start(this, BillsReceiptData(
                amount = transactionDetails.amount,
                companyName = transactionDetails.destDisplayName,
                accountNumber = transactionDetails.accountNumber,
                accountType = transactionDetails.accountType,
                description = transactionDetails.description,
                transactionId = transactionDetails.providerTxnRefNo
                        ?: transactionDetails.transRefNum,
                status = transactionDetails.transStatus ?: Transaction.StringStatus.APPROVED,
                date = transactionDetails.timestamp))
    }

    /**
     * Shows the map and the grey back arrow. If the map is not ready yet, this only adds the
     * fragment and returns without a pin; onMapReady then takes over through presenter.loadMap.
     * Once the map exists, it drops a pin at the location, centres on it, turns off zoom buttons,
     * turns on the compass and answers true to every marker click.
     */
    override fun showLocationOnMap(location: TransactionDetails.Location) {

        setMapVisible(true)
        updateBackIcon(true)
        val googleMap = googleMap
        if(googleMap == null) {
            addMapFragment()
            return;
        }

        val transactionLocation = LatLng(location.latitude, location.longitude);

        val markerOptions = MarkerOptions().position(transactionLocation).icon(MarkerIconFactory.fromResource(R.drawable.ic_pin));
        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdates.centerOn(transactionLocation, pixelScale));

        googleMap.uiSettings().setZoomControlsEnabled(false);
        googleMap.uiSettings().setCompassEnabled(true);
        googleMap.setOnMarkerClickListener { allowAll(it) }
    }

    /**
     * Starts a request-money P2P flow for the friend, again with an empty phone number in the
     * FriendItem.
     */
    override fun navigateToAmount(friend: Friend) {
        // NOTE: hardcoded for Request Money
        P2PActivity.start(this, bo.FriendItem(phoneNumber = "", displayName = friend.displayName, userId = friend.userId), P2pType.REQUEST_MONEY)
    }

    /**
     * Navigates to local bank transfer through remittancesNavigator.
     */
    override fun navigateToTags(){
        remittancesNavigator.navigate(this@TransactionDetailActivity, AmountFormatter.TransferType.LOCAL_BANK_TRANSFER)
    }

    override fun setSplitEnabled(enabled: Boolean) {
        ViewUtils.setVisible(binding.I, enabled)
        binding.I.setText(R.string.owes_you);
    }

    override fun showSplit() = Navigator.showSplitScreen(this);

    /**
     * Each view is shown only when its matching action is in buttonsVisible. The split entry also
     * needs UNHIDE to be absent, and binding.W shows only when the set is not empty.
     */
    override fun setFilters(buttonsVisible: EnumSet<TransactionAction>, sending: Boolean) {
        ViewUtils.setVisible(binding.W, !buttonsVisible.isEmpty())

        ViewUtils.setVisible(binding.V.q, buttonsVisible.contains(TransactionAction.SEND_MONEY))
        ViewUtils.setVisible(binding.V.r, buttonsVisible.contains(TransactionAction.SEND_MONEY_ANG_PAO))
        ViewUtils.setVisible(binding.V.p, buttonsVisible.contains(TransactionAction.REQUEST_MONEY))
        ViewUtils.setVisible(binding.V.s, buttonsVisible.contains(TransactionAction.SPLIT_TRANSACTION_BILL) && !buttonsVisible.contains(TransactionAction.UNHIDE))
        ViewUtils.setVisible(binding.V.d, buttonsVisible.contains(TransactionAction.CANCEL_MONEY_REQUEST))
        ViewUtils.setVisible(binding.V.k, buttonsVisible.contains(TransactionAction.REJECT))
        ViewUtils.setVisible(binding.V.n, buttonsVisible.contains(TransactionAction.REMIND))
        ViewUtils.setVisible(binding.V.g, buttonsVisible.contains(TransactionAction.HIDE))
        ViewUtils.setVisible(binding.V.u, buttonsVisible.contains(TransactionAction.UNHIDE))
        ViewUtils.setVisible(binding.V.j, buttonsVisible.contains(TransactionAction.REFER_FRIEND))
        ViewUtils.setVisible(binding.V.t, buttonsVisible.contains(TransactionAction.TOPUP_AGAIN))
        ViewUtils.setVisible(binding.V.l, buttonsVisible.contains(TransactionAction.REMITTANCE_DOMESTIC))
        ViewUtils.setVisible(binding.V.m, buttonsVisible.contains(TransactionAction.REMITTANCE_INTERNATIONAL))
        ViewUtils.setVisible(binding.V.f, buttonsVisible.contains(TransactionAction.FRIENDS))
        ViewUtils.setVisible(binding.V.b, buttonsVisible.contains(TransactionAction.OPEN_BILLS))
        ViewUtils.setVisible(binding.V.h, buttonsVisible.contains(TransactionAction.LIFESTYLE_INSURANCE))
        ViewUtils.setVisible(binding.V.i, buttonsVisible.contains(TransactionAction.PERSONAL_LENDING))
        ViewUtils.setVisible(binding.V.c, buttonsVisible.contains(TransactionAction.BNPL))
        ViewUtils.setVisible(binding.V.v, buttonsVisible.contains(TransactionAction.ZAKAT))
        ViewUtils.setVisible(binding.V.e, buttonsVisible.contains(TransactionAction.CONTRIBUTION))

        // While sending, these thirteen entries are disabled. The views tied to REJECT, REMIND,
        // HIDE, UNHIDE, REFER_FRIEND, BNPL and CONTRIBUTION are not affected by the flag.
        binding.V.q.setEnabled(!sending)
        binding.V.r.setEnabled(!sending)
        binding.V.p.setEnabled(!sending)
        binding.V.s.setEnabled(!sending)
        binding.V.d.setEnabled(!sending)
        binding.V.t.setEnabled(!sending)
        binding.V.l.setEnabled(!sending)
        binding.V.m.setEnabled(!sending)
        binding.V.f.setEnabled(!sending)
        binding.V.b.setEnabled(!sending)
        binding.V.h.setEnabled(!sending)
        binding.V.i.setEnabled(!sending)
        binding.V.v.setEnabled(!sending)
    }

    /**
     * Adds a nested row labelled from a string resource, with the currency formatted through
     * AmountFormatter2 and the amount formatted as a BigDecimal.
     */
    override fun showAmountLine(labelResource: Int, currency: String, amount: BigDecimal) {
        addNestedItem(DetailBuilder()
                .withLabel(labelResource)
                .withCurrency(AmountFormatter2.formatCurrency(currency))
                .withAmount(amount));
    }

    /**
     * Shows the local remittance bottom sheet for foreign workers. Its confirm button only
     * dismisses it.
     */
    override fun hideAmount() {
        val dialog = InfoBottomSheet.show(this, InfoBottomSheet.MainDestination.LOCAL_REMITTANCE_COUNTY_UNAVAILABLE_FOR_FOREIGN_WORKER)
        dialog.setListener(object : vr.ConfirmDialogHelper.Listener { override fun onConfirm() = dialog.dismissDialog() })
    }

    override fun showCurrency(sortCode: String) {
        ViewUtils.setVisible(binding.N.P0, true);
        ViewUtils.setVisible(binding.N.O0, true);
        binding.N.O0.setText(sortCode);
    }

    override fun setCommentsEnabled(enabled: Boolean) {
        ViewUtils.setVisible(binding.R, enabled);
        ViewUtils.setVisible(binding.Q, enabled);
    }

    /**
     * Adds a points-earned row with no currency and a plus-points amount, only for a positive
     * count; zero or negative adds nothing.
     */
    override fun showCommentCount(pointsEarned: Int) {
        if(pointsEarned> 0){
            addNestedItem(DetailBuilder()
                .withLabel(getString(R.string.transaction_points_earned))
                .withAmount(getString(R.string.plus_points, pointsEarned)))
            setNestedTransactionsVisible(true)
        }
    }

    /**
     * Records the transaction entry point first. The PREPAID_ETU feature toggle then chooses
     * between the Flutter flow and the native bills screen.
     */
    override fun navigateToEdit() {
        Navigator.setEntryPoint(this, NavigationSource.TRANSACTION)
        if (FeatureToggles.isEnabled("PREPAID_ETU")) {
            FlutterBPActivity.start(this, FlutterArgs(entryPoint = NavigationSource.TRANSACTION))
        } else {
            BillsActivity.start(this, NavigationSource.TRANSACTION)
        }
    }

    override fun showAttachment(url: ImageUrl) {
        ImageLoader.loadImage(binding.d, url.url)
    }

    /**
     * A null category clears the field instead of leaving the previous text.
     */
    override fun showCategoryName(categoryName: String?) {
        binding.categoryName.text = categoryName ?: ""
    }

    /**
     * Domestic remittance details: bank, account and transaction id rows with their dividers, the
     * amount sent, and the fee. Each value row is shown unconditionally, and its divider copies
     * the row's visibility.
     */
    override fun showTags(details: TransactionDetails) {
        //Remittance details
        binding.remTnxDetails.run {
            remBankName.text = details.bankName
            remBankName.show()
            remBankNameDivider.visibility = remBankName.visibility

            remAccountNumber.text = details.accountNumber
            remAccountNumber.show()
            remAccountNumberDivider.visibility = remAccountNumber.visibility

            remTransactionId.text = details.externalTransactionId
            remTransactionId.show()
            remTransactionIdDivider.visibility = remTransactionId.visibility

            // With no billing amount, the amount-sent row and its label are hidden. The run block
            // is reached only in that case, because a non-null let block always yields a String.
            details.billingAmount?.let {
                amountSent.text = getString(
                    R.string.remittance_total_paid_format,
                    details.formattedTransCurrency,
                    AmountFormatter.format(it)
                )
            } ?: run {
                amountSent.setVisible(false)
                amountSentLabel.setVisible(false)
            }
            // The fee is carried as a nested transaction described as "Fee"
            details.nestedTransactions?.firstOrNull { it.description == "Fee" }?.let {
                remDomesticFeeLabel.setVisible(true)
                remDomesticRefundFee.setVisible(true)
                remDomesticRefundFee.text = getString(
                    R.string.remittance_total_paid_format,
                    details.formattedTransCurrency,
                    AmountFormatter.format(it.billingAmount)
                )
            } ?: run {
                remDomesticFeeLabel.setVisible(false)
                remDomesticRefundFee.setVisible(false)
            }
        }
        // Domestic refunds hide the type line; other transfers show "sent to".
        if (details.isDomesticTransactionRefund()) {
            binding.transType.setVisible(false)
        } else {
            binding.transType.text = getString(R.string.p2p_type_sent_to)
            binding.transType.show()
        }
    }

    /**
     * Shows the tag-update error in a snackbar.
     */
    override fun showChat() {
        binding.snackbarContainer.showSnackbar(
            getString(R.string.transaction_details_tag_update_error)
        )
    }

    /**
     * Main binder for the header amount, avatar, date, reason, status label and nested rows. It
     * starts by removing any rows left from an earlier call, so repeated calls never duplicate
     * rows. The amount uses a 36-pixel-size span, the currency a 16-pixel-size span.
     */
    @SuppressLint("SetTextI18n")
    override fun showTransaction(transaction: Transaction, details: TransactionDetails?) {
        binding.nestedTransactionsContainer.removeAllViews()
        val isRefunded = presenter.isRefunded(transaction)
        // Non-international transactions always use formattedTransCurrency. International
        // transfers and refunds use it only when totalCurrency equals transCurrency, and otherwise
        // show totalCurrency.
        val transCurrency =
            if (transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REM_INTERNATIONAL
                && transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REFUND_INTERNATIONAL
            ) {
                transaction.formattedTransCurrency
            } else if (transaction.totalCurrency == transaction.transCurrency) {
                transaction.formattedTransCurrency
            } else {
                transaction.totalCurrency
            }
        // Top-ups show transAmount; every other type shows totalAmount.
        val transactionAmount = pv.AmountFormatter.getBalanceAmountString(
            if (transaction
                    .transactionType === Transaction.TransactionType.TOP_UP
            ) transaction.transAmount else transaction.totalAmount
        )
        val ssAmount = SpanUtils.applyTextSize(
            SpannableString.valueOf(buildStrikethroughText(transaction, transactionAmount)),
            resources.getDimensionPixelSize(R.dimen.text_size_36)
        )
        // A refunded transaction gets a second strike across the whole amount, on top of any
        // strike from buildStrikethroughText.
        if (isRefunded) {
            ssAmount.setSpan(
                StrikethroughSpan(), 0, ssAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val ssCurrency = SpanUtils.applyTextSize(
            SpanUtils.toSpannable(transCurrency),
            resources.getDimensionPixelSize(R.dimen.text_size_16)
        )
        val formattedAmount: CharSequence
        // International transfers show the currency after the amount unless both currencies match
        if (transaction
                .categoryGroup === Transaction.TransactionCategoryGroup.REM_INTERNATIONAL ||
            transaction
                .categoryGroup === Transaction.TransactionCategoryGroup.REFUND_INTERNATIONAL
        ) {
            formattedAmount = if (transaction.totalCurrency == transaction.transCurrency) {
                TextUtils.concat(ssCurrency, ssAmount)
            } else {
                TextUtils.concat(ssAmount, ssCurrency)
            }
        } else {
            formattedAmount = TextUtils.concat(ssCurrency, ssAmount)
        }
        binding.amountText.setText(formattedAmount)
        // The avatar depends on typeFromTransaction. EXTERNAL runs loadAvatar. REMITTANCE and
        // BILL_PAYMENT reset to the expanded layout before setting a logo. REFERRAL also disables
        // editing. P2P loads the destination's avatar on a white circle. LOAN picks the rewind or
        // lending art. Any other type leaves the avatar as it was.
        when (transaction.typeFromTransaction) {
            Transaction.TransactionType.EXTERNAL -> {
                loadAvatar(transaction)
            }

            Transaction.TransactionType.REMITTANCE -> {
                val logo =
                    if (transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REM_DOMESTIC
                        && transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REFUND_DOMESTIC
                    ) {
                        R.drawable.inter_transfer_logo
                    } else {
                        // A domestic remittance whose paymentId equals the same fixed id that
                        // navigateToMap passes gets its own logo instead of the local transfer
                        // logo.
                        if (details?.paymentId == "DNT0002") {
                            R.drawable.ic_zakat_ikhlas_big
                        } else {
                            R.drawable.local_transfer_logo
                        }
                    }
                updateAvatarLayout()
                binding.avatar.setImageResource(logo)
            }

            Transaction.TransactionType.BILL_PAYMENT -> {
                updateAvatarLayout()
                binding.avatar.setImageResource(R.drawable.default_merchant_logo)
            }

            Transaction.TransactionType.REFERRAL -> {
                binding.avatar.setImageResource(R.drawable.avatar_referral)
                setEditable(false)
            }

            Transaction.TransactionType.P2P -> {
                binding.avatar.setBackground(getDrawable(R.drawable.white_circle_bg))
                binding.avatar.setElevation(KeyboardUtils.dpToPx(resources, 4).toFloat())
                binding.avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                AvatarLoader.loadInto(
                    this, binding.avatar, R.dimen.text_size_60, transaction.destDisplayName,
                    transaction.destIconId, true
                )
            }

            Transaction.TransactionType.LOAN -> {
                if (transaction.categoryGroup?.isRewind == true) {
                    binding.avatar.setBackgroundResource(R.drawable.gradient_blue)
                    binding.avatar.setImageResource(R.drawable.bnpl_transaction_logo)
                } else {
                    binding.avatar.setBackgroundResource(R.drawable.purple_circle_bg)
                    binding.avatar.setImageResource(R.drawable.ic_lending_transaction_white_large)
                }
                binding.avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                binding.avatar.setElevation(KeyboardUtils.dpToPx(resources, 4).toFloat())
            }

            else -> {
            }
        }
        setTransactionDate(transaction.timestamp.time)
        val errorMessage = transaction.errorMessage
        // A non-blank error message on the transaction fills the reason banner.
        if (errorMessage != null && !StringUtils.isBlank(errorMessage)) {
            showReason(errorMessage)
        }
        bindHeader(transaction)
        val status = transaction.transStatus
        // With no status text, only TOP_UP and REFERRAL get an APPROVED label; other types leave
        // the label as it was. Remittance refunds show REFUND, and only when status is SUCCESS.
        // Every other status is shown as it is.
        if (status == null || StringChecks.isEmpty(status.toString())) {
            if (transaction.transactionType === Transaction.TransactionType.TOP_UP ||
                transaction
                    .transactionType === Transaction.TransactionType.REFERRAL
            ) {
                setStatusLabel(Transaction.StringStatus.APPROVED, transaction.typeFromTransaction)
            }
        } else {
            if (transaction
                    .transactionType === Transaction.TransactionType.REMITTANCE &&
                (transaction
                    .categoryGroup === Transaction.TransactionCategoryGroup.REFUND_DOMESTIC
                        || transaction
                    .categoryGroup === Transaction.TransactionCategoryGroup.REFUND_INTERNATIONAL)
            ) {
                if (transaction.status === Transaction.Status.SUCCESS) {
                    setStatusLabel(
                        Transaction.StringStatus.REFUND,
                        transaction.typeFromTransaction
                    )
                }
            } else {
                setStatusLabel(status, transaction.typeFromTransaction)
            }
        }
        // Records whether any nested row was added, so the container can be hidden when none was.
        // addNestedItem only ever turns it on.
        var bindFinished = false
        // EXTERNAL items whose total differs from the billed amount get a transaction-amount row
        // in the billing currency.
        if (transaction.transactionType === Transaction.TransactionType.EXTERNAL &&
            transaction.totalAmount != transaction.billingAmount
        ) {
            addNestedItem(
                DetailBuilder()
                    .withLabel(getString(R.string.transaction_transaction_amount))
                    .withCurrency(
                        AmountFormatter2.formatCurrency(
                            transaction
                                .billingCurrency
                        )
                    )
                    .withAmount(transaction.billingAmount).withHighlight(isRefunded)
            )
            bindFinished = true
        }
        // A foreign currency adds a foreign-amount row. When both rate amounts exist, it also adds
        // an exchange-rate row with the billing rate at 5 decimals, which carries the divider text
        // while the transaction is PENDING.
        if (needsCurrencyConversion(transaction)) {
            addNestedItem(
                DetailBuilder()
                    .withLabel(getString(R.string.foreign_currency_amount))
                    .withCurrency(transaction.transCurrency)
                    .withAmount(transaction.transAmount).withHighlight(isRefunded)
            )
            val exchangeRate = transaction.billingRateAmount
            if (transaction.transactionRateAmount != null && exchangeRate != null) {
                val usdToEuroExchange = getString(
                    R.string.exchange_rate_convert,
                    transaction.transCurrency,
                    transaction.transactionRateAmount,
                    transaction.billingCurrency,
                    AmountFormatter2.formatDecimal(exchangeRate, 5)
                )

                addNestedItem(
                    DetailBuilder()
                        .withLabel(getString(R.string.exchange_rate_used))
                        .withAmount(usdToEuroExchange)
                        .withHighlight(isRefunded)
                        .withDivider(transaction.transStatus === Transaction.StringStatus.PENDING)
                )
            }
            bindFinished = true
        }
        setNestedTransactionsVisible(bindFinished)
        // The transfer-time notice is shown only for domestic remittances that are DELIVERED or
        // PENDING; nothing here hides it again.
        if (transaction
                .typeFromTransaction === Transaction.TransactionType.REMITTANCE &&
            transaction.categoryGroup === Transaction.TransactionCategoryGroup.REM_DOMESTIC
            && status != null && (status == Transaction.StringStatus.DELIVERED
                    || status == Transaction.StringStatus.PENDING)
        ) {
            binding.transferTimeNotificationTv.toggleVisibility(true)
        }
    }

    /**
     * Screen name reported to BaseActivity.
     */
    override fun getScreenName(): String {
        return TITLE
    }

    override fun navigateToCancel() {
        PayFriendsActivity.start(this)
    }

    override fun navigateToHelp() {
        Navigator.showHelp(this)
    }

    override fun navigateToSupportChat() {
        Navigator.openSupport(this)
    }

    /**
     * Insurance layout. It fills the id and points rows and binds the details view. It then
     * switches the avatar to compact mode with a fixed insurance icon.
     */
    @SuppressLint("SetTextI18n")
    override fun showInvoice(details: TransactionDetails) {
        binding.remTnxDetails.transactionDetailContainer.toggleVisibility(true)
        binding.remTnxDetails.insuranceId.text = details.externalTxnKindId
        binding.remTnxDetails.insuranceId.showIfNotEmpty()
        binding.remTnxDetails.insuranceIdDivider.visibility = binding.remTnxDetails.insuranceId.visibility
        // Points are shown only when positive, and the divider copies their visibility.
        if (details.loyaltyPoints > 0) {
            binding.remTnxDetails.insurancePoints.text = "+${details.loyaltyPoints}"
            binding.remTnxDetails.insurancePoints.toggleVisibility(true)
            binding.remTnxDetails.insurancePointsDivider.visibility =
                binding.remTnxDetails.insurancePoints.visibility
        }
        updateAvatarLayout(false)
        binding.transactionDetailsView.bind(details)
        // Clears any Glide load still pending on the avatar, such as the one from loadAvatar, so
        // it cannot land later and cover the insurance icon.
        binding.avatar.let {
            Glide.with(this).clear(
                it
            )
        }
        binding.avatar.setImageResource(R.drawable.insurance_blue_icon)
        binding.remTnxDetails.remTransactionSeparator.toggleVisibility(true)
    }

    /**
     * With a receipt URL, Glide loads it into the receipt image, and the listener's callback hides
     * the favourite indicator. Without a URL, the icon from setTransactionIcon is shown instead.
     */
    override fun hideAttachment(receiptUrl: ImageUrl?) {
        if (receiptUrl != null) {
            val requestBuilder =
                Glide.with(this).load(receiptUrl)
            requestBuilder.listener(
                ImageLoadListener(receiptUrl, binding.receiptImage) {
                    setFavorite(false)
                }
            )
            requestBuilder.into(binding.receiptImage)
        } else {
            setTransactionIcon()
        }
    }

    /**
     * Same value pair as showNoteStatus and showTip, this time with the IFSC label.
     */
    override fun showWarning(visible: Boolean, ifscCode: String?) {
        binding.remTnxDetails.branchIfscCodeLabel.toggleVisibility(visible)
        binding.remTnxDetails.branchIfscCode.toggleVisibility(visible)
        binding.remTnxDetails.branchIfscCodeLabel.setText(R.string.ifsc_code_label)
        binding.remTnxDetails.branchIfscCode.text = ifscCode
    }

    /**
     * Shows the card row with the last four digits put into the card-ending format.
     */
    override fun showSubtitle(cardLastFourDigits: String) {
        binding.cardNumberContainer.toggleVisibility(true)
        binding.cardNumberText.text = getString(R.string.card_ending_in_format, cardLastFourDigits)
    }

    /**
     * Binds the banner click on every call, so the newest handler is the one that reaches
     * presenter.onBnplBannerClicked.
     */
    override fun showBNPLBanner(isPinned: Boolean) {
        ViewUtils.setVisible(binding.bnplBanner, isPinned)
        ButtonBinder.bind(binding.bnplBanner) {
            presenter.onBnplBannerClicked()
        }
    }

    override fun navigateToSupport() {
        FlutterBPActivity.start(
            this,
            SupportRequest()
        )
    }

    override fun hideSubtitle() {
        Navigator.open(this)
    }

    /**
     * Notifies the listener stored by start, if any, and then finishes. onBackPressed takes this
     * path while flagged is true.
     */
    override fun navigateToReview() {
        activeListener?.onTransactionDetailClosed()
        finish()
    }

    /**
     * Shows or hides the nested row container and its separator together.
     */
    fun setNestedTransactionsVisible(isVisible: Boolean) {
        ViewUtils.setVisible(binding.nestedTransactionsContainer, isVisible)
        ViewUtils.setVisible(binding.nestedTransactionsSeparator, isVisible)
    }

    override fun setArchived(isArchived: Boolean) {
        ViewUtils.setVisible(binding.transactionTag, isArchived)
        ViewUtils.setVisible(binding.tagLabel, isArchived)
    }

    override fun showArchive() {
        Navigator.open(
            this,
            NavigationTarget.HOME
        )
    }

    /**
     * Formats the epoch-millisecond timestamp with DateFormatter into the date line.
     */
    fun setTransactionDate(dateInMillis: Long) {
        val formattedDate = DateFormatter.formatDate(this, Date(dateInMillis))
        binding.transactionDate.text = formattedDate
    }

    /**
     * Opens receipt management with a shared-element transition from the receipt image. If the
     * view has no transition name, the resource name is used, so the animation always has a key.
     */
    override fun navigateToTransactionByRef(
        transactionId: Long,
        receiptId: String,
        shouldFavorite: Boolean,
    ) {
        val transitionName =
            ViewCompat.getTransitionName(binding.receiptImage)
                ?: getString(R.string.receipt_image_transition)
        TransactionReceiptManagementActivity.launch(
            this,
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@TransactionDetailActivity,
                binding.receiptImage,
                transitionName
            ),
            transactionId,
            receiptId,
            shouldFavorite
        )
    }

    /**
     * Attaches the view and router again before handling the result, so presenter callbacks caused
     * by onReceiptPicked have a view and router to reach. Only request codes owned by
     * pictureProvider are handled, and a null file means nothing was picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.attachView(this)
        presenter.attachRouter(this)
        if (pictureProvider.handlesRequestCode(requestCode)) {
            val file = pictureProvider.handleActivityResult(requestCode, resultCode, data)
            if (file != null) presenter.onReceiptPicked(file)
        }
    }

    /**
     * While flagged is true, back goes through navigateToReview so the stored listener hears about
     * the close; otherwise it uses the default behaviour.
     */
    override fun onBackPressed() {
        if (flagged) navigateToReview()
        else super.onBackPressed()
    }

    /**
     * Order matters here. Content and the toolbar come first, then the presenter gets the
     * transaction and flags, which reads the intent through transactionLazy. pictureProvider must
     * be set before any result or permission callback arrives. Click listeners are bound last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarHelper.setUp(this)
        binding = TransactionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity=this
        binding.changeOnScrollToolbar.applyTitle(this)
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            updateToolbarOnScroll(activity)
        }
        val isFromHomePage = intent.getBooleanExtra(HomePageFlow, false)
        val isFromHiddenViews = intent.getBooleanExtra(HiddenTransactionFlow, false)

        presenter.setTransaction(transaction)
        presenter.setFromHomePage(isFromHomePage)
        presenter.setFromHiddenTransactions(isFromHiddenViews)

        // The capture helper is tied to the receipt label, with the file name receipt.jpg and the
        // picker in receipt mode.
        pictureProvider = ImageCapture(this, binding.receiptLabel, "receipt.jpg").apply {
            pickerType = CameraPickerActivity.Mode.RECEIPT
        }

        updateBackIcon(false)
        bindClickListeners()
    }

    /**
     * Clears the static listener so the companion stops holding it once this screen is destroyed.
     */
    override fun onDestroy() {
        activeListener = null
        super.onDestroy()
    }

    /**
     * The toolbar's home button goes through onBackPressed, so the flagged path applies to it as
     * well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Forwards only the permission results whose request code pictureProvider owns.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (pictureProvider.handlesRequestCode(requestCode)) {
            pictureProvider.handlePermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Attaches the view and router on every start; onStop detaches them, so presenter calls reach
     * this screen only while it is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    /**
     * Removes any previous media view before adding a new one, so only one is shown at a time.
     */
    override fun showLabel(mediaId: String) {
        ViewUtils.setVisible(binding.gifViewContainer, true)
        binding.gifViewContainer.removeAllViews()
        binding.gifViewContainer.addView(GPHMediaView(this).apply {
            D(mediaId)
        })
    }

    override fun setFlagged(flagged: Boolean) {
        ViewUtils.setVisible(binding.noteContainer, flagged)
    }

    /**
     * Asks to confirm hiding the transaction. Yes goes to onApprovalChosen with isReadOnly
     * deciding between approve and reject. The dialog cannot be cancelled without a choice.
     */
    override fun setReadOnly(isReadOnly: Boolean) {
        val activity = this
        AlertDialog.Builder(this)
            .setMessage(R.string.hide_transaction_confirm)
            .setPositiveButton(R.string.yes) { dialog, which ->
                onApprovalChosen(
                    isReadOnly,
                    activity,
                    dialog,
                    which,
                )
            }
            .setNegativeButton(R.string.no, null)
            .setCancelable(false)
            .show()

    }

    /**
     * International refund amount rows. As in showStatus, the fee is |billing − total|, and only a
     * positive fee opens the fee, converted and total rows. Currency placement follows showPayer:
     * the currency first, with a space only in the fee text, when the currencies match, and after
     * the amount otherwise.
     */
    override fun showHistory(details: TransactionDetails) {
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, false)
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remNoneRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remFeeLabel, false)

        if (details.billingAmount != null && details.totalAmount != null) {
            // The fee is the absolute difference between the billed and the total amount
            val subtract = details.billingAmount?.subtract(details.totalAmount)?.abs()
            val fee = subtract?.let { AmountFormatter.format(it) }

            if (fee != null && fee.toDouble() > 0) {
                val totalText = AmountFormatter.format(details.totalAmount)
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, true)
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, true)
                if (transaction.totalCurrency == transaction.transCurrency) {
                    binding.remTnxDetails.nonRefundFee.text = details.formattedTransCurrency + " " + fee
                } else {
                    binding.remTnxDetails.nonRefundFee.text = fee + " " + details.transCurrency
                }

                details.billingAmount?.let {
                    val billingText = AmountFormatter.format(it)
                    ViewUtils.setVisible(binding.remTnxDetails.remAmountConvertLabel, true)
                    ViewUtils.setVisible(binding.remTnxDetails.remAmountConvert, true)
                    if (transaction.totalCurrency == transaction.transCurrency) {
                        binding.remTnxDetails.remAmountConvert.text = details.formattedTransCurrency + billingText
                    } else {
                        binding.remTnxDetails.remAmountConvert.text = billingText + details.transCurrency
                    }
                }
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, true)
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, true)
                if (transaction.totalCurrency == transaction.transCurrency) {
                    binding.remTnxDetails.remRefundTotalPaid.text = details.formattedTransCurrency + totalText
                } else {
                    binding.remTnxDetails.remRefundTotalPaid.text = totalText + details.transCurrency
                }
            } else {
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, false)
                ViewUtils.setVisible(binding.remTnxDetails.remAmountConvertLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.remAmountConvert, false)
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, false)
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, false)
            }
        }
        hideNoteAndReceiptViews()
    }

    /**
     * Turns the account row into an Alipay-id row and hides the bank name; showHint does the same
     * with the UnionPay card label.
     */
    override fun showError2(accountNumber: String) {
        binding.remTnxDetails.accountNumberLabel.text = getString(R.string.alipay_id_label)
        binding.remTnxDetails.accountNumber.text = accountNumber
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternationalLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternational, false)
    }

    /**
     * Confirms cancelling the transaction. Yes calls presenter.onDialogConfirmed through
     * onConfirmClicked, and the dialog cannot be dismissed without a choice.
     */
    override fun showEmptyMessage() {
        val activity = this
        AlertDialog.Builder(this)
            .setMessage(R.string.transaction_cancel_confirmation)
            .setPositiveButton(R.string.yes) { dialog: DialogInterface, which: Int -> onConfirmClicked(activity, dialog, which) }
            .setNegativeButton(R.string.no, null)
            .setCancelable(false)
            .show()
    }

    override fun hideEmptyMessage() {
        Navigator.navigateBack(this)
    }

    override fun navigateToFees() {
        remittancesNavigator.navigate(this, AmountFormatter.TransferType.REMITTANCE)
    }

    /**
     * Plain high-risk-country notice with one OK button that can also be dismissed.
     */
    override fun refreshTransaction() {
        AlertDialog.Builder(this)
            .setMessage(R.string.high_risk_country_message)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(true).show()
    }

    /**
     * The local-transfer wording of the high-risk-country notice.
     */
    override fun hideHistory() {
        AlertDialog.Builder(this)
            .setMessage(R.string.high_risk_country_message_local)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(true)
            .show()
    }

    /**
     * Checks the chosen tag and darkens its text while fading the other. A tag that is neither
     * PERSONAL nor BUSINESS changes nothing.
     */
    override fun showTag(tag: TransactionDetails.Tag) {
        if (tag == TransactionDetails.Tag.PERSONAL) {
            binding.personalTag.isChecked = true
            binding.personalTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))
            binding.businessTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        } else if (tag == TransactionDetails.Tag.BUSINESS) {
            binding.businessTag.isChecked = true
            binding.businessTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))
            binding.personalTag.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        }
    }

    override fun setCompact(compact: Boolean) {
        ViewUtils.setVisible(binding.youOweText, compact)
    }

    override fun setExpanded(expanded: Boolean) {
        ViewUtils.setVisible(binding.transactionAction.splitBillActionButton, expanded)
    }

    /**
     * Only stores the flag, which later decides how back presses close the screen.
     */
    override fun setHighlighted(highlighted: Boolean) {
        flagged = highlighted
    }

    /**
     * Shows the generic transaction error message anchored to the transaction layout.
     */
    override fun hideNote() {
        KeyboardUtils.showMessage(binding.transactionLayout, getString(R.string.transaction_error))
    }

    /**
     * Shows the real note in the full colour, replacing the placeholder set by
     * setNotificationsEnabled.
     */
    override fun setNote(note: String) {
        ViewUtils.setVisible(binding.tvAddNote, true)
        binding.tvAddNote.text = note
        binding.tvAddNote.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))
    }

    override fun showHint(accountNumber: String) {
        binding.remTnxDetails.accountNumberLabel.text = getString(R.string.unionpay_card_number)
        binding.remTnxDetails.accountNumber.text = accountNumber
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternationalLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.bankNameInternational, false)
    }

    /**
     * Called from showTransaction and showTransactionError. Nothing in this class hides the reason
     * container again, so a later call only replaces its text.
     */
    fun showReason(reason: String) {
        binding.reasonContainer.visibility = View.VISIBLE
        binding.reasonText.text = reason
    }

    /**
     * Cash-pickup section. The payout code and PIN rows are always shown, but their text is
     * written only when the value is non-null. Location, province, regency, id type, id number and
     * phone appear only when present.
     */
    override fun showSender(details: TransactionDetails, localCountry: LocalCountry?) {
        binding.cashPickupType.visibility = View.VISIBLE
        binding.cashPickupType.text = getString(R.string.cash_pickup_type)

        binding.remTnxDetails.cashPickupPayoutCodeLabel.visibility = View.VISIBLE
        binding.remTnxDetails.cashPickupPayoutCode.visibility = View.VISIBLE
        details.cashPickupPayoutCode?.let {
            binding.remTnxDetails.cashPickupPayoutCode.text = it
        }

        binding.remTnxDetails.cashPickupPayoutPinLabel.visibility = View.VISIBLE
        binding.remTnxDetails.cashPickupPayoutPin.visibility = View.VISIBLE
        details.cashPickupPayoutPin?.let {
            binding.remTnxDetails.cashPickupPayoutPin.text = it
        }

        details.cashPickupLocation?.let {
            binding.remTnxDetails.cashPickupLocation.text = it
            binding.remTnxDetails.cashPickupLocation.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupLocationLabel.visibility = View.VISIBLE
        }


        details.cashPickupProvince?.let {
            binding.remTnxDetails.cashPickupProvince.text = it
            binding.remTnxDetails.cashPickupProvince.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupProvinceLabel.visibility = View.VISIBLE
        }

        details.cashPickupRegency?.let {
            binding.remTnxDetails.cashPickupRegency.text = it
            binding.remTnxDetails.cashPickupRegency.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupRegencyLabel.visibility = View.VISIBLE
        }

        details.cashPickupIdType?.let {
            binding.remTnxDetails.cashPickupIdType.text = it
            binding.remTnxDetails.cashPickupIdType.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupIdTypeLabel.visibility = View.VISIBLE
        }

        details.cashPickupIdNumber?.let {
            binding.remTnxDetails.cashPickupIdNumber.text = it
            binding.remTnxDetails.cashPickupIdNumber.visibility = View.VISIBLE
            binding.remTnxDetails.cashPickupIdNumberLabel.visibility = View.VISIBLE
        }

        details.recipientPhone?.let {
            // The dial code comes from localCountry's country code; with no country or code, the
            // prefix text is set to null.
            binding.remTnxDetails.recipientPhoneCountryCode.text = localCountry?.countryCode?.let { countryDialCode(it) }
            binding.remTnxDetails.recipientPhoneCountryCode.visibility = View.VISIBLE

            binding.remTnxDetails.recipientPhone.text = it
            binding.remTnxDetails.recipientPhone.visibility = View.VISIBLE
            binding.remTnxDetails.recipientPhoneLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the avatar source in priority order: the merchant's logo file, then the external image
     * URL, then the ATM logo for financial-services merchants, then the coloured initial when the
     * merchant has a category, and finally a generic card icon.
     */
    fun loadAvatar(transaction: Transaction) {
        val merchant = transaction.merchant
        val fileName = merchant?.logo

        when {
            merchant != null && !fileName.isNullOrBlank() -> {
                ImageLoader.load(binding.avatar, ResourceResolver.resolve(this, fileName))
            }

            transaction.externalImageUrl != null -> {
                ImageLoader.load(binding.avatar, transaction.externalImageUrl)
            }

            merchant?.categoryGroup == MerchantCategoryGroup.FINANCIAL_SERVICES -> {
                showAvatarPlaceholder()
                // The ATM logo is cropped to a circle, and the contact placeholder shows until it
                // loads.
                Glide.with(this)
                    .load(R.drawable.ic_atm_logo)
                    .apply(RequestOptions()
                        .placeholder(R.drawable.ic_contact)
                        .transform(CircleCrop())
                    )
                    .into(binding.avatar)
            }

            transaction.merchant?.category != null -> {
                bindAvatar(transaction)
            }

            else -> {
                binding.avatar.setImageResource(R.drawable.ic_card_other_generic)
            }
        }
    }

    /** Shows the avatar's placeholder image (no initials) until a picture is loaded over it. */
    private fun showAvatarPlaceholder() {
        ViewUtils.setVisible(binding.avatarText, false)
        binding.avatar.setImageResource(R.drawable.ic_contact)
    }

    /**
     * Shared start of the three domestic amount layouts. It shows the recipient name, hiding it
     * and its label when empty, and hides the amount-sent rows.
     */
    fun showRecipientDetails(details: TransactionDetails) {
        ViewUtils.setVisible(this.binding.remTnxDetails.remRecipientName, true)
        ViewUtils.setVisible(this.binding.remTnxDetails.remRecipientNameLabel, true)
        ViewUtils.setVisible(this.binding.remTnxDetails.amountSentLabel, false)
        ViewUtils.setVisible(this.binding.remTnxDetails.amountSent, false)

        binding.remTnxDetails.remRecipientName.text = details.displayName

        binding.remTnxDetails.remRecipientName.showIfNotEmpty()
        binding.remTnxDetails.remRecipientNameLabel.visibility =
            binding.remTnxDetails.remRecipientName.visibility

        hideNoteAndReceiptViews()
    }

    /**
     * Backing field for helper; it stays null until the first read.
     */
    private var dialog: Dialog? = null

    /**
     * Collects one nested row's text for addNestedItem. It is inner so the label overload can read
     * the activity's resources. Unset fields stay null, and both flags default to false.
     */
    private inner class DetailBuilder {
        private var amount: String? = null
        private var label: String? = null
        private var currency: String? = null
        private var highlighted = false
        private var divider = false
        /**
         * BigDecimal amounts are formatted through AmountFormatter2; the String overload stores
         * the text as given.
         */
        fun withAmount(amount: BigDecimal): DetailBuilder {
            this.amount = AmountFormatter2.format(amount)
            return this
        }

        fun withAmount(amount: String): DetailBuilder {
            this.amount = amount
            return this
        }

        fun withCurrency(currency: String): DetailBuilder {
            this.currency = currency
            return this
        }

        fun withHighlight(highlight: Boolean): DetailBuilder {
            this.highlighted = highlight
            return this
        }

        fun getAmount(): String? {
            return amount
        }

        fun getCurrency(): String? {
            return currency
        }

        fun isHighlighted(): Boolean {
            return highlighted
        }

        fun getLabel(): String? {
            return label
        }

        fun isDivider(): Boolean {
            return divider
        }

        /**
         * Resolves the label from a string resource right away, using the activity's resources.
         */
        fun withLabel(@StringRes labelRes: Int): DetailBuilder {
            label = resources.getString(labelRes)
            return this
        }

        fun withLabel(label: String): DetailBuilder {
            this.label = label
            return this
        }

        fun withDivider(divider: Boolean): DetailBuilder {
            this.divider = divider
            return this
        }
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    /**
     * Shows the unknown-card-status message anchored to the error card layout.
     */
    override fun showError() {
        KeyboardUtils.showMessage(binding.errorCardLayout, getString(R.string.error_card_status_unknown))
    }

    override fun showRetry() {
        Navigator.open(this)
    }

    /**
     * Whatever the arguments, this only hides the map, which also brings back the avatar
     * background.
     */
    override fun showErrorCode(
        profilePicturePath: String?,
        resultCode: Int,
        status: Int?
    ) {
        setMapVisible(false)
    }

    /**
     * Toggles the domestic remittance container together with its separator.
     */
    override fun setVerified(verified: Boolean) {
        ViewUtils.setVisible(binding.remTnxDetails.domesticTransactionDetailContainer, verified)
        ViewUtils.setVisible(binding.remTnxDetails.remTransactionSeparator, verified)
    }

    override fun setDisabled(disabled: Boolean) {
        ViewUtils.setButtonEnabled(binding.transactionAction.remDomesticActionButton, disabled)
        ViewUtils.setButtonEnabled(binding.transactionAction.remInternationalActionButton, disabled)
    }

    /**
     * International refund layout. It shows total paid and the recipient name, and hides the
     * foreign amount, exchange rate and header type line. Total paid is built from totalAmount and
     * totalCurrency through the total-paid format.
     */
    fun bindRemittanceDetails(details: TransactionDetails) {
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, true)
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, true)
        ViewUtils.setVisible(binding.remTnxDetails.remForeignAmountLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remForeignAmount, false)
        ViewUtils.setVisible(binding.remTnxDetails.remExchangeRateLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remExchangeRate, false)
        binding.remTnxDetails.recipientNameInternational.text = details.getDisplayName()
        ViewUtils.setVisible(binding.remTnxDetails.recipientNameInternational, true)
        binding.remTnxDetails.recipientNameInternationalSeparator.visibility =
            binding.remTnxDetails.recipientNameInternational.visibility
        ViewUtils.setVisible(
            binding.transType,
            false
        )
        binding.remTnxDetails.remRefundTotalPaid.text = getString(
            R.string.remittance_total_paid_format,
            details.totalAmount, details.totalCurrency
        )
    }

    /**
     * Does nothing unless the progress dialog is already showing. While it is showing, true
     * updates it and false dismisses it, so a dialog that has not been shown yet cannot be opened
     * from here.
     */
    override fun setVisible(visible: Boolean) {
        if (!helper.isShowing()) {
            return
        }
        if (visible) {
            helper.update()
        } else {
            helper.dismiss()
        }
    }

    /**
     * Creates the ProgressDialog on first read and stores it in dialog, so every later read
     * returns the same instance.
     */
    private val helper: ProgressDialog
        private get() {
            if (dialog == null) dialog = ProgressDialog(this)
            return dialog as ProgressDialog
        }

    /**
     * Finishes the screen without notifying the stored listener, unlike navigateToReview.
     */
    protected fun onBackPress() {
        finish()
    }

    /**
     * Shows or hides the receipt label and image together.
     */
    override fun setBookmarked(bookmarked: Boolean) {
        ViewUtils.setVisible(binding.receiptLabel, bookmarked)
        ViewUtils.setVisible(binding.receiptImage, bookmarked)
    }

    /**
     * Opens the Flutter screen with the presenter's transaction details, and returns at once when
     * there are none.
     */
    override fun navigateToCurrency() {
        val tnx: TransactionDetails = presenter.getTransactionDetails() ?: return
        FlutterBPActivity.start(
            this,
            TransactionDetailsArgs(tnx)
        )
    }

    /**
     * Each of the account type, nationality and mobile number rows is shown and filled only when
     * its value is non-null; nothing here hides rows that were shown earlier.
     */
    override fun showPaymentMethod(
        accountType: BankAccountInfo?,
        nationality: String?,
        mobileNumber: String?
    ) {
        if (accountType != null) {
            ViewUtils.setVisible(binding.remTnxDetails.bankAccountTypeLabel, true)
            ViewUtils.setVisible(binding.remTnxDetails.bankAccountType, true)
            binding.remTnxDetails.bankAccountType.text = getString(accountType.typeLabelRes())
        }
        if (nationality != null) {
            ViewUtils.setVisible(binding.remTnxDetails.nationalityLabel, true)
            ViewUtils.setVisible(binding.remTnxDetails.nationality, true)
            binding.remTnxDetails.nationality.text = ValueFormatter.formatCountry(nationality)
        }
        if (mobileNumber != null) {
            ViewUtils.setVisible(binding.remTnxDetails.recipientMobileNumberLabel, true)
            ViewUtils.setVisible(binding.remTnxDetails.recipientMobileNumber, true)
            binding.remTnxDetails.recipientMobileNumber.text = mobileNumber
        }
    }
}
