/*
 * Shows the outcome screen after a payment, money transfer, top-up, bank transfer or auto top-up
 * change, choosing the layout from two integer extras, a mode and a result. The companion's public
 * starters each pick a mode and result and pass the extras. onCreate copies the extras into
 * fields. onStart attaches the presenter as both view and router, and onStop detaches it. The
 * views stay at their layout defaults until the presenter calls hideLoading, which dispatches on
 * mode to one per-mode show method. That method fills the shared layout's views and binds its
 * buttons to presenter callbacks or to direct navigation.
 */
package com.telsalia.bigpay.ui.payment.confirmation

import a5.g_2
import account.AccountManager
import analytics.AppNavigator
import analytics.ButtonLabel
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.text.parseAsHtml
import wn.AutoTopUpPreferences as AutoTopUpSetup
import base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.l_2
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Merchant
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.help.TopicSupportActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusActivity
import confirmation.PayConfirmationPresenter
import bo.Friend
import bo.FriendItem
import contacts.Recipient
import data.DataRepository
import di.ActivityComponent
import g5.c_2
import java.io.Serializable
import javax.inject.Inject
import l5.e_2
import l5.f_2
import m5.j_2
import navigation.Navigator
import io.RegistrationNavigator
import remittance.AmountFormatter
import support.ZendeskManager
import t4.a_2
import pv.AmountFormatter2
import pv.ButtonBinder
import util.ClickableTextUtils
import pv.KeyboardUtils
import views.ViewUtils

/**
 * Implements both the router and the view-callback interfaces, so the one presenter drives
 * navigation and rendering through this object. All screen state lives in the private fields
 * below, which onCreate fills once from the launching Intent.
 */
class PayConfirmationActivity : BaseActivity(), PayConfirmationRouter, PayConfirmationViewCallbacks {
    /**
     * Holds one of the MODE_ constants and defaults to MODE_SEND_MONEY when the extra is absent.
     * It selects the screen name, the layout branch, the receipt routing, the back behaviour, the
     * help target and the request code.
     */
    private var mode: Int = 0
    /**
     * Holds one of the RESULT_ constants and defaults to RESULT_SUCCESS. readResultFromIntent can
     * overwrite it later, but the views change only on the next updateScreen.
     */
    private var result: Int = 0
    /**
     * Set only when the recipient extra is a Friend, in the send-money, Duit Raya, pay-friend and
     * split-bill modes. When it is null, showRecipientCard shows placeholderResId directly instead
     * of loading an image.
     */
    private var recipientAvatar: g_2? = null
    /**
     * Stays 0 in every mode except the merchant and recipient modes handled in onCreate.
     * showRecipientCard is only reached from the PAY, SEND_MONEY and DUIT_RAYA success paths, all
     * of which set it.
     */
    private var placeholderResId: Int = 0
    /**
     * Written first from a TOP_UP transaction and then overwritten by the merchant name or
     * recipient display name, because the mode branch runs later. For example, a TOP_UP
     * transaction in MODE_TOP_UP_TO_PAY_MERCHANT ends with the merchant's name. It feeds the
     * recipient card and the pay_amount button text.
     */
    private var title: String? = null
    private var subtitle: String? = null
    /**
     * Formatted from transaction.totalAmount, and used only by showTransactionTotal together with
     * the transaction's currency.
     */
    private var totalAmount: String? = null
    /**
     * Filled from the "errorTitle" extra, which only the error starters put. Most failure branches
     * fall back to a string resource when it is null, but a few assign it directly.
     */
    private var errorTitle: String? = null
    private var errorDescription: String? = null
    /**
     * Non-null only when launched through startTopUpFailedWithCta. showErrorState then uses it as
     * the retry button label in the top-up branches.
     */
    private var errorCta: String? = null
    private var transaction: Transaction? = null
    /**
     * Read only by the RESULT_AUTO_TOP_UP_ACTIVATED branch of showAutoTopUp to build the threshold
     * and top-up amount description.
     */
    private var autoTopUpSetup: AutoTopUpSetup? = null
    private var merchant: Merchant? = null
    private var recipient: Recipient? = null

    @Inject lateinit var presenter: PayConfirmationPresenter
    @Inject lateinit var dialogHelper: RegistrationNavigator
    @Inject lateinit var repository: DataRepository
    @Inject lateinit var accountManager: AccountManager
    /**
     * The JVM getter for this property is generated as getInjectedAnalyticsTracker instead of the
     * default getAnalyticsTracker name.
     */
    @get:JvmName("getInjectedAnalyticsTracker")
    @Inject lateinit var analyticsTracker: AppNavigator
    @Inject lateinit var zendeskSupportManager: ZendeskManager
    /**
     * Despite its type name, used only in showBankConfirmationSuccess to navigate to the local
     * bank transfer or remittance flow.
     */
    @Inject lateinit var remittanceNavigator: AmountFormatter

