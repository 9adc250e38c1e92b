/*
 * Shows the amount-entry step for a contribution to a recipient passed in the launch intent, with
 * the activity serving as both view and router for an injected presenter. The amount field feeds
 * two text listeners: a validator, and a watcher whose parsed amount goes to
 * presenter.onAmountChanged. The presenter calls back to toggle the Next and Top Up buttons, fill
 * the footer and toolbar subtitle, raise limit dialogs and navigate onward. It is initialized with
 * the recipient in onCreate, bound to this activity between onStart and onStop, and rebound when a
 * result returns.
 */
package com.telsalia.bigpay.ui.contributions.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.parseAsHtml
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.transferresult.RemittanceFailActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import validation.TextValidator
import di.ActivityComponent
import views.ViewUtils
import analytics.ButtonLabel
import config.CurrencyConfig
import base.BaseActivity
import ln.ContributionRecipient
import m00.StringUtils
import pv.AmountFormatter
import pv.AmountFormatter2
import pv.ButtonBinder
import pv.InputUtils
import pv.KeyboardUtils
import toolbar.ToolbarHelper
import sn.LocalCountry
import sn.PaymentData
import sn.TransferFeeType
import sv.Navigator
import sv.TransferType
import vr.ConfirmDialogHelper
import limitdialog.LimitDialog
import limitmessage.LimitMessage as LimitDialogModel
import xo.AmountValidator
import xo.ContributionDetailsPresenter
import remittances.TransferMode
import java.math.BigDecimal
import javax.inject.Inject

class ContributionDetailsActivity : BaseActivity(), ContributionDetailsCallbacks, ContributionDetailsRouter {

    override fun getScreenName() = "ContributionDetails"

    /**
     * Must be injected before onCreate reaches presenter.initialize and before amountValidator is
     * first read, since that lazy value captures the presenter.
     */
    @Inject
    lateinit var presenter: ContributionDetailsPresenter

    /**
     * Read once from the extra that Launcher.start puts under the same key; the cast throws if the
     * activity is started without it.
     */
    private val recipient : ContributionRecipient by lazy { intent.getSerializableExtra("CONTRIBUTION_RECIPIENT") as ContributionRecipient }
    private val currencyCode by lazy { CurrencyConfig.getCurrency() }
    /**
     * Both lazy inputs look up R.id.inputAmount, so they may only be read for the first time after
     * setContentView; the watcher's cast requires that view to be a HighlightMaterialEditText.
     */
    private val amountWatcher by lazy { AmountInputWatcher(this, currencyCode, findViewById(R.id.inputAmount)) }
    private val amountValidator by lazy { AmountValidator(presenter, findViewById(R.id.inputAmount)) }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contribution_details)
        ToolbarHelper.setupActionBar(this, findViewById<Toolbar>(R.id.toolbarTwoLine) as Toolbar, showHomeAsUp = true)
        supportActionBar?.setTitle(getString(R.string.contribution_details_title))
        // The presenter gets the recipient before any listener is attached, so it is set up before
        // the first text or click event can reach it.
        presenter.initialize(recipient)
        initViews()
    }

    private fun initViews() {
        ButtonBinder.bind(findViewById<Button>(R.id.btnNext), ButtonLabel.NEXT) { submitRecipient() }
        ButtonBinder.bind(findViewById<Button>(R.id.btnTopUp), ButtonLabel.TOP_UP_TO_TRANSFER) { presenter.onTopUpClicked() }

        findViewById<HighlightMaterialEditText>(R.id.inputAmount).apply {
            addTextChangedListener(amountValidator)
            addTextChangedListener(amountWatcher)
            InputUtils.prepare(this)
            addValidator(EmptyFieldRule(getString(R.string.field_empty)))
            // Only amounts that are a multiple of the recipient's step are accepted
            if (recipient.multipleAmount() > BigDecimal.ZERO) {
                val modulusErrorMsg = context.getString(R.string.only_multiples_of_x, recipient.multipleAmount().toDouble())
                addValidator(object : TextValidator(modulusErrorMsg){
                    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                        // Strips the currency code and thousands separators before parsing. With a
                        // step of 50, "1,250" becomes 1250, leaves remainder 0 and passes, while
                        // "1,230" leaves 30 and fails.
                        val amount = StringUtils.replace(StringUtils.stripCurrencyCode(text.toString(), currencyCode), ",", "")
                        val BigDecimalAmount = BigDecimal(amount)
                        // compareTo is used instead of equals because BigDecimal.equals also
                        // compares scale, so a remainder of 0.00 would not equal ZERO.
                        return BigDecimalAmount.remainder(recipient.multipleAmount()).compareTo(BigDecimal.ZERO) == 0
                    }
                })
            }
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.btnNext).isEnabled = enabled
    }

    /**
     * Reverses showInsufficientBalance: Next becomes visible and Top Up is hidden, so only one of
     * the two is shown at a time.
     */
    override fun showNextButton() {
        ViewUtils.setVisible(findViewById<Button>(R.id.btnNext), true)
        ViewUtils.setVisible(findViewById<Button>(R.id.btnTopUp), false)
    }

    override fun showMinimumAmountError(localCountry: LocalCountry?) {
        findViewById<HighlightMaterialEditText>(R.id.inputAmount).apply {
            // Each call attaches one more validator whose message names the country and its
            // formatted minimum; both are null when localCountry is null. Validity ignores the
            // text and is taken from presenter.isAmountValid().
            addValidator(object : TextValidator(context.getString(R.string.local_bank_error_minimum_amount,
                    localCountry?.countryName(),
                    localCountry?.let { AmountFormatter2.formatAmount(it.minimumAmount()) })){
                override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                    return presenter.isAmountValid()
                }
            })
        }
    }

    private fun submitRecipient() {
        presenter.onNextClicked()
    }

    override fun showFooterLimit(limit : BigDecimal) {
        ViewUtils.setVisible(findViewById<TextView>(R.id.tvFooterMessage), true)
        // The limit is formatted with AmountFormatter2 and followed by the configured currency,
        // which is read again here rather than taken from currencyCode.
        findViewById<TextView>(R.id.tvFooterMessage).text = getString(R.string.contribution_details_msg,
                AmountFormatter2.formatAmount(limit), CurrencyConfig.getCurrency())
    }

    override fun navigateToRecipientDetails(country: LocalCountry, recipient: ContributionRecipient, paymentData: PaymentData) {
        // Only recipients with type code "DNT0002" go to PersonalDetailsActivity together with the
        // recipient itself; all others go to the review screen, which receives only the country
        // and payment data.
        when {
            recipient.typeCode() == "DNT0002" -> PersonalDetailsActivity.start(this, country, recipient, paymentData)
            else -> ReviewRecipientDetailsActivity.startLocalContributions(this, country, paymentData, null)
        }
    }

    override fun showBalance(currentBalance: BigDecimal){
        supportActionBar?.setSubtitle(getString(R.string.recipient_details_balance_action_bar,
                AmountFormatter2.formatAmount(currentBalance), CurrencyConfig.getCurrency()))
    }

    override fun openLocalTransfer() {
        Navigator.openTransferType(this, TransferType.LOCALTRANSFER)
    }

    override fun navigateToEmployment() {
        // Request code 1 here is the one onActivityResult checks before passing a successful
        // return to presenter.onResultOk.
        EmploymentActivity.start(this, true, 1)
    }

    override fun navigateToTopUp(amount: Double) {
        TopUpActivity.startForTransfer(this, amount)
    }

    override fun onStart() {
        super.onStart()
        // View and router stay attached only while the activity is started; onStop detaches both
        // before calling super.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reattaches before handling the result so that presenter.onResultOk can reach the view
        // and router. Only RESULT_OK for request code 1 goes to the presenter; every other result
        // is passed to super.
        presenter.attachView(this)
        presenter.attachRouter(this)
        // Request code 1 is used when opening the employment screen
        when (requestCode) {
            1 -> when(resultCode) {
                Activity.RESULT_OK -> {
                    presenter.onResultOk()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showNetworkError() {
        KeyboardUtils.showSnackbar(findViewById<ConstraintLayout>(R.id.recipientDetailsRootView), getString(R.string.error_not_2xx_or_3xx))
    }

    override fun hideFooterMessage() {
        ViewUtils.setVisible(findViewById<TextView>(R.id.tvFooterMessage), false)
    }

    override fun showFooterMessage(message: String) {
        ViewUtils.setVisible(findViewById<TextView>(R.id.tvFooterMessage), true)
        // The message is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        val displayedMessage = message.parseAsHtml()
        findViewById<TextView>(R.id.tvFooterMessage).text = displayedMessage
    }

    override fun showInsufficientBalance() {
        // Swaps Next for Top Up and puts the insufficient-balance error directly on the amount
        // field.
        ViewUtils.setVisible(findViewById<Button>(R.id.btnNext), false)
        ViewUtils.setVisible(findViewById<Button>(R.id.btnTopUp), true)
        findViewById<HighlightMaterialEditText>(R.id.inputAmount).setError(getString(R.string.remittance_error_insufficient_balance))
    }
    /**
     * Argument order differs from showExceededLimitDialog: here the possible amount comes second,
     * there it comes last.
     */
    override fun showDailyLimitDialog(dailyLimit: BigDecimal, possibleTransferAmount: BigDecimal, limitType: TransferFeeType, currencyCode: String) {
        val model = LimitDialogModel.Builder(this, LimitDialog.Type.REACHING_LIMIT, limitType,
                TransferMode.LOCAL, currencyCode, AmountFormatter2.formatAmount(dailyLimit),
                AmountFormatter2.formatAmount(possibleTransferAmount))
                .build()
        LimitDialog.show(this, model.title, model.body, LimitDialog.Type.REACHING_LIMIT)
                .setListener(object: limitdialog.ConfirmDialog.Listener {
                    override fun onPositiveClick() {
                        // Writing the possible amount into the field fires its text listeners, so
                        // the validator and AmountInputWatcher run again and the presenter
                        // receives the new amount.
                        findViewById<HighlightMaterialEditText>(R.id.inputAmount).setText(AmountFormatter2.formatAmount(possibleTransferAmount))
                    }

                    // Declining leaves the entered amount unchanged.
                    override fun onNegativeClick() {

                    }
                })
    }

    override fun showExceededLimitDialog(limit: BigDecimal, limitType: TransferFeeType, currencyCode: String, possibleTransferAmount: BigDecimal) {
        val model = LimitDialogModel.Builder(this, LimitDialog.Type.EXCEEDED_LIMIT, limitType,
                TransferMode.LOCAL, currencyCode, AmountFormatter2.formatAmount(limit),
                AmountFormatter2.formatAmount(possibleTransferAmount))
                .build()
        // Shown without a listener, so this dialog changes neither the field nor the presenter.
        LimitDialog.show(this, model.title, model.body, LimitDialog.Type.EXCEEDED_LIMIT)
    }

    override fun showRemittanceFailure(error: ErrorResponse?) {
        RemittanceFailActivity.startLocal(this, error)
    }

    companion object Launcher {
        /**
         * Stores the recipient under the key that the lazy recipient property reads back, so this
         * is the entry point that supplies it.
         */
        fun start(context: Context, contributionRecipient: ContributionRecipient) {
            val intent = Intent(context, ContributionDetailsActivity::class.java)
            intent.putExtra("CONTRIBUTION_RECIPIENT", contributionRecipient)
            context.startActivity(intent)
        }
    }
}