    /**
     * Maps mode and result to an analytics screen name. A mode value outside the listed constants
     * throws IllegalStateException rather than returning a default.
     */
    override fun getScreenName(): String {
        // Any result other than RESULT_SUCCESS yields "Error" before the mode is looked at,
        // whatever the mode is.
        if (result != RESULT_SUCCESS) return "Error"
        return when (mode) {
            MODE_PAY, MODE_SEND_MONEY, MODE_DUIT_RAYA -> "Pay Completed"
            MODE_TOP_UP -> "Top Up Completed"
            MODE_TOP_UP_TO_PAY_MERCHANT, MODE_TOP_UP_TO_PAY_FRIEND, MODE_TOP_UP_TO_PAY -> "Top Up to Pay Completed"
            MODE_ORDER_CARD_TOP_UP -> "Top Up to Order Card Completed"
            MODE_SPLIT_BILL -> "Top Up to Pay Split Bill Completed"
            MODE_REMITTANCE -> "Top Up to Pay Remittance Completed"
            MODE_LOCAL_BANK_TRANSFER -> "Top Up to Pay Local Bank Transfer"
            MODE_AUTO_TOP_UP -> "Auto Top Up Saved"
            MODE_TOP_UP_SUCCESSFUL, MODE_BANK_CONFIRMATION_LOCAL,
            MODE_BANK_CONFIRMATION_REMITTANCE, MODE_BANK_TRANSFER -> "Top Up Successful"
            MODE_BILL_PAYMENT -> "Top Up to Pay Bill Payment"
            else -> throw IllegalStateException("Unknown screen mode")
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        // Fills every @Inject field, including presenter, repository and accountManager, which
        // onCreate and the click handlers read.
        component.inject(this)
    }

    // ---- onCreate ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findViewById, since every show method looks up views from this
        // layout.
        setContentView(R.layout.activity_pay_confirmation)
        // Stays null for launches from startWithError, startWithErrorRecipient, startWithErrorCta
        // and startWithAutoTopUp. In that case totalAmount is never set and the
        // transaction-dependent actions do nothing.
        transaction = intent.getSerializableExtra(EXTRA_TRANSACTION) as Transaction?
        transaction?.let {
            totalAmount = AmountFormatter2.formatAmount(it.totalAmount)
            if (it.transactionType == Transaction.TransactionType.TOP_UP) title = getString(R.string.top_up)
        }
        // Only startWithAutoTopUp puts this key. For other launches the field is null, and the
        // activated description is skipped.
        autoTopUpSetup = intent.getSerializableExtra("auto_topup_setup") as AutoTopUpSetup?
        mode = intent.getIntExtra(EXTRA_MODE, MODE_SEND_MONEY)
        when (mode) {
            MODE_PAY, MODE_TOP_UP_TO_PAY_MERCHANT -> {
                // A hard cast, so a launch in these two modes needs a Merchant under "recipient".
                // startMerchantPayment passes one, but a missing or different extra throws here.
                merchant = intent.getSerializableExtra("recipient") as Merchant
                merchant?.let { title = it.name; subtitle = it.location }
                placeholderResId = R.drawable.coffee
            }
            MODE_SEND_MONEY, MODE_DUIT_RAYA, MODE_TOP_UP_TO_PAY_FRIEND, MODE_SPLIT_BILL -> {
                // A safe cast, unlike the merchant branch. A missing extra or a non-Recipient
                // value leaves recipient null, so title and avatar stay unset without an
                // exception.
                recipient = intent.getSerializableExtra("recipient") as? Recipient
                recipient?.let {
                    title = it.displayName
                    // Fetches the avatar from the repository by the friend's userId, but only when
                    // the recipient is a Friend. Other Recipient types keep recipientAvatar null.
                    recipientAvatar = (it as? Friend)?.let { f -> repository.getProfileImage(f.userId, accountManager) }
                }
                placeholderResId = R.drawable.ic_contact
            }
        }
        result = intent.getIntExtra(EXTRA_RESULT, RESULT_SUCCESS)
        errorTitle = intent.getStringExtra("errorTitle")
        errorDescription = intent.getStringExtra("error_description")
        errorCta = intent.getStringExtra(EXTRA_ERROR_CTA)
        // The toolbar is disabled for every order-card launch. Otherwise it is enabled for the
        // pay, send-money, Duit Raya and bank-confirmation modes, or whenever the result is
        // neither FAILED nor NOT_COMPLETED. For example, MODE_TOP_UP with RESULT_FAILED disables
        // it, MODE_TOP_UP with RESULT_PENDING enables it, and MODE_SEND_MONEY with RESULT_FAILED
        // enables it.
        if (mode != MODE_ORDER_CARD_TOP_UP &&
            (mode == MODE_PAY || mode == MODE_SEND_MONEY || mode == MODE_DUIT_RAYA ||
                mode == MODE_BANK_CONFIRMATION_LOCAL || mode == MODE_BANK_CONFIRMATION_REMITTANCE ||
                (result != RESULT_FAILED && result != RESULT_NOT_COMPLETED))
        ) {
            setToolbarEnabled(true)
        } else {
            setToolbarEnabled(false)
        }
    }

    // ---- onStart / onStop ----

    override fun onStart() {
        super.onStart()
        // The presenter is attached as view and router on every start, so its callbacks into this
        // activity only arrive between onStart and onStop.
        presenter.attachView(this)
        presenter.attachRouter(this)
        Navigator.trackScreen(this)
    }

    override fun onStop() {
        // Detaches in the reverse order of onStart, before super.onStop, so the presenter stops
        // calling into the activity before it is stopped.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    // ---- Router implementation ----

    override fun routeToHome() { finish() }
    /**
     * Every mode branch, including the else branch, starts ActiveCardMainActivity, and this
     * activity is not finished here.
     */
    override fun routeToMain() {
        when (mode) {
            MODE_PAY, MODE_SEND_MONEY, MODE_DUIT_RAYA -> ActiveCardMainActivity.start(this)
            MODE_TOP_UP -> ActiveCardMainActivity.start(this)
            MODE_ORDER_CARD_TOP_UP -> ActiveCardMainActivity.start(this)
            MODE_AUTO_TOP_UP -> ActiveCardMainActivity.start(this)
            else -> ActiveCardMainActivity.start(this)
        }
    }
    /**
     * Finishing after starting the top-up screen removes this confirmation from the back stack.
     */
    override fun routeToTopUp() { TopUpActivity.start(this); finish() }
    /**
     * Does nothing when no transaction extra was passed, as with every error starter.
     */
    override fun routeToTransactionDetails() { transaction?.let { TransactionDetailActivity.start(this, it, null) } }
    /**
     * The listed success modes simply close this screen. The pay-friend mode opens P2PActivity
     * only when the recipient is a FriendItem, and finishes either way. Any other mode, such as
     * MODE_PAY, does nothing.
     */
    override fun routeToReceipt() {
        when (mode) {
            MODE_TOP_UP_TO_PAY_MERCHANT, MODE_SPLIT_BILL, MODE_REMITTANCE, MODE_LOCAL_BANK_TRANSFER,
            MODE_TOP_UP_SUCCESSFUL, MODE_BANK_TRANSFER, MODE_BILL_PAYMENT -> finish()
            MODE_TOP_UP_TO_PAY_FRIEND -> { (recipient as? FriendItem)?.let { P2PActivity.start(this, it) }; finish() }
        }
    }
    override fun routeToSettings() { openDocumentsStatus() }

    // ---- Presenter callbacks ----

    override fun isPasscodeRequired(): Boolean = result == RESULT_SUCCESS

    /**
     * The request code is the raw mode value, for example 13 for MODE_BANK_CONFIRMATION_LOCAL.
     */
    override fun getRequestCode(): Int = mode

    /**
     * Re-reads the result extra and overwrites the field, returning whether it equals
     * RESULT_SUCCESS. The views are not redrawn here.
     */
    override fun readResultFromIntent(): Boolean {
        result = intent.getIntExtra(EXTRA_RESULT, RESULT_SUCCESS)
        return result == RESULT_SUCCESS
    }

    override fun showLoading() {
        KeyboardUtils.showMessage(findViewById<LinearLayout>(R.id.root),
            resources.getString(R.string.error_card_status_unknown))
    }

    /**
     * The only caller of updateScreen, so the per-mode layout is applied only when the presenter
     * calls hideLoading. A second call binds the buttons again.
     */
    override fun hideLoading() { updateScreen() }

    /**
     * Renders the failed bank-confirmation screen, with the error title and description falling
     * back to the top-up failure strings. It is reached from showBankTransfer for any non-success
     * result.
     */
    override fun showConfirmButton() {
        setActionBarTitle("", true)
        setToolbarEnabled(false)
        findViewById<ImageView>(R.id.pay_confirmation_status_image)
            .setImageResource(R.drawable.ic_warning_gradient)
        findViewById<View>(R.id.pay_confirmation_retry_space).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.pay_confirmation_result_title).text =
            errorTitle ?: getString(R.string.topup_failed_title)
        findViewById<TextView>(R.id.pay_confirmation_result_description).text =
            errorDescription ?: getString(R.string.topup_failed_description)
        val btnRetry = findViewById<Button>(R.id.pay_confirmation_retry)
        btnRetry.setVisibility(View.VISIBLE)
        ButtonBinder.bindClick(btnRetry, ButtonLabel.RETRY) {
            // Passes true as the local flag only for MODE_BANK_CONFIRMATION_LOCAL, so
            // MODE_BANK_CONFIRMATION_REMITTANCE (14) passes false. The activity then finishes so
            // the retry replaces this screen.
            TopUpActivity.startBankTopUp(this, mode == MODE_BANK_CONFIRMATION_LOCAL, true)
            finish()
        }
    }

    /**
     * This no-argument override is not reached from updateScreen. It shows the
     * bank-confirmation-failed texts with a chat button in the cancel slot and a retry button.
     * Unlike the other titles, its toolbar title goes through setupToolbarTitle.
     */
    override fun showPayButton() {
        val actionBarText = getString(R.string.top_up_successful)
        setupToolbarTitle(actionBarText)
        setToolbarEnabled(false)
        findViewById<ImageView>(R.id.pay_confirmation_status_image)
            .setImageResource(R.drawable.ic_bank_confirmation_failed)
        findViewById<TextView>(R.id.pay_confirmation_result_title)
            .text = getString(R.string.bank_confirmation_failed_title)
        findViewById<TextView>(R.id.pay_confirmation_result_description)
            .text = getString(R.string.bank_confirmation_failed_message)
        findViewById<View>(R.id.pay_confirmation_retry_space).setVisibility(View.VISIBLE)
        val btnCancel = findViewById<Button>(R.id.pay_confirmation_cancel)
        btnCancel.setVisibility(View.VISIBLE)
        btnCancel.text = getString(R.string.chat_with_us)
        ButtonBinder.bindClick(btnCancel, ButtonLabel.CHAT_WITH_US) { zendeskSupportManager.startChat() }
        val btnRetry = findViewById<Button>(R.id.pay_confirmation_retry)
        btnRetry.setVisibility(View.VISIBLE)
        // Bound without a ButtonLabel, unlike the other bindClick calls in this file. The click
        // retries the bank top-up with the same local flag rule as showConfirmButton.
        ButtonBinder.bindClick(btnRetry) {
            TopUpActivity.startBankTopUp(this, mode == MODE_BANK_CONFIRMATION_LOCAL, true)
            finish()
        }
    }

    /**
     * Shared success layout for the modes that continue to a further step: split bill, remittance,
     * local bank transfer, top-up successful, bank transfer and bill payment. It shows the top-up
     * amount and hides view-details and pay-friend, then reveals a pay button bound to
     * presenter.onPayClicked. The caller passes the button's label resource.
     */
    private fun showPayButton(buttonTextResId: Int) {
        val actionBarText = getString(R.string.top_up_successful)
        setToolbarTitle(actionBarText)
        findViewById<ImageView>(R.id.pay_confirmation_status_image)
            .setImageResource(R.drawable.topup_success)
        findViewById<TextView>(R.id.pay_confirmation_result_title)
            .text = getString(R.string.top_up_complete)
        findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
        findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(android.view.View.VISIBLE)
        showAmount()
        findViewById<Button>(R.id.pay_confirmation_view_details).setVisibility(android.view.View.GONE)
        findViewById<Button>(R.id.pay_confirmation_pay_friend).setVisibility(android.view.View.GONE)
        findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
        val btnPay = findViewById<Button>(2131363615)
        btnPay.setVisibility(android.view.View.VISIBLE)
        ButtonBinder.bindClick(btnPay, ButtonLabel.PAY) { presenter.onPayClicked() }
        // The label is set from the caller's resource id after binding, so each mode shows its own
        // text on the same button.
        btnPay.setText(buttonTextResId)
    }

    /**
     * Help depends on result first, then mode. A success opens chat for bank confirmations and the
     * card-delivery FAQ otherwise. A failure, not-completed or pending result opens a top-up FAQ
     * only for top-up, bank-confirmation or order-card modes. For example, MODE_SEND_MONEY with
     * RESULT_FAILED, any RESULT_CONTACT_SUPPORT and the auto top-up results do nothing.
     */
    override fun openHelp() {
        if (result == RESULT_SUCCESS) {
            if (isBankConfirmationMode()) {
                zendeskSupportManager.startChat()
            } else {
                GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.CARD_DELIVERY)
            }
        } else if (result == RESULT_NOT_COMPLETED || result == RESULT_FAILED || result == RESULT_PENDING) {
            when {
                mode == MODE_TOP_UP || isBankConfirmationMode() ->
                    GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.TOP_UP_FAILED)
                mode == MODE_ORDER_CARD_TOP_UP ->
                    GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.INITIAL_TOP_UP_FAILED)
            }
        }
    }

    // ---- updateScreen ----

    private fun updateScreen() {
        // Dispatches to exactly one show method per mode, and each show method branches on result
        // itself. A mode value outside the constants throws IllegalStateException.
        when (mode) {
            MODE_PAY -> showPaySuccess()
            MODE_SEND_MONEY -> showP2PSuccess()
            MODE_TOP_UP -> showTopUpResult()
            MODE_TOP_UP_TO_PAY_MERCHANT, MODE_TOP_UP_TO_PAY_FRIEND -> showPayFriendSuccess()
            MODE_ORDER_CARD_TOP_UP -> showTopUpError()
            MODE_SPLIT_BILL -> showSplitBillConfirm()
            // These three modes share showBillPayment, which uses the bank-transfer button label
            // on success and the split-bill path otherwise.
            MODE_REMITTANCE, MODE_LOCAL_BANK_TRANSFER, MODE_TOP_UP_SUCCESSFUL -> showBillPayment()
            MODE_DUIT_RAYA -> showDuitRaya()
            MODE_AUTO_TOP_UP -> showAutoTopUp()
            MODE_TOP_UP_TO_PAY -> showTopUpSuccess()
            MODE_BANK_CONFIRMATION_LOCAL, MODE_BANK_CONFIRMATION_REMITTANCE -> showBankTransfer()
            MODE_BANK_TRANSFER -> showBankTransferButton()
            MODE_BILL_PAYMENT -> showBillPaymentButton()
            else -> throw IllegalStateException("Unknown screen mode")
        }
    }

    // ---- onBackPressed ----

    override fun onBackPressed() {
        // A failed order-card top-up opens the documents status screen instead of going back.
        // MODE_TOP_UP starts the main screen without finishing this one. Every other case uses the
        // default back behaviour.
        if (mode == MODE_ORDER_CARD_TOP_UP && result == RESULT_FAILED) {
            openDocumentsStatus()
        } else if (mode == MODE_TOP_UP) {
            ActiveCardMainActivity.start(this)
        } else {
            super.onBackPressed()
        }
    }

    // ---- Menu ----

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For MODE_TOP_UP the home button starts the main screen directly. Other modes go through
        // onBackPressed, so the failed order-card rule applies to the close icon as well.
        if (item.itemId == android.R.id.home) {
            if (mode == MODE_TOP_UP) ActiveCardMainActivity.start(this)
            else onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // ---- Per-mode show methods ----

    private fun showPaySuccess() {
        // Used for MODE_PAY. The toolbar title is set for both outcomes, but the merchant card,
        // total and buttons appear only on success.
        val toolbarText = getString(R.string.pay)
        setToolbarTitle(toolbarText)
        if (result == RESULT_SUCCESS) {
            findViewById<ImageView>(R.id.pay_confirmation_status_image)
                .setImageResource(R.drawable.transaction_success)
            findViewById<TextView>(R.id.pay_confirmation_result_title)
                .text = getString(R.string.payment_completed)
            findViewById<TextView>(R.id.pay_confirmation_result_description)
                .text = getString(R.string.enjoy_your_meal)
            findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(View.VISIBLE)
            showRecipientCard()
            showTransactionTotal()
            val btnViewDetails = findViewById<Button>(R.id.pay_confirmation_view_details)
            ButtonBinder.bindClick(btnViewDetails, ButtonLabel.VIEW_DETAILS) { presenter.onViewDetailsClicked() }
            findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
            val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
            ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { presenter.onDoneClicked() }
            // Called only after every view and button is bound, and only on the success paths of
            // the pay, send-money and Duit Raya screens.
            presenter.onSuccessShown()
        } else {
            showErrorState()
        }
    }

    /**
     * The counterpart of showAmount in the same amount card: this one shows spent_amount_text and
     * hides the top-up container. The total_sent string gets the transaction currency and
     * totalAmount, and the result is parsed as HTML.
     */
    private fun showTransactionTotal() {
        findViewById<TextView>(R.id.spent_amount_text).setVisibility(android.view.View.VISIBLE)
        findViewById<RelativeLayout>(R.id.top_up_amount_container).setVisibility(android.view.View.GONE)
        val totalText = getString(
            R.string.transaction_total_sent,
            transaction?.formattedTransCurrency,
            totalAmount.toString()
        )
        findViewById<TextView>(R.id.spent_amount_text).setText(Html.fromHtml(totalText))
    }

    // Shows the failure screen for the current mode with its cancel and retry buttons
    private fun showErrorState() {
        // Both buttons are made visible first. Each branch then hides or relabels them and binds
        // its own handlers.
        val btnRetry = findViewById<Button>(R.id.pay_confirmation_retry)
        btnRetry.setVisibility(android.view.View.VISIBLE)
        val btnCancel = findViewById<Button>(R.id.pay_confirmation_cancel)
        btnCancel.setVisibility(android.view.View.VISIBLE)
        when (mode) {
            // The top-up modes hide cancel and show only retry. The retry label comes from
            // errorCta when present, which only startTopUpFailedWithCta supplies. The retry action
            // differs between order-card and plain top-up.
            MODE_ORDER_CARD_TOP_UP, MODE_TOP_UP -> {
                findViewById<ImageView>(R.id.pay_confirmation_status_image)
                    .setImageResource(R.drawable.ic_warning_gradient)
                findViewById<View>(R.id.pay_confirmation_retry_space).setVisibility(android.view.View.VISIBLE)
                findViewById<TextView>(R.id.pay_confirmation_result_title)
                    .text = errorTitle ?: getString(R.string.topup_failed_title)
                findViewById<TextView>(R.id.pay_confirmation_result_description)
                    .text = errorDescription ?: getString(R.string.topup_failed_description)
                errorCta?.let { btnRetry.text = it }
                btnCancel.setVisibility(android.view.View.GONE)
                if (mode == MODE_ORDER_CARD_TOP_UP) {
                    ButtonBinder.bindClick(btnRetry, ButtonLabel.RETRY) { presenter.onRetryOrderCardTopUpClicked() }
                    // Only the order-card branch sets a support action bar title.
                    setSupportTitle(getString(R.string.top_up_upper))
                } else {
                    ButtonBinder.bindClick(btnRetry, ButtonLabel.RETRY) { presenter.onRetryTopUpClicked() }
                }
            }
            // Send-money and Duit Raya failures keep both buttons. RESULT_CONTACT_SUPPORT, which
            // startP2PSend passes, turns retry into a chat-with-us button. Every other result
            // keeps a plain retry.
            MODE_SEND_MONEY, MODE_DUIT_RAYA -> {
                findViewById<TextView>(R.id.pay_confirmation_result_title).text =
                    errorTitle ?: getString(R.string.topup_failed_title)
                findViewById<TextView>(R.id.pay_confirmation_result_description).text =
                    errorDescription ?: getString(R.string.error_transaction_cant_be_processed)
                findViewById<ImageView>(R.id.pay_confirmation_status_image).also {
                    // Loaded through loadImage, so ImageLoadListener processes the drawable before
                    // it is shown.
                    loadImage(R.drawable.p2p_failed, it)
                }
                findViewById<View>(R.id.pay_confirmation_retry_space).setVisibility(android.view.View.VISIBLE)
                ButtonBinder.bindClick(btnCancel, ButtonLabel.CANCEL) { presenter.onCancelClicked() }
                if (result == RESULT_CONTACT_SUPPORT) {
                    btnRetry.text = getString(R.string.chat_with_us)
                    ButtonBinder.bindClick(btnRetry, ButtonLabel.CHAT_WITH_US) { presenter.onChatWithUsClicked() }
                } else {
                    ButtonBinder.bindClick(btnRetry, ButtonLabel.RETRY) { presenter.onRetryClicked() }
                }
            }
            else -> {
                // The fallback for all remaining modes: errorTitle is assigned as is, so a null
                // leaves the title empty, while a missing description becomes an empty string.
                findViewById<ImageView>(R.id.pay_confirmation_status_image)
                    .setImageResource(R.drawable.emoj_failed)
                findViewById<TextView>(R.id.pay_confirmation_result_title).text = errorTitle
                findViewById<TextView>(R.id.pay_confirmation_result_description).text = errorDescription ?: ""
                ButtonBinder.bindClick(btnCancel, ButtonLabel.CANCEL) { presenter.onCancelClicked() }
                ButtonBinder.bindClick(btnRetry, ButtonLabel.RETRY) { presenter.onRetryClicked() }
            }
        }
    }

    /**
     * Shows the top-up amount container and hides the spent text. The string is the currency
     * followed directly by transAmount, with no separator, so "X" and 12.5 give "X12.5".
     */
    private fun showAmount() {
        findViewById<TextView>(R.id.spent_amount_text).setVisibility(android.view.View.GONE)
        findViewById<RelativeLayout>(R.id.top_up_amount_container).setVisibility(android.view.View.VISIBLE)
        val amount = String.format("%s%s",
            transaction?.formattedTransCurrency,
            transaction?.transAmount.toString())
        findViewById<TextView>(R.id.pay_top_up_amount).setText(amount)
    }

    private fun showRecipientCard() {
        findViewById<RelativeLayout>(R.id.pay_confirmation_cafe_holder).setVisibility(android.view.View.VISIBLE)
        val cafeImage = findViewById<ImageView>(R.id.pay_confirmation_image_cafe)
        // With an avatar, Glide loads it using placeholderResId as its placeholder. Without one,
        // the placeholder resource is set directly, so the image view is never left empty.
        recipientAvatar?.let { avatar ->
            Glide.with(this).load(avatar)
                .apply(f_2().e0(placeholderResId).t0(l_2()))
                .into(cafeImage)
        } ?: cafeImage.setImageResource(placeholderResId)
        findViewById<TextView>(R.id.pay_confirmation_title_cafe).setText(title)
        findViewById<TextView>(R.id.pay_confirmation_subtitle_cafe).setText(subtitle)
    }

    /**
     * Used directly by the top-up-to-pay merchant and friend modes, and as the failure path for
     * split bill, bank transfer, bill payment and remittance. For example, MODE_BILL_PAYMENT with
     * RESULT_FAILED goes through showBillPaymentButton, showSplitBillConfirm and this method's
     * else branch to showErrorState.
     */
    private fun showPayFriendSuccess() {
        when (result) {
            RESULT_SUCCESS -> {
                val actionBarText = getString(R.string.top_up_successful)
                setToolbarTitle(actionBarText)
                findViewById<ImageView>(R.id.pay_confirmation_status_image)
                    .setImageResource(R.drawable.topup_success)
                findViewById<TextView>(R.id.pay_confirmation_result_title)
                    .text = getString(R.string.top_up_complete)
                findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
                findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(android.view.View.VISIBLE)
                showAmount()
                val btnViewDetails = findViewById<Button>(R.id.pay_confirmation_view_details)
                ButtonBinder.bindClick(btnViewDetails, ButtonLabel.VIEW_DETAILS) { presenter.onViewDetailsClicked() }
                findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
                // Done is hidden here, so view details and the pay-friend button are the only
                // actions on this success screen.
                findViewById<Button>(R.id.pay_confirmation_done).setVisibility(android.view.View.GONE)
                val btnPay = findViewById<Button>(R.id.pay_confirmation_pay_friend)
                btnPay.setVisibility(android.view.View.VISIBLE)
                ButtonBinder.bindClick(btnPay, ButtonLabel.PAY) { presenter.onPayClicked() }
                // The pay_amount template's placeholder receives title, which is the merchant or
                // recipient name set in onCreate.
                val payFriendText = String.format(getText(R.string.pay_amount).toString(), title)
                btnPay.setText(payFriendText)
            }
            RESULT_PENDING -> {
                val actionBarText = getString(R.string.top_up_upper)
                setToolbarTitle(actionBarText)
                // Pending shows the balance-exceeded state with a Done button.
                showBalanceExceeded(true)
            }
            RESULT_NOT_COMPLETED -> {
                val actionBarText = getString(R.string.top_up_upper)
                setToolbarTitle(actionBarText)
                findViewById<ImageView>(R.id.pay_confirmation_status_image)
                    .setImageResource(R.drawable.ic_warning_gradient)
                // Not completed shows errorTitle as is, with a fixed contact-support description
                // and a Done button bound to the presenter.
                findViewById<TextView>(R.id.pay_confirmation_result_title).text = errorTitle
                findViewById<TextView>(R.id.pay_confirmation_result_description)
                    .text = getString(R.string.something_wrong_contact_support)
                findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
                findViewById<Button>(R.id.pay_confirmation_view_details).setVisibility(android.view.View.GONE)
                val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
                ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { presenter.onDoneClicked() }
            }
            else -> {
                // Every other result clears the action bar title, hides the close icon, then shows
                // the generic failure state.
                setActionBarTitle("", false)
                showErrorState()
            }
        }
    }

    /**
     * On failure the split bill delegates to showPayFriendSuccess, whose non-success branches
     * handle pending, not-completed and error results.
     */
    private fun showSplitBillConfirm() {
        if (result == RESULT_SUCCESS) showPayButton(R.string.pay_to_send_sb_confirm_button)
        else showPayFriendSuccess()
    }

    /**
     * Used for MODE_TOP_UP_TO_PAY. Only a success result changes the layout, and its Done button
     * finishes the activity directly instead of going through the presenter.
     */
    private fun showTopUpSuccess() {
        if (result == RESULT_SUCCESS) {
            val actionBarText = getString(R.string.top_up_successful)
            setToolbarTitle(actionBarText)
            findViewById<ImageView>(R.id.pay_confirmation_status_image)
                .setImageResource(R.drawable.topup_success)
            findViewById<TextView>(R.id.pay_confirmation_result_title)
                .text = getString(R.string.top_up_complete)
            findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
            findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(android.view.View.VISIBLE)
            showAmount()
            val btnViewDetails = findViewById<Button>(R.id.pay_confirmation_view_details)
            ButtonBinder.bindClick(btnViewDetails, ButtonLabel.VIEW_DETAILS) { presenter.onViewDetailsClicked() }
            findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
            val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
            ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { finish() }
        }
    }

    /**
     * The MODE_TOP_UP screen. Success shows the amount and optional note, pending shows balance
     * exceeded with Done, and everything else shows the error state with no title or close icon.
     */
    private fun showTopUpResult() {
        when (result) {
            RESULT_SUCCESS -> {
                val actionBarText = getString(R.string.top_up_successful)
                setActionBarTitle(actionBarText, true)
                findViewById<ImageView>(R.id.pay_confirmation_status_image)
                    .setImageResource(R.drawable.topup_success)
                findViewById<TextView>(R.id.pay_confirmation_result_title)
                    .text = getString(R.string.top_up_complete)
                findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
                findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(android.view.View.VISIBLE)
                // The note appears only when the transaction carries a topUpNote. It is parsed as
                // HTML, and the phrase from top_up_success_credit_instead_clickable inside it
                // becomes a link to the "APP_TRANSACTIONS" support topic.
                transaction?.let { tx ->
                    tx.topUpNote?.let { note ->
                        ViewUtils.setVisible(findViewById<TextView>(R.id.note), true)
                        findViewById<TextView>(R.id.note).setText(note.parseAsHtml())
                        ClickableTextUtils.makeClickable(
                            findViewById<TextView>(R.id.note),
                            getString(R.string.top_up_success_credit_instead_clickable)
                        ) {
                            TopicSupportActivity.start(this, "APP_TRANSACTIONS")
                        }
                    }
                }
                showAmount()
                val btnViewDetails = findViewById<Button>(R.id.pay_confirmation_view_details)
                ButtonBinder.bindClick(btnViewDetails, ButtonLabel.VIEW_DETAILS) { presenter.onViewDetailsClicked() }
                findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
                val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
                ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { presenter.onDoneClicked() }
            }
            RESULT_PENDING -> {
                // This local title shadows the title field for the rest of the branch.
                val title = getString(R.string.top_up_upper)
                setActionBarTitle(title, true)
                showBalanceExceeded(true)
            }
            else -> {
                setActionBarTitle("", false)
                showErrorState()
            }
        }
    }

    /**
     * Used for MODE_SEND_MONEY. The success image is loaded through loadImage, and the recipient
     * card and total come from the fields set in onCreate.
     */
    private fun showP2PSuccess() {
        val actionBarText = getString(R.string.send_money)
        setToolbarTitle(actionBarText)
        if (result == RESULT_SUCCESS) {
            findViewById<ImageView>(R.id.pay_confirmation_status_image).also {
                loadImage(R.drawable.p2p_success, it)
            }
            findViewById<TextView>(R.id.pay_confirmation_result_title)
                .text = getString(R.string.p2p_success_title)
            findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
            findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(android.view.View.VISIBLE)
            showRecipientCard()
            showTransactionTotal()
            val btnViewDetails = findViewById<Button>(R.id.pay_confirmation_view_details)
            ButtonBinder.bindClick(btnViewDetails, ButtonLabel.VIEW_DETAILS) { presenter.onViewDetailsClicked() }
            findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
            val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
            ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { presenter.onDoneClicked() }
            presenter.onSuccessShown()
        } else {
            showErrorState()
        }
    }

    /**
     * A success gets the bank-transfer label on the pay button. A failure goes to
     * showSplitBillConfirm, which in turn falls back to showPayFriendSuccess.
     */
    private fun showBillPayment() {
        if (result == RESULT_SUCCESS) showPayButton(R.string.btn_complete_bank_transfer)
        else showSplitBillConfirm()
    }

    /**
     * Same chain as showBillPayment, but with the bill-payment label on success.
     */
    private fun showBillPaymentButton() {
        if (result == RESULT_SUCCESS) showPayButton(R.string.btn_complete_bill_payment)
        else showSplitBillConfirm()
    }

    /**
     * The two bank-confirmation modes show the success screen or showConfirmButton for any other
     * result.
     */
    private fun showBankTransfer() {
        if (result == RESULT_SUCCESS) showBankConfirmationSuccess()
        else showConfirmButton()
    }

    /**
     * Reuses the cancel and retry buttons as "View details" and "Done". Done navigates to the
     * local bank transfer flow for MODE_BANK_CONFIRMATION_LOCAL and to remittance otherwise, then
     * finishes.
     */
    private fun showBankConfirmationSuccess() {
        val actionBarText = getString(R.string.top_up_successful)
        setToolbarTitle(actionBarText)
        findViewById<ImageView>(R.id.pay_confirmation_status_image)
            .setImageResource(R.drawable.topup_success)
        findViewById<TextView>(R.id.pay_confirmation_result_title)
            .text = getString(R.string.top_up_complete)
        findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
        findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(android.view.View.VISIBLE)
        findViewById<View>(R.id.pay_confirmation_retry_space).setVisibility(android.view.View.VISIBLE)
        showAmount()
        val btnCancel = findViewById<Button>(R.id.pay_confirmation_cancel)
        btnCancel.setVisibility(android.view.View.VISIBLE)
        btnCancel.text = getString(R.string.view_details)
        ButtonBinder.bindClick(btnCancel, ButtonLabel.VIEW_DETAILS) { presenter.onViewDetailsClicked() }
        val btnRetry = findViewById<Button>(R.id.pay_confirmation_retry)
        btnRetry.setVisibility(android.view.View.VISIBLE)
        btnRetry.text = getString(R.string.done)
        ButtonBinder.bindClick(btnRetry) {
            val navMode = if (mode == MODE_BANK_CONFIRMATION_LOCAL)
                AmountFormatter.TransferType.LOCAL_BANK_TRANSFER else AmountFormatter.TransferType.REMITTANCE
            remittanceNavigator.navigate(this, navMode)
            finish()
        }
    }

    /**
     * The image, Done button and hidden view-details are shared by every result. Only the saved,
     * disabled and activated results then set a title. Any other result leaves the layout's
     * default title.
     */
    private fun showAutoTopUp() {
        val title = getString(R.string.auto_top_up_title)
        setActionBarTitle(title, true)
        findViewById<ImageView>(R.id.pay_confirmation_status_image)
            .setImageResource(R.drawable.topup_success)
        findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
        findViewById<Button>(R.id.pay_confirmation_view_details).setVisibility(android.view.View.GONE)
        val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
        ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { presenter.onDoneClicked() }
        when (result) {
            RESULT_AUTO_TOP_UP_SAVED -> {
                findViewById<TextView>(R.id.pay_confirmation_result_title)
                    .text = getString(R.string.auto_top_up_saved_title)
                findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
            }
            RESULT_AUTO_TOP_UP_DISABLED -> {
                findViewById<TextView>(R.id.pay_confirmation_result_title)
                    .text = getString(R.string.auto_top_up_disabled_title)
                findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
            }
            RESULT_AUTO_TOP_UP_ACTIVATED -> {
                val setup = autoTopUpSetup
                findViewById<TextView>(R.id.pay_confirmation_result_title)
                    .text = getString(R.string.auto_top_up_activated_title)
                // The activated description is filled only when a setup was passed. Each amount is
                // the currency symbol directly followed by formatDecimal(value, 2), and the whole
                // string is parsed as HTML.
                setup?.let {
                    findViewById<TextView>(R.id.pay_confirmation_result_description).text =
                        getString(R.string.auto_top_up_activated_description,
                            AmountFormatter2.currencySymbol() + AmountFormatter2.formatDecimal(it.threshold, 2),
                            AmountFormatter2.currencySymbol() + AmountFormatter2.formatDecimal(it.topUpAmount, 2)
                        ).parseAsHtml()
                }
            }
        }
    }

    /**
     * The Duit Raya success hides the standard status image, title and description and shows its
     * own image. The rest matches the send-money success.
     */
    private fun showDuitRaya() {
        if (result == RESULT_SUCCESS) {
            findViewById<ImageView>(R.id.pay_confirmation_status_image).setVisibility(android.view.View.GONE)
            findViewById<ImageView>(R.id.pay_confirmation_image_duit_raya).setVisibility(android.view.View.VISIBLE)
            findViewById<ImageView>(R.id.pay_confirmation_image_duit_raya)
                .setImageResource(R.drawable.p2p_duit_raya_2019)
            findViewById<TextView>(R.id.pay_confirmation_result_title).setVisibility(android.view.View.GONE)
            findViewById<TextView>(R.id.pay_confirmation_result_description).setVisibility(android.view.View.GONE)
            findViewById<CardView>(R.id.pay_confirmation_amount_holder).setVisibility(android.view.View.VISIBLE)
            showRecipientCard()
            showTransactionTotal()
            val btnViewDetails = findViewById<Button>(R.id.pay_confirmation_view_details)
            ButtonBinder.bindClick(btnViewDetails, ButtonLabel.VIEW_DETAILS) { presenter.onViewDetailsClicked() }
            findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
            val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
            ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { presenter.onDoneClicked() }
            presenter.onSuccessShown()
        } else {
            showErrorState()
        }
    }

    /**
     * Like showBillPayment on success, but a failure goes straight to showPayFriendSuccess rather
     * than through the split-bill path.
     */
    private fun showBankTransferButton() {
        if (result == RESULT_SUCCESS) showPayButton(R.string.btn_complete_bank_transfer)
        else showPayFriendSuccess()
    }

    /**
     * Used for MODE_ORDER_CARD_TOP_UP. Pending shows balance exceeded without a Done button, other
     * failures show the error state, and a success sets only the toolbar title.
     */
    private fun showTopUpError() {
        val title = getString(R.string.top_up_upper)
        setToolbarTitle(title)
        if (result == RESULT_PENDING) showBalanceExceeded(false)
        else if (result != RESULT_SUCCESS) showErrorState()
    }

    /**
     * Pending texts come from errorTitle and errorDescription when present, and from the
     * top-up-pending resources otherwise. The Done button and the hidden view-details are added
     * only when showDone is true.
     */
    private fun showBalanceExceeded(showDone: Boolean) {
        findViewById<ImageView>(R.id.pay_confirmation_status_image)
            .setImageResource(R.drawable.ic_balance_exceed)
        if (errorTitle != null) findViewById<TextView>(R.id.pay_confirmation_result_title).text = errorTitle
        else findViewById<TextView>(R.id.pay_confirmation_result_title).setText(R.string.error_topup_pending_title)
        if (errorDescription != null) findViewById<TextView>(R.id.pay_confirmation_result_description).text = errorDescription
        else findViewById<TextView>(R.id.pay_confirmation_result_description)
            .text = getString(R.string.error_topup_pending_description)
        if (showDone) {
            findViewById<LinearLayout>(R.id.pay_confirmation_done_holder).setVisibility(android.view.View.VISIBLE)
            val btnDone = findViewById<Button>(R.id.pay_confirmation_done)
            ButtonBinder.bindClick(btnDone, ButtonLabel.DONE) { presenter.onDoneClicked() }
            findViewById<Button>(R.id.pay_confirmation_view_details).setVisibility(android.view.View.GONE)
        }
    }

    // ---- Helpers ----

    private fun isBankConfirmationMode(): Boolean =
        mode == MODE_BANK_CONFIRMATION_LOCAL || mode == MODE_BANK_CONFIRMATION_REMITTANCE

    private fun openDocumentsStatus() {
        DocumentsStatusActivity.start(this)
    }

    // ---- UI helpers ----

    private fun setToolbarTitle(title: CharSequence) {
        // Sets the text, then stretches the toolbar_title view to the full width and centres it.
        // requestLayout makes the changed width take effect without reassigning the params.
        setTitleText(title)
        val textView = findViewById<TextView>(com.ixsafen.android.sdk.capture.base.R.id.toolbar_title)
        val layoutParams = textView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        textView.gravity = Gravity.CENTER
        textView.requestLayout()
    }

    private fun setupToolbarTitle(title: String) {
        // Installs the toolbar as the support action bar before styling its title view. It also
        // pads the title's left side by the action_bar_height dimension and sets the text
        // directly.
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        val textView = findViewById<TextView>(com.ixsafen.android.sdk.capture.base.R.id.toolbar_title)
        val layoutParams = textView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        textView.gravity = Gravity.CENTER
        textView.setLayoutParams(layoutParams)
        textView.setPadding(textView.resources.getDimensionPixelSize(R.dimen.action_bar_height), 0, 0, 0)
        textView.setText(title)
    }

    private fun setSupportTitle(title: CharSequence) {
        // Only the order-card failure branch uses this. It sets the title through the support
        // action bar rather than the toolbar_title view.
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        supportActionBar?.setTitle(title)
    }

    private fun setTitleText(title: CharSequence) {
        // Writes to the same toolbar_title view that setToolbarTitle then widens and centres.
        findViewById<TextView>(com.ixsafen.android.sdk.capture.base.R.id.toolbar_title).text = title
    }

    /**
     * The close icon replaces the up indicator and is shown only when showCloseButton is true.
     * Tapping it reaches onOptionsItemSelected as android.R.id.home.
     */
    private fun setActionBarTitle(title: String, showCloseButton: Boolean) {
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(showCloseButton)
            setHomeAsUpIndicator(R.drawable.ic_close_dark)
            setTitle(title)
        }
    }

    /**
     * Loads a drawable resource through Glide with ImageLoadListener attached. Only the p2p
     * success and failure images use this path.
     */
    private fun loadImage(imageResId: Int, imageView: ImageView) {
        Glide.with(this)
            .load(imageResId)
            .listener(ImageLoadListener())
            .apply(f_2().o())
            .into(imageView)
    }

    // ---- Companion ----

    companion object {
        /**
         * Besides these constants, the keys "recipient", "errorTitle", "error_description" and
         * "auto_topup_setup" are written as literals, both in onCreate and in the starters, and
         * must match exactly.
         */
        private const val EXTRA_MODE = "mode"
        private const val EXTRA_RESULT = "result"
        private const val EXTRA_TRANSACTION = "transaction"
        private const val EXTRA_ERROR_CTA = "error_cta"

        /**
         * The mode values are not contiguous: 16 to 19 are not defined, and any value outside this
         * set makes updateScreen and getScreenName throw.
         */
        private const val MODE_PAY = 0
        private const val MODE_SEND_MONEY = 1
        private const val MODE_TOP_UP = 2
        private const val MODE_TOP_UP_TO_PAY_MERCHANT = 3
        private const val MODE_TOP_UP_TO_PAY_FRIEND = 4
        private const val MODE_ORDER_CARD_TOP_UP = 5
        private const val MODE_SPLIT_BILL = 6
        private const val MODE_REMITTANCE = 7
        private const val MODE_LOCAL_BANK_TRANSFER = 8
        private const val MODE_DUIT_RAYA = 9
        private const val MODE_AUTO_TOP_UP = 10
        private const val MODE_TOP_UP_TO_PAY = 11
        private const val MODE_TOP_UP_SUCCESSFUL = 12
        private const val MODE_BANK_CONFIRMATION_LOCAL = 13
        private const val MODE_BANK_CONFIRMATION_REMITTANCE = 14
        private const val MODE_BANK_TRANSFER = 15
        private const val MODE_BILL_PAYMENT = 20

        /**
         * RESULT_AUTO_TOP_UP_ACTIVATED, RESULT_AUTO_TOP_UP_DISABLED and RESULT_AUTO_TOP_UP_SAVED
         * are only ever paired with MODE_AUTO_TOP_UP by the starters below. The other results go
         * with the remaining modes.
         */
        private const val RESULT_SUCCESS = 0
        private const val RESULT_FAILED = 1
        private const val RESULT_CONTACT_SUPPORT = 2
        private const val RESULT_NOT_COMPLETED = 3
        private const val RESULT_PENDING = 4
        private const val RESULT_AUTO_TOP_UP_ACTIVATED = 5
        private const val RESULT_AUTO_TOP_UP_DISABLED = 6
        private const val RESULT_AUTO_TOP_UP_SAVED = 7

        // Private helpers
        private fun startActivity(context: Context, mode: Int, result: Int, transaction: Transaction?) {
            // Each builder creates a fresh explicit Intent with no flags and starts it from the
            // given context. A non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is
            // not set here.
            with(Intent(context, PayConfirmationActivity::class.java)) {
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_RESULT, result)
                putExtra(EXTRA_TRANSACTION, transaction)
                context.startActivity(this)
            }
        }

        private fun startWithRecipient(context: Context, mode: Int, result: Int, transaction: Transaction?, recipient: Serializable?) {
            with(Intent(context, PayConfirmationActivity::class.java)) {
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_RESULT, result)
                putExtra(EXTRA_TRANSACTION, transaction)
                // The recipient goes under the literal "recipient" key that onCreate casts to
                // Merchant or Recipient depending on mode.
                putExtra("recipient", recipient)
                context.startActivity(this)
            }
        }

        /**
         * No transaction is attached, so routeToTransactionDetails does nothing and no amount can be shown.
         */
        private fun startWithError(context: Context, mode: Int, result: Int, title: String?, description: String?) {
            with(Intent(context, PayConfirmationActivity::class.java)) {
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_RESULT, result)
                putExtra("errorTitle", title)
                putExtra("error_description", description)
                context.startActivity(this)
            }
        }

        private fun startWithErrorRecipient(context: Context, mode: Int, result: Int, title: String?, description: String?, recipient: Serializable?) {
            with(Intent(context, PayConfirmationActivity::class.java)) {
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_RESULT, result)
                putExtra("errorTitle", title)
                putExtra("error_description", description)
                putExtra("recipient", recipient)
                context.startActivity(this)
            }
        }

        /**
         * The only builder that puts EXTRA_ERROR_CTA, which becomes the retry label in the top-up
         * failure branches.
         */
        private fun startWithErrorCta(context: Context, mode: Int, result: Int, title: String?, description: String?, cta: String?) {
            with(Intent(context, PayConfirmationActivity::class.java)) {
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_RESULT, result)
                putExtra("errorTitle", title)
                putExtra("error_description", description)
                putExtra(EXTRA_ERROR_CTA, cta)
                context.startActivity(this)
            }
        }

        /**
         * setup defaults to null, so the disabled and saved starters attach no setup extra value.
         */
        private fun startWithAutoTopUp(context: Context, mode: Int, result: Int, setup: AutoTopUpSetup? = null) {
            with(Intent(context, PayConfirmationActivity::class.java)) {
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_RESULT, result)
                putExtra("auto_topup_setup", setup)
                context.startActivity(this)
            }
        }

        /**
         * Starts MODE_TOP_UP_TO_PAY with success, rendered by showTopUpSuccess.
         */
        fun startTopUpSuccess(context: Context, transaction: Transaction) =
                startActivity(context, MODE_TOP_UP_TO_PAY, RESULT_SUCCESS, transaction)
        fun startMerchantPayment(context: Context, transaction: Transaction, merchant: Merchant) =
                startWithRecipient(context, MODE_TOP_UP_TO_PAY_MERCHANT, RESULT_SUCCESS, transaction, merchant)
        /**
         * Requires a Friend, so onCreate also loads the friend's profile image for this split-bill
         * launch.
         */
        fun startSplitBill(context: Context, transaction: Transaction, bigPayFriend: Friend) =
                startWithRecipient(context, MODE_SPLIT_BILL, RESULT_SUCCESS, transaction, bigPayFriend)
        fun startRemittance(context: Context, transaction: Transaction) =
                startActivity(context, MODE_REMITTANCE, RESULT_SUCCESS, transaction)
        /**
         * Despite the name, this uses MODE_TOP_UP_SUCCESSFUL, which goes through showBillPayment
         * to the pay button with the btn_complete_bank_transfer label.
         */
        fun startPaySuccess(context: Context, transaction: Transaction) =
                startActivity(context, MODE_TOP_UP_SUCCESSFUL, RESULT_SUCCESS, transaction)
        /**
         * The three auto top-up starters differ only in result. Only the activated one can carry a
         * setup for the description.
         */
        fun startAutoTopUpActivated(context: Context, setup: AutoTopUpSetup?) =
                startWithAutoTopUp(context, MODE_AUTO_TOP_UP, RESULT_AUTO_TOP_UP_ACTIVATED, setup)
        fun startAutoTopUpDisabled(context: Context) =
                startWithAutoTopUp(context, MODE_AUTO_TOP_UP, RESULT_AUTO_TOP_UP_DISABLED)
        fun startAutoTopUpSaved(context: Context) =
                startWithAutoTopUp(context, MODE_AUTO_TOP_UP, RESULT_AUTO_TOP_UP_SAVED)
        /**
         * The three order-card error starters pass FAILED, NOT_COMPLETED and PENDING. FAILED and
         * NOT_COMPLETED show the error state, PENDING shows balance exceeded without Done, and
         * back from FAILED opens the documents status screen.
         */
        fun startTopUpFailed(context: Context, title: String?, description: String?) =
                startWithError(context, MODE_ORDER_CARD_TOP_UP, RESULT_FAILED, title, description)
        fun startInitialTopUpRejected(context: Context, title: String?, description: String?) =
                startWithError(context, MODE_ORDER_CARD_TOP_UP, RESULT_NOT_COMPLETED, title, description)
        fun startInitialTopUpError(context: Context, title: String?, description: String?) =
                startWithError(context, MODE_ORDER_CARD_TOP_UP, RESULT_PENDING, title, description)

        /**
         * Defaults to RESULT_FAILED, so the send-money error state keeps a plain retry unless a
         * caller passes another result.
         */
        fun startP2PSuccess(context: Context, title: String?, description: String?, bigPayFriend: Recipient, result: Int = RESULT_FAILED) =
                startWithErrorRecipient(context, MODE_SEND_MONEY, result, title, description, bigPayFriend)
        /**
         * Passes RESULT_CONTACT_SUPPORT, which turns the retry button into chat-with-us in
         * showErrorState.
         */
        fun startP2PSend(context: Context, title: String?, description: String?, bigPayFriend: Recipient) =
                startP2PSuccess(context, title, description, bigPayFriend, RESULT_CONTACT_SUPPORT)

        /**
         * The only starter that supplies a custom retry label, shown in the MODE_TOP_UP failure
         * branch.
         */
        fun startTopUpFailedWithCta(context: Context, title: String?, description: String?, bottomCta: String?) =
                startWithErrorCta(context, MODE_TOP_UP, RESULT_FAILED, title, description, bottomCta)
        fun startTopUpNotCompleted(context: Context, title: String?, description: String?) =
                startWithError(context, MODE_TOP_UP, RESULT_NOT_COMPLETED, title, description)
        /**
         * RESULT_PENDING in MODE_TOP_UP leads to showBalanceExceeded(true), a pending screen with
         * a Done button.
         */
        fun startTopUpError(context: Context, title: String?, description: String?) =
                startWithError(context, MODE_TOP_UP, RESULT_PENDING, title, description)

        fun startTopUpCompleted(context: Context, transaction: Transaction) =
                startActivity(context, MODE_TOP_UP, RESULT_SUCCESS, transaction)
        fun startBillPaymentSuccess(context: Context, transaction: Transaction) =
                startActivity(context, MODE_BILL_PAYMENT, RESULT_SUCCESS, transaction)
        /**
         * MODE_BANK_TRANSFER with success goes to showBankTransferButton and the pay button with
         * the bank-transfer label.
         */
        fun startPayBill(context: Context, transaction: Transaction) =
                startActivity(context, MODE_BANK_TRANSFER, RESULT_SUCCESS, transaction)

        fun startResultScreen(context: Context, success: Boolean, title: String?, description: String?) =
                startWithError(context, if (success) MODE_BANK_CONFIRMATION_LOCAL else MODE_BANK_CONFIRMATION_REMITTANCE, RESULT_FAILED, title, description)
        /**
         * true selects MODE_BANK_CONFIRMATION_LOCAL and false selects
         * MODE_BANK_CONFIRMATION_REMITTANCE, which also decides where the Done button navigates.
         */
        fun startBankTransferSuccess(context: Context, transaction: Transaction, setup: Boolean) =
                startActivity(context, if (setup) MODE_BANK_CONFIRMATION_LOCAL else MODE_BANK_CONFIRMATION_REMITTANCE, RESULT_SUCCESS, transaction)
        fun startLocalBankTransfer(context: Context, transaction: Transaction) =
                startActivity(context, MODE_LOCAL_BANK_TRANSFER, RESULT_SUCCESS, transaction)
        /**
         * Both friend-payment starters use MODE_TOP_UP_TO_PAY_FRIEND. routeToReceipt opens
         * P2PActivity only when the passed recipient is a FriendItem.
         */
        fun startFriendPayment(context: Context, transaction: Transaction, friend: Recipient) =
                startWithRecipient(context, MODE_TOP_UP_TO_PAY_FRIEND, RESULT_SUCCESS, transaction, friend)
        fun startBigPayFriendPayment(context: Context, transaction: Transaction, friend: Friend) =
                startWithRecipient(context, MODE_TOP_UP_TO_PAY_FRIEND, RESULT_SUCCESS, transaction, friend)
        /**
         * MODE_ORDER_CARD_TOP_UP with success reaches showTopUpError, which for a success sets
         * only the toolbar title.
         */
        fun startPurchaseSuccess(context: Context, transaction: Transaction) =
                startActivity(context, MODE_ORDER_CARD_TOP_UP, RESULT_SUCCESS, transaction)
    }

    // Adjusts the loaded animated drawable before it is shown
    private class ImageLoadListener : e_2<Drawable> {
        /**
         * The failure callback returns false and does nothing else.
         */
        override fun b(e: GlideException?, model: Any, target: j_2<Drawable>, isFirstResource: Boolean): Boolean = false
        /**
         * The success callback casts the resource to c_2, so the loaded drawable must be of that
         * type or a ClassCastException is thrown. It calls n(1) on it and returns false.
         */
        override fun a(resource: Drawable, model: Any, target: j_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {
            (resource as c_2).n(1)
            return false
        }
    }
}
