/*
 * Runs a multi-stage top-up and payment flow inside one screen. A presenter chooses the current
 * stage and calls showPaymentMethod, which configures one of several lazily built views and
 * cross-fades it into the topUpContent frame, or opens a dialog instead. Results from child
 * screens come back through onActivityResult request codes and are forwarded to the presenter. An
 * integer mode from the launching intent chooses the presenter factory, which sources and titles
 * appear, and which confirmation screen opens on success. The activity attaches itself to the
 * presenter as view and router in onStart and detaches in onStop; terminal outcomes start a
 * confirmation screen and then finish this activity.
 */
package com.telsalia.bigpay.ui.payment.topup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import support.ZendeskManager
import account.ProfileManager
import bo.Friend as BigPayFriend
import bo.FriendItem
import cards.pay.paycardsrecognizer.sdk.Card
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Merchant
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.carddelivery.CardDeliveryMainActivity
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.banktransfer.SelectBankActivity
import com.telsalia.bigpay.ui.payment.confirmation.PayConfirmationActivity
import com.telsalia.bigpay.ui.payment.dialog.CreditCardTopupFeeActivity
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorActivity
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import di.ActivityComponent
import et.TopUpPresenter
import et.TopUpStage
import flutter.FlutterArgs
import inform.GenericInformModel
import fs.SourceSelectionListener
import fs.SourcesView
import ft.TopUpAmountView
import gt.AutoTopUpListener
import gt.AutoTopUpView
import ht.AccountStatusSummaryView
import analytics.ButtonLabel
import `in`.FeatureFlags
import java.math.BigDecimal
import javax.inject.Inject
import jn.AmountError
import lr.CardFormView
import lr.CvcValidator
import base.BaseActivity
import pv.LocationRequestListener
import pv.ModuleInstallHelper
import pv.formatAmount
import pv.formatDecimalSeparator
import pv.formatDecimals
import pv.hideKeyboard
import pv.makeGone
import pv.makeVisible
import pv.onSingleClick
import pv.showKeyboard
import pv.showSnackbar
import pv.toLocationData
import qv.setLayoutVisible
import qv.setScreenTitle
import qv.setupToolbar
import qv.statusBarHeight
import qv.trackScreenView
import sv.AutoTopUpState
import navigation.LinkSuccessResult
import sv.SourceType
import sv.logAmountEvent
import sv.logAutoTopUp
import sv.logAutoTopUpResult
import sv.logCardAdded
import sv.logEvent
import sv.logInitialCardAdded
import sv.logInitialTopUpResult
import sv.logInitialTopUpSource
import sv.logParamEvent
import sv.logTopUpResult
import sv.logTopUpSourceSelected
import sv.openAccountFlow
import sv.openHomeFlow
import sv.startInitialTopUpTracking
import sv.stopInitialTopUpTracking
import vr.ConfirmDialogHelper
import vr.MainDestinations
import wn.AutoTopUpPreferences
import wn.AutoTopUpStatus
import x3.ScannedCard

/**
 * The same instance is handed to the presenter both as its view (TopUpViewCallbacks) and as its
 * router (TopUpRouter), and it is also the location listener registered on the sources view.
 */
class TopUpActivity : BaseActivity(), TopUpViewCallbacks, TopUpRouter, LocationRequestListener {

    /**
     * Each stage view is created on first use and then reused for the life of the activity. For
     * that reason showPaymentMethod resets the view and registers its listeners again every time a
     * stage is shown, rather than relying on a fresh view.
     */
    private val topUpView: TopUpAmountView by lazy { TopUpAmountView(this) }
    /**
     * Shared by the PaymentMethodList and SourceSelection stages. Each stage installs its own
     * source-selected listener, so whichever stage was shown last decides where clicks go.
     */
    private val sourcesView: SourcesView by lazy { SourcesView(this) }
    private val cardFormView: CardFormView by lazy { CardFormView(this) }
    private val summaryView: AccountStatusSummaryView by lazy { AccountStatusSummaryView(this) }
    private val autoTopUpView: AutoTopUpView by lazy { AutoTopUpView(this) }
    /**
     * Created before its own stage appears, because the PaymentMethodList stage reads its
     * browserInfo. It also receives deep-link returns in onNewIntent.
     */
    private val redirectionView: RedirectionView by lazy { RedirectionView(this) }
    private val cardVerificationView: CardVerificationView by lazy { CardVerificationView(this) }

    /**
     * Filled through injectComponent. It is used only to start a support chat from the
     * top-up-not-permitted dialog.
     */
    @Inject
    lateinit var zendeskSupportManager: ZendeskManager

    /**
     * Assigned in setupPresenter during onCreate, and only when the mode is between 1 and 13. With
     * any other mode the first access throws UninitializedPropertyAccessException.
     */
    private lateinit var topUpPresenter: TopUpPresenter
    private lateinit var moduleInstallHelper: ModuleInstallHelper

    /**
     * Taken from the "mode" extra, which defaults to 1. The companion starters set it as follows:
     * 1 for a plain top-up, 2 for the initial top-up, 4 and 5 for paying a friend, 6 for a
     * transfer, 7 for a reload, 8 for a purchase, 9 for checkout, 10 for remittance, 11 or 12 for
     * a bank top-up and 13 for a payment result. When paying, mode 3 reads a Merchant recipient.
     */
    private var mode = 0
    /**
     * Read from the "account_flow_key" extra in handleFlowExtras. The presenter receives it only
     * in mode 1.
     */
    private var accountFlow = false

    /** Dismiss callback invoked when CreditCardTopupFeeActivity returns. */
    private var pendingDismiss: (() -> Unit)? = null

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity is started. It ignores the result code and runs whatever callback
     * showCreditCardFeeDialog stored last. The callback is not cleared afterwards.
     */
    private val creditCardFeeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            pendingDismiss?.invoke()
        }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * The order of these calls matters. setupPresenter must run first, because handleFlowExtras
     * and init both dereference topUpPresenter, and setupPresenter is also what sets mode for
     * trackScreen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_up)

        // A missing "mode" extra falls back to 1. When start_payment_key is true, setupPresenter
        // also presets an amount.
        setupPresenter(intent.getIntExtra("mode", 1), shouldStartPayment())
        handleFlowExtras(intent.getIntExtra("mode", 1))
        setupToolbar()
        trackScreen()
        initModuleInstallHelper()
        // A missing prefill extra gives 0.0. startFromHome never sets one, so it always passes 0.0
        // here.
        topUpPresenter.init(intent.getDoubleExtra("prefill_amount_key", 0.0))
    }

    /** The bank's page returns through DeepLinkActivity (`bigpay://topup/success?...`). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the parameter carries the new URI. setIntent is not called, so getIntent, which the
        // mode and recipient reads use elsewhere, still returns the launching intent. An intent
        // without data is ignored.
        intent.data?.let { redirectionView.handleReturn(it.toString()) }
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop means presenter callbacks reach this activity
        // only while it is started, for example not while a child screen covers it.
        topUpPresenter.attachView(this)
        topUpPresenter.attachRouter(this)
        // Initial-flow tracking is started and stopped in step with the visible lifetime, and only
        // for mode 2.
        if (mode == 2) {
            startInitialTopUpTracking()
        }
    }

    override fun onStop() {
        // Detaches in the reverse order of onStart. Detaching happens before super.onStop so no
        // presenter callback runs against a stopped activity.
        topUpPresenter.detachRouter(this)
        topUpPresenter.detachView(this)
        if (mode == 2) {
            stopInitialTopUpTracking()
        }
        super.onStop()
    }

    override fun getScreenName(): String = ""

    /**
     * The toolbar up arrow goes through onBackPressed, so it gets the same unsaved-changes check
     * as the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The outer branch switches on resultCode and the inner one on requestCode. The request codes
     * match calls in this file: 131 is the card scanner, 141 bank selection, 151 passcode, 171 the
     * limit error and 181 credit card fee info. Result code 17 retries for any request. Any result
     * code not listed, including RESULT_CANCELED, hides the progress bar, which undoes the
     * progress shown by openBankSelection. RESULT_OK with an unlisted request does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    131 -> {
                        // A null data intent is skipped silently. When data is present but the
                        // "card data" extra is missing, the method throws IllegalStateException.
                        data?.let {
                            cardFormView.setScannedCard(
                                it.getParcelableExtra<Card>("card data") ?: throw IllegalStateException()
                            )
                        }
                    }

                    141 -> {
                        data?.let {
                            // In mode 2 the bank source is logged for the initial top-up before
                            // the presenter receives the id. A missing bank id extra throws.
                            if (mode == 2) logInitialTopUpSource(SourceType.BANK)
                            topUpPresenter.onBankIdSelected(
                                it.getStringExtra("extra_selected_bank_id") ?: throw IllegalStateException()
                            )
                        }
                    }

                    151 -> {
                        // The router is attached again before success is reported so the presenter
                        // can navigate from this callback. onStop detached it while the passcode
                        // screen covered this one.
                        topUpPresenter.attachRouter(this)
                        topUpPresenter.onPasscodeSuccess()
                    }

                    181 -> {
                        // Progress covers the content while the presenter continues after the user
                        // accepted the fee screen opened by showCreditCardFeeInfo.
                        showProgress(true)
                        topUpPresenter.onCardFeeAccepted()
                    }
                }
            }

            17 -> {
                // The request code is not checked, so any child returning result code 17 triggers
                // a retry.
                topUpPresenter.retryAfterLimit()
            }

            18 -> {
                when (requestCode) {
                    // Refreshes the amount view's own presenter rather than topUpPresenter.
                    161 -> topUpView.presenter.refresh()

                    171 -> {
                        data?.let {
                            // The limit value defaults to 0.0 when the extra is missing.
                            topUpPresenter.onLimitErrorResult(it.getDoubleExtra("limit_error_result_data", 0.0))
                        }
                        // onLimitCancel runs even when data is null, and it runs after
                        // onLimitErrorResult when data is present.
                        topUpPresenter.onLimitCancel()
                    }
                }
            }

            else -> showProgress(false)
        }
    }

    /**
     * super.onBackPressed is not called, so the system does not finish the activity on its own.
     * Whether to leave or step back a stage is decided by topUpPresenter.onBack, and the lint
     * suppression covers this.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        analytics.trackButtonClick(ButtonLabel.BACK)
        // The first child is the stage view on screen, since the swap in showPaymentMethod leaves
        // exactly one child. While a fade-out is still running, this is the outgoing view.
        val topUpFlavorView = findViewById<FrameLayout>(R.id.topUpContent).getChildAt(0)

        // Confirmation is asked only when the auto top-up view is displayed and has unsaved edits.
        // Negative closes the dialog and stays on the stage. Positive discards the edits and then
        // goes back.
        if (topUpFlavorView is AutoTopUpView && autoTopUpView.hasUnsavedChanges()) {
            val dialog = MainDestinations.create(this, MainDestinations.MainDestination.DISCARD_CHANGES)
            dialog.showWithListener(object : ConfirmDialogHelper.ConfirmDialogListener {
                override fun onNegativeClick() {
                    dialog.dismissDialog()
                }

                override fun onPositiveClick() {
                    autoTopUpView.discardChanges()
                    topUpPresenter.onBack()
                }
            })
        } else {
            topUpPresenter.onBack()
        }
    }

    override fun showPaymentMethod(newStage: TopUpStage) {
        // Each branch configures a view and yields it for the cross-fade. CardVerification, and
        // CardFee when the fee flag is off, open a dialog and yield null, so the current content
        // stays. Loading shows progress and returns early, which skips both the swap and
        // logStageScreen. Any other stage yields null.
        val view: View? = when (newStage) {
            is TopUpStage.Amount -> {
                topUpView.apply {
                    // The second argument is false only in pay modes 11 and 12.
                    setAmount(newStage.amount, !isPayMode())
                    // The chosen amount is written back into the stage object and sent to the
                    // presenter, so both hold the same value.
                    setTopUpAmountSelectedListener { selectedAmount ->
                        newStage.amount = selectedAmount
                        topUpPresenter.setAmount(selectedAmount)
                    }
                }
            }

            is TopUpStage.PaymentMethodList -> {
                sourcesView.apply {
                    // The presenter gets the browser info before any source is chosen. This access
                    // is what forces the redirection view to be created early.
                    topUpPresenter.setBrowserInfo(redirectionView.browserInfo)
                    setLocationRequestListener(this@TopUpActivity)
                    setTopUpSourceSelectedListener(topUpPresenter.sourceSelectedListener)
                    setCreditCardFeeEnabled(FeatureFlags.isEnabled("CREDIT_CARD_TOPUP_FEE"))

                    // Pay modes 11 and 12 list only bank sources and drop card sources.
                    val items = if (isPayMode()) {
                        newStage.items.filterIsInstance<TopUpSourceBank>()
                    } else newStage.items

                    // Auto top-up is offered only when the TOPUP_AUTO flag is on, the mode is not
                    // 2 and the mode is not a pay mode. For example, mode 2 with the flag on still
                    // passes DISABLED.
                    val autoTopUpEnabled =
                        if (FeatureFlags.isEnabled("TOPUP_AUTO") && mode != 2 && !isPayMode())
                            newStage.autoTopUp else AutoTopUpStatus.DISABLED

                    // Cash input follows the same rule as auto top-up, under its own flag.
                    val cashEnabled =
                        FeatureFlags.isEnabled("TOPUP_CASH_TRANSACTION") && mode != 2 && !isPayMode()

                    // canAddSource is always false here. A null presetAmount becomes 0.0. The
                    // title is hidden only in modes 2 and 13.
                    setSources(
                        items,
                        canAddSource = false,
                        autoTopUp = autoTopUpEnabled,
                        showCashInput = cashEnabled,
                        configuration = newStage.configuration,
                        isPayMode = isPayMode(),
                        amount = topUpPresenter.presetAmount ?: 0.0,
                        limit = newStage.limit,
                        showTitle = mode != 2 && mode != 13,
                        showDashboardButton = newStage.showDashboardButton
                    )
                }
            }

            is TopUpStage.CardInput -> {
                cardFormView.apply {
                    // The reused form is cleared first so card details from an earlier visit do
                    // not remain.
                    clear()
                    // The fee screen opens automatically (autoShown true) only when isCreditCard
                    // is exactly true and a fee limit exists. Both null and false skip it.
                    if (newStage.isCreditCard == true) {
                        newStage.creditCardFeeLimit?.let { showAmountFee(it, true) }
                    }
                    setCardFilledListener { card: ScannedCard ->
                        val fundType = newStage.isCreditCard?.let {
                            if (it) TopUpSourceCard.CardFundType.CREDIT_CARD else TopUpSourceCard.CardFundType.DEBIT_CARD
                        }
                        topUpPresenter.onCardFilled(card, fundType)
                        // Mode 2 logs the initial-flow card events. Every other mode logs a
                        // generic card-added event.
                        if (mode == 2) {
                            logInitialCardAdded()
                            logInitialTopUpSource(SourceType.CARD)
                        } else logCardAdded()
                    }
                    // The scan action first installs or starts the scanner module. The scanned
                    // card comes back as request 131 and fills this same form.
                    setCardScannerReference {
                        requestModuleInstall()
                    }
                    bind(newStage.isCreditCard, newStage.cardOptions, newStage.creditCardFeeLimit)
                    setOnCreditCardDisclaimerClicked {
                        newStage.creditCardFeeLimit?.let { showAmountFee(it) }
                    }
                    setTopUpAmount(newStage.topUpAmount)
                    setTopUpCurrency(newStage.topUpCurrency)
                }
            }

            is TopUpStage.CardVerification -> {
                // The dialog has no amount, so its button simply reads verify. The null result
                // keeps the previous stage view on screen.
                showCvcConfirmDialog(newStage.card, null, null)
                null
            }

            is TopUpStage.CardFee -> {
                // With the fee flag on, the CVC is entered in a full-screen view. With the flag
                // off, a dialog is shown whose button carries the amount and currency.
                if (FeatureFlags.isEnabled("CREDIT_CARD_TOPUP_FEE")) {
                    val title = getString(R.string.verify_your_card_title)
                    trackScreenView(title)
                    cardVerificationView.apply {
                        reset()
                        // Submits the entered CVC for the card held by this stage. The view is
                        // reset just before, so a CVC from an earlier visit is not kept.
                        setCardFilledListener { cvc: String ->
                            topUpPresenter.submitCvc(newStage.card, cvc)
                        }
                        bind(newStage.card.cardFundType, newStage.cardOptions, newStage.creditCardFeeLimit)
                        setOnCreditCardDisclaimerClicked {
                            newStage.creditCardFeeLimit?.let { showAmountFee(it) }
                        }
                        setTopUpAmount(newStage.topUpAmount)
                        setTopUpCurrency(newStage.topUpCurrency)
                        setCard(newStage.card)
                    }
                } else {
                    showCvcConfirmDialog(newStage.card, newStage.topUpAmount, newStage.topUpCurrency)
                    null
                }
            }

            is TopUpStage.Redirect -> {
                redirectionView.apply {
                    // Inside apply, the bare name mode refers to the redirection view's own
                    // property, which holds a RedirectMode. The activity's integer mode is passed
                    // separately below through this@TopUpActivity.
                    mode = newStage.mode
                    redirectionDetails = newStage.redirectionDetails
                    setListener(object : RedirectionView.Listener {
                        override fun onSuccess(paymentDetailsMap: Map<String, String>) {
                            topUpPresenter.onRedirectSuccess(paymentDetailsMap)
                        }

                        override fun onFailure(paymentDetailsMap: Map<String, String>) {
                            topUpPresenter.onRedirectFailure(paymentDetailsMap)
                        }

                        override fun onCancel() {
                            topUpPresenter.onRedirectCancel()
                        }

                        override fun onUrlOpened(url: String) {
                            topUpPresenter.onRedirectUrl(url)
                            // The call is qualified so it closes the redirection view rather than
                            // this activity, whose close() finishes the screen.
                            this@apply.close()
                        }
                    }, this@TopUpActivity.mode)
                    // CARD and CASH both load through the card loader and BANK through the bank
                    // loader. Any other redirect mode only registers the listener.
                    if (newStage.mode == TopUpStage.RedirectMode.CARD || newStage.mode == TopUpStage.RedirectMode.CASH) {
                        loadCardUrl(redirectionDetails.url)
                    } else if (newStage.mode == TopUpStage.RedirectMode.BANK) {
                        loadBankUrl(redirectionDetails.url)
                    }
                }
            }

            is TopUpStage.Summary -> {
                summaryView.apply {
                    // The summary's single action goes back to the presenter, which decides what
                    // follows.
                    bind(newStage.summary) {
                        topUpPresenter.onSummaryAction()
                    }
                }
            }

            is TopUpStage.AutoTopUp -> {
                autoTopUpView.apply {
                    // The view is refreshed from the stage on every visit. Its unsaved-changes
                    // state is what onBackPressed checks.
                    setupAutoTopUp(
                        newStage.preferences,
                        newStage.configuration,
                        newStage.amounts,
                        newStage.canDisable
                    )
                    // Save passes the edited preferences and the enabled switch to the presenter.
                    // Dismiss is reported separately.
                    setAutoTopUpListener(object : AutoTopUpListener {
                        override fun onSaveClicked(preferencesData: AutoTopUpPreferences, enabled: Boolean) {
                            topUpPresenter.onAutoTopUpChanged(preferencesData, enabled)
                        }

                        override fun onDismissed() {
                            topUpPresenter.onAutoTopUpDismissed()
                        }
                    })
                }
            }

            is TopUpStage.SourceSelection -> {
                sourcesView.apply {
                    // This replaces the listener set by the PaymentMethodList stage. Only the
                    // card-related callbacks act here; help, auto top-up, bank, cash and bank
                    // transfer clicks do nothing.
                    setTopUpSourceSelectedListener(object : SourceSelectionListener.Listener {
                        override fun onHelpClicked() {}

                        override fun onAddCardSelected() {
                            topUpPresenter.onAddCardRequested()
                        }

                        override fun onAutoTopUpClicked() {}

                        override fun onAddCreditCardSelected() {
                            topUpPresenter.onAddCardTypeSelected(true)
                        }

                        override fun onAddDebitCardSelected() {
                            topUpPresenter.onAddCardTypeSelected(false)
                        }

                        override fun onBankSelected(bank: TopUpSourceBank) {}

                        override fun onCashClicked() {}

                        override fun onBankTransferClicked() {}

                        override fun onCardSelected(card: TopUpSourceCard) {
                            topUpPresenter.onCardSelected(card)
                        }
                    })
                    // The credit card fee display is always off in card selection, whatever the
                    // flag says.
                    setCreditCardFeeEnabled(false)
                    setChoseCardMode(newStage.cardMode)
                }
            }

            is TopUpStage.Loading -> {
                // Returning here skips the cross-fade and the screen log. This method does not
                // hide the progress again; that needs a later showProgress(false).
                showProgress(true)
                return
            }

            else -> null
        }

        // The old content fades out over 200 ms, the new view is swapped in, and it fades back in
        // over another 200 ms. The listener is cleared first because a ViewPropertyAnimator keeps
        // its listener for later animations. Without clearing it, the end of the fade-in would
        // remove and add the view again.
        if (view != null) {
            val topUpContent = findViewById<FrameLayout>(R.id.topUpContent)
            // Fade out the current stage, swap in the new view and fade it back in
            topUpContent.animate().alpha(0f).setDuration(200L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    topUpContent.animate().setListener(null)
                    topUpContent.removeAllViews()
                    topUpContent.addView(view)
                    topUpContent.animate().alpha(1f).setDuration(200L)
                }
            })
        }
        // Logging happens right away, about 400 ms before the new view is fully visible.
        logStageScreen(newStage)
    }

    override fun logStageScreen(stage: TopUpStage) {
        // For example, an Amount stage in mode 3 or 4 logs "Top Up to Pay Amount", and a method
        // list in mode 2 logs "Initial Top Up". Every other case uses the stage's own screenName.
        val screenName = when {
            stage is TopUpStage.Amount && (mode == 3 || mode == 4) -> "Top Up to Pay Amount"
            stage is TopUpStage.PaymentMethodList && mode == 2 -> "Initial Top Up"
            else -> stage.screenName
        }
        analytics.trackScreen(screenName, TopUpActivity::class.simpleName)
    }

    /**
     * The note is written into the transaction before it is passed to the confirmation screen, so
     * that screen can show it.
     */
    override fun showTopUpSuccess(transaction: Transaction, noteResId: Int?) {
        if (noteResId != null) {
            applyTopUpNote(transaction, noteResId)
        }
        PayConfirmationActivity.startTopUpSuccess(this, transaction)
        finish()
    }

    /**
     * Uses the top-up error screen, whereas showPaymentNetworkError shows the same strings on the
     * not-completed screen.
     */
    override fun showNetworkError() {
        PayConfirmationActivity.startTopUpError(
            this,
            getString(R.string.topup_network_error_title),
            getString(R.string.topup_network_error_description)
        )
        finish()
    }

    override fun onAutoTopUpActivated(preferences: AutoTopUpPreferences?) {
        logAutoTopUp(AutoTopUpState.ACTIVE, preferences)
        PayConfirmationActivity.startAutoTopUpActivated(this, preferences)
        finish()
    }

    /**
     * The positive button returns the presenter to the payment method list so the user can pick
     * another source.
     */
    override fun showCardIssuerCountryBlocked() {
        MainDestinations.create(this, MainDestinations.MainDestination.CARD_ISSUER_COUNTRY_BLOCKED)
            .showWithListener(object : ConfirmDialogHelper.ConfirmDialogListener {
                override fun onPositiveClick() {
                    topUpPresenter.returnToStage(TopUpStage.PaymentMethodList::class.java)
                }
            })
    }

    /**
     * Produces the same screen and strings as showTopUpPending.
     */
    override fun showPaymentPending() {
        PayConfirmationActivity.startTopUpError(
            this,
            getString(R.string.error_topup_pending_title),
            getString(R.string.error_topup_pending_description)
        )
        finish()
    }

    /**
     * Only logs analytics. Navigation on success is left to other callbacks such as
     * onInitialTopUpComplete.
     */
    override fun onInitialCardTopUpSucceeded() {
        logParamEvent(R.string.fire_initial_top_up_succeeded, "source", "card")
        logInitialTopUpResult(LinkSuccessResult.SUCCESS)
    }

    override fun onAutoTopUpDeactivated(preferences: AutoTopUpPreferences?) {
        logAutoTopUp(AutoTopUpState.INACTIVE, preferences)
        PayConfirmationActivity.startAutoTopUpDisabled(this)
        finish()
    }

    override fun showChatError() {
        // The snackbar is anchored to the sourcesContent frame, not to the stage container.
        findViewById<FrameLayout>(R.id.sourcesContent).showSnackbar(getString(R.string.oops_chat_with_us))
    }

    override fun showPaymentNetworkError() {
        PayConfirmationActivity.startTopUpNotCompleted(
            this,
            getString(R.string.topup_network_error_title),
            getString(R.string.topup_network_error_description)
        )
        finish()
    }

    override fun close() {
        finish()
    }

    override fun logTopUpSuccess() {
        logTopUpResult(LinkSuccessResult.SUCCESS)
    }

    /**
     * The keyboard and progress are hidden first so the dialog is not shown over a spinner. The
     * negative button retries after the limit and the positive button cancels.
     */
    override fun showCreditLimitReached(allowedAmount: String) {
        toggleKeyboard(false)
        showProgress(false)
        MainDestinations.createWithAmount(
            this,
            MainDestinations.MainDestination.CURRENT_COUNTRY_CREDIT_REACHED_LIMIT,
            allowedAmount
        ).showWithListener(object : ConfirmDialogHelper.ConfirmDialogListener {
            override fun onNegativeClick() {
                topUpPresenter.retryAfterLimit()
            }

            override fun onPositiveClick() {
                topUpPresenter.onLimitCancel()
            }
        })
    }

    /**
     * Lays out a solid toolbar with the content below it: the title and back icon are grey, the
     * toolbar has no top margin, and the content frame is pushed down by the action bar height.
     * setToolbarTransparent does the opposite.
     */
    override fun setToolbarDark(stringId: Int, hideBackButton: Boolean) {
        // Makes sure the stage container is visible when this toolbar style is applied.
        findViewById<FrameLayout>(R.id.topUpContent).setLayoutVisible(true)
        setScreenTitle(getString(stringId))
        (findViewById<View>(R.id.toolbar) as Toolbar)
            .setTitleTextColor(ContextCompat.getColor(this, R.color.gunmetal_4C4F56))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_grey)
        // The back button is shown unless hideBackButton is true.
        showBackButton(hideBackButton.not())
        setToolbarDarkMode(false)

        findViewById<ConstraintLayout>(R.id.topUpActivity).apply {
            // Padding is reset only when switching from non-fitting to fitting, so repeated calls
            // keep the insets the system applied.
            if (fitsSystemWindows.not()) {
                fitsSystemWindows = true
                setPadding(0, 0, 0, 0)
            }
        }

        findViewById<View>(R.id.toolbar).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = 0
        }

        findViewById<FrameLayout>(R.id.contentFrame).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = resources.getDimensionPixelSize(R.dimen.action_bar_height)
        }
    }

    /**
     * Picks the confirmation screen by mode. Modes 3 to 5 cast the "recipient" extra, which throws
     * if it is missing or of another type. Modes 9 and 13 also return RESULT_OK to the caller that
     * used startActivityForResult. Mode 11 marks the bank as primary. Modes 1 and 2 match no
     * branch, so nothing happens and the activity stays open.
     */
    override fun showPaymentSuccess(transaction: Transaction, noteResId: Int?) {
        if (noteResId != null) {
            applyTopUpNote(transaction, noteResId)
        }
        when (mode) {
            3 -> {
                val merchant = intent.getSerializableExtra("recipient") as Merchant
                PayConfirmationActivity.startMerchantPayment(this, transaction, merchant)
                finish()
            }

            4 -> {
                val friend = intent.getSerializableExtra("recipient") as FriendItem
                PayConfirmationActivity.startFriendPayment(this, transaction, friend)
                finish()
            }

            5 -> {
                val bigPayFriend = intent.getSerializableExtra("recipient") as BigPayFriend
                PayConfirmationActivity.startBigPayFriendPayment(this, transaction, bigPayFriend)
                finish()
            }

            6 -> {
                PayConfirmationActivity.startLocalBankTransfer(this, transaction)
                finish()
            }

            7 -> {
                PayConfirmationActivity.startPaySuccess(this, transaction)
                finish()
            }

            8 -> {
                PayConfirmationActivity.startPurchaseSuccess(this, transaction)
                finish()
            }

            9 -> {
                PayConfirmationActivity.startPaySuccess(this, transaction)
                setResult(Activity.RESULT_OK)
                finish()
            }

            10 -> {
                PayConfirmationActivity.startRemittance(this, transaction)
                finish()
            }

            13 -> {
                PayConfirmationActivity.startPaySuccess(this, transaction)
                setResult(Activity.RESULT_OK)
                finish()
            }

            11, 12 -> {
                PayConfirmationActivity.startBankTransferSuccess(this, transaction, mode == 11)
                finish()
            }
        }
    }

    /**
     * Refreshing simply sends the current location to the presenter again.
     */
    override fun refreshLocation() {
        sendLocation()
    }

    /**
     * Opens the main screen with a cash-success popup and does not finish this activity.
     */
    override fun openCashTopUpSuccess() {
        ActiveCardMainActivity.startWithPopup(this, MainDestinations.MainDestination.TOPUP_CASH_SUCCESS)
    }

    /**
     * The proceed and help labels go to the dialog builder. The positive button opens a support
     * chat only when no proceed option is shown; with a proceed option it does nothing here.
     * Negative is always a no-op.
     */
    override fun showTopUpNotPermitted(showProceedOption: Boolean, proceedOption: String?, helpOption: String?) {
        MainDestinations.createWithOptions(
            this,
            MainDestinations.MainDestination.TOP_UP_NOT_PERMITTED,
            showProceedOption,
            proceedOption,
            helpOption
        ).showWithListener(object : ConfirmDialogHelper.ConfirmDialogListener {
            override fun onNegativeClick() {}
            override fun onPositiveClick() {
                if (!showProceedOption) {
                    zendeskSupportManager.startChat()
                }
            }
        })
    }

    override fun onSourceSelected(source: SourceType) {
        logTopUpSourceSelected(source)
    }

    /**
     * Produces the same screen and strings as showPaymentPending.
     */
    override fun showTopUpPending() {
        PayConfirmationActivity.startTopUpError(
            this,
            getString(R.string.error_topup_pending_title),
            getString(R.string.error_topup_pending_description)
        )
        finish()
    }

    /**
     * Forwarded to the sources view, which owns the auto top-up entry.
     */
    override fun setAutoTopUpRedDotVisible(visible: Boolean) {
        sourcesView.setAutoTopUpRedDotVisibility(visible)
    }

    /**
     * Uses the focused view when there is one and otherwise falls back to the stage container.
     */
    override fun toggleKeyboard(show: Boolean) {
        if (show) {
            (currentFocus ?: findViewById<FrameLayout>(R.id.topUpContent)).showKeyboard()
        } else {
            (currentFocus ?: findViewById<FrameLayout>(R.id.topUpContent)).hideKeyboard()
        }
    }

    /**
     * A given description selects the network-failed title and a missing one selects the generic
     * failed title and description. Pay modes use the result screen with the primary flag set for
     * mode 11; other modes use the top-up failed screen.
     */
    override fun showTopUpFailed(descriptionResId: Int?) {
        val titleResId =
            if (descriptionResId != null) R.string.topup_network_failed_title else R.string.topup_failed_title
        val description = getString(descriptionResId ?: R.string.topup_failed_description)
        if (isPayMode()) {
            PayConfirmationActivity.startResultScreen(this, mode == 11, getString(titleResId), description)
        } else {
            PayConfirmationActivity.startTopUpFailed(this, getString(titleResId), description)
        }
        finish()
    }

    /**
     * Logs the save result only; navigation after a save comes through the activated, created or
     * deactivated callbacks.
     */
    override fun onAutoTopUpSaved(success: Boolean) {
        if (success) {
            logAutoTopUpResult(LinkSuccessResult.SUCCESS)
        } else {
            logAutoTopUpResult(LinkSuccessResult.FAIL)
        }
    }

    override fun logTopUpFailure(reason: String?) {
        logTopUpResult(LinkSuccessResult.FAIL, reason)
    }

    /**
     * Progress stays up while bank selection is open. A cancelled result hides it through the
     * fallback branch, and RESULT_OK forwards the bank id under request 141.
     */
    override fun openBankSelection() {
        showProgress(true)
        SelectBankActivity.startForConnectBankResult(this, 141)
    }

    /**
     * Lays out a toolbar that sits over the content: the title and icon are white, the root no
     * longer fits system windows, the toolbar is pushed down by the status bar height, and the
     * content frame has no top margin. setupToolbar is called again here but not in
     * setToolbarDark.
     */
    override fun setToolbarTransparent(stringId: Int, hideBackButton: Boolean) {
        setupToolbar()
        setScreenTitle(getString(stringId))
        (findViewById<View>(R.id.toolbar) as Toolbar)
            .setTitleTextColor(ContextCompat.getColor(this, R.color.white_FFFFFF))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_light)
        showBackButton(hideBackButton.not())
        setToolbarDarkMode(true)

        findViewById<ConstraintLayout>(R.id.topUpActivity).apply {
            fitsSystemWindows = false
            setPadding(0, 0, 0, 0)
        }

        findViewById<View>(R.id.toolbar).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = statusBarHeight()
        }

        findViewById<FrameLayout>(R.id.contentFrame).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = 0
        }
    }

    override fun openCashTopUpFaq() {
        GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.CASH_TOP_UP)
    }

    override fun onInitialBankTopUpFailed() {
        logParamEvent(R.string.fire_initial_top_up_failed, "source", "bank")
        logInitialTopUpResult(LinkSuccessResult.FAIL)
    }

    /**
     * The limit error screen returns under request 171, where result code 18 passes the chosen
     * limit to the presenter.
     */
    override fun showTransactionLimitError(limit: AmountError) {
        TransactionLimitErrorActivity.startForResult(this, limit, 171)
    }

    /**
     * The complete event is logged only when the transaction has an amount. Cardholders who are
     * not new go to the main screen and new cardholders go to card delivery. This activity then
     * finishes.
     */
    override fun onInitialTopUpComplete(transaction: Transaction) {
        transaction.amount?.let { logTopUpComplete(it) }
        if (!BigPayApp.getComponent(this).get(ProfileManager::class.java).isNewCardholder()) {
            ActiveCardMainActivity.start(this)
        } else {
            CardDeliveryMainActivity.start(this)
        }
        finish()
    }

    /**
     * A successful passcode comes back as request 151. That branch attaches the router again
     * before calling onPasscodeSuccess.
     */
    override fun openPasscode() {
        PasscodeActivity.startPassConfirmation(this, 151)
    }

    override fun onAutoTopUpCreated(preferences: AutoTopUpPreferences?) {
        logAutoTopUp(AutoTopUpState.NEW, preferences)
        PayConfirmationActivity.startAutoTopUpActivated(this, preferences)
        finish()
    }

    /**
     * The location, whatever the base activity holds in currentLocation, is converted with
     * toLocationData and given to the presenter.
     */
    override fun sendLocation() {
        topUpPresenter.setLocation(toLocationData(currentLocation))
    }

    override fun onInitialBankTopUpSucceeded() {
        logParamEvent(R.string.fire_initial_top_up_succeeded, "source", "bank")
        logInitialTopUpResult(LinkSuccessResult.SUCCESS)
    }

    /**
     * The amount is put into the route as given. For example "50" gives "/topup/cash?amount=50".
     */
    override fun openCashTopUp(amount: String) {
        FlutterBPActivity.start(this, FlutterArgs("/topup/cash?amount=$amount"))
    }

    /**
     * Exactly one of the progress bar and the stage container is visible afterwards. The keyboard
     * is hidden in both cases.
     */
    override fun showProgress(show: Boolean) {
        val shownView: View =
            if (show) findViewById<ProgressBar>(R.id.topUpProgress) else findViewById<FrameLayout>(R.id.topUpContent)
        shownView.makeVisible()
        val hiddenView: View =
            if (show) findViewById<FrameLayout>(R.id.topUpContent) else findViewById<ProgressBar>(R.id.topUpProgress)
        hiddenView.makeGone()
        (currentFocus ?: findViewById<FrameLayout>(R.id.topUpContent)).hideKeyboard()
    }

    /**
     * Opens under request 181. A RESULT_OK return shows progress and calls onCardFeeAccepted. The
     * limit is formatted with no decimal places.
     */
    override fun showCreditCardFeeInfo(creditCardFeeTopUpLimit: BigDecimal) {
        GenericInformActivity.launchForResult(
            this,
            181,
            GenericInformModel(
                image = R.drawable.ic_credit_card_topup_fee_disclaimer,
                title = getString(R.string.auto_topup_credit_card_fee_dialog_title),
                content = getString(
                    R.string.auto_topup_credit_card_fee_dialog_message,
                    creditCardFeeTopUpLimit.formatDecimalSeparator(0, true)
                ),
                primaryButtonText = getString(R.string.got_it_no_exclamation),
                titleTextSize = resources.getDimension(R.dimen.text_size_20),
                contentTextSize = resources.getDimension(R.dimen.text_size_16),
                backEnabled = true
            )
        )
    }

    /**
     * The dismiss callback is stored before launching so the launcher can run it when the fee
     * screen returns, whatever the result.
     */
    override fun showCreditCardFeeDialog(limit: BigDecimal, autoShown: Boolean, onDismiss: () -> Unit) {
        pendingDismiss = onDismiss
        creditCardFeeLauncher.launch(CreditCardTopupFeeActivity.createIntent(this, limit, autoShown))
    }

    /**
     * Only updates the auto top-up view; it does not change which stage is shown.
     */
    override fun setAutoTopUpCard(card: TopUpSourceCard) {
        autoTopUpView.setCard(card)
    }

    override fun onInitialCardTopUpStarted() {
        logParamEvent(R.string.fire_initial_top_up_start, "source", "card")
    }

    override fun onInitialCardTopUpFailed() {
        logParamEvent(R.string.fire_initial_top_up_failed, "source", "card")
        logInitialTopUpResult(LinkSuccessResult.FAIL)
    }

    /**
     * Logs a failure event and shows the rejected screen with the generic failed strings.
     */
    override fun showInitialTopUpFailed() {
        logEvent(R.string.fire_initial_top_up_failed)
        PayConfirmationActivity.startInitialTopUpRejected(
            this,
            getString(R.string.topup_failed_title),
            getString(R.string.topup_failed_description)
        )
        finish()
    }

    override fun onInitialBankTopUpStarted() {
        logParamEvent(R.string.fire_initial_top_up_start, "source", "bank")
    }

    /**
     * Both the title and the description come from the error code, with generic fallbacks. Invalid
     * or exceeding cash amounts get a change-amount button, an exceeded daily cash limit gets a
     * got-it button, and every other code, null included, gets no button text.
     */
    override fun showTopUpError(errorCode: ErrorCode?) {
        val title = getErrorTitle(errorCode)
        val description = getErrorDescription(errorCode)
        val buttonText = when (errorCode) {
            ErrorCode.CASH_TOP_UP_AMOUNT_IS_INVALID,
            ErrorCode.EXCEEDING_DAILY_CASH_TOP_UP_LIMIT -> getString(R.string.change_amount)

            ErrorCode.EXCEEDED_DAILY_CASH_TOP_UP_LIMIT -> getString(R.string.got_it_no_exclamation)
            else -> null
        }
        PayConfirmationActivity.startTopUpFailedWithCta(this, title, description, buttonText)
        finish()
    }

    /**
     * Logs the initial-flow failure and shows the initial error screen. Unlike showTopUpError it
     * adds no button text.
     */
    override fun showInitialTopUpError(errorCode: ErrorCode?) {
        logEvent(R.string.fire_initial_top_up_failed)
        val title = getErrorTitle(errorCode)
        val description = getErrorDescription(errorCode)
        PayConfirmationActivity.startInitialTopUpError(this, title, description)
        finish()
    }

    /**
     * With start_payment_key set, the flow opens on Loading, because setupPresenter has already
     * preset the amount. Otherwise it opens on Amount with the prefill, which is 0.0 when absent.
     */
    override fun getInitialStage(): TopUpStage = when {
        shouldStartPayment() -> TopUpStage.Loading
        else -> TopUpStage.Amount(
            intent.getDoubleExtra("prefill_amount_key", 0.0).formatAmount()
        )
    }

    /**
     * Public so the card form's scan action can call it. The keyboard is hidden before the helper
     * starts, and the scan result comes back as request 131.
     */
    fun requestModuleInstall() {
        toggleKeyboard(false)
        moduleInstallHelper.installAndStart(this, 131)
    }

    /**
     * The note string receives the top-up amount with two decimals and the available balance with
     * no decimals, both taken from the presenter.
     */
    private fun applyTopUpNote(transaction: Transaction, @StringRes noteResId: Int) {
        val amount = topUpPresenter.topUpAmount?.formatDecimalSeparator(2, true)
        val balance = topUpPresenter.availableBalance?.formatDecimalSeparator(0, true)
        transaction.topUpNote = getString(noteResId, amount, balance)
    }

    /**
     * Uses the code's localized message and falls back to the generic failed description when the
     * code is null or has no message.
     */
    private fun getErrorDescription(errorCode: ErrorCode?): String =
        errorCode?.getLocalizedError(this) ?: getString(R.string.topup_failed_description)

    /**
     * AMOUNT_IS_INVALID and a null code share the generic failed title. The three cash codes get
     * their own titles, and any other code gets error_top_up_failed.
     */
    private fun getErrorTitle(errorCode: ErrorCode?): String {
        val titleResId = when (errorCode) {
            ErrorCode.CASH_TOP_UP_AMOUNT_IS_INVALID -> R.string.error_title_cash_top_up_amount
            ErrorCode.EXCEEDING_DAILY_CASH_TOP_UP_LIMIT -> R.string.error_title_cash_top_up_limit_exceeded
            ErrorCode.EXCEEDED_DAILY_CASH_TOP_UP_LIMIT -> R.string.error_title_cash_top_up_limit_exceeding
            ErrorCode.AMOUNT_IS_INVALID -> R.string.topup_failed_title
            null -> R.string.topup_failed_title
            else -> R.string.error_top_up_failed
        }
        return getString(titleResId)
    }

    /**
     * Starts the fee screen directly, not through creditCardFeeLauncher, so no stored dismiss
     * callback runs when it closes.
     */
    private fun showAmountFee(limit: BigDecimal, autoShown: Boolean = false) {
        CreditCardTopupFeeActivity.start(this, limit, autoShown)
    }

    private fun logTopUpComplete(amount: BigDecimal) {
        logAmountEvent(R.string.fire_topup_complete, "top_up_amount", amount.toDouble())
    }

    /**
     * A plain alert whose OK button only closes it. The CVC dialog has already been dismissed by
     * this point.
     */
    private fun showInvalidCvcError() {
        AlertDialog.Builder(this, R.style.BlueTextDialogTheme_BlackTitle)
            .setTitle(R.string.invalid_cvc_error_title)
            .setMessage(R.string.invalid_cvc_error_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The dialog variable is declared before the buttons so their click handlers can dismiss the
     * dialog built at the end. The dialog cannot be cancelled, so only the two buttons close it.
     * Either way the dismiss listener hides the keyboard and calls onCvcDialogDismissed, including
     * after a submit.
     */
    private fun showCvcConfirmDialog(card: TopUpSourceCard, amount: Double?, currency: String?) {
        var dialog: AlertDialog? = null
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.view_cvc_confirm_dialog, findViewById<FrameLayout>(R.id.topUpContent), false)
        // Only the last four digits go into the masked card text shown in the message.
        val cardMask = getString(R.string.adyen_card_mask_format, card.lastFourDigits)
        dialogView.findViewById<TextView>(R.id.message).text =
            getString(R.string.verify_your_card_message, cardMask)

        val cvcInput = dialogView.findViewById<AppCompatEditText>(R.id.cvcInputEditText)
        cvcInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(cvc: Editable) {
                super.afterTextChanged(cvc)
                // The verify button turns on when exactly three characters are entered and turns
                // off again for any other length.
                dialogView.findViewById<Button>(R.id.positiveButton).isEnabled = cvc.length == 3
            }
        })

        val negativeButton = dialogView.findViewById<Button>(R.id.negativeButton)
        negativeButton.setText(R.string.cancel)
        negativeButton.onSingleClick {
            cvcInput.hideKeyboard()
            dialog?.dismiss()
        }

        val positiveButton = dialogView.findViewById<Button>(R.id.positiveButton)
        // Without an amount the button reads verify. With one, it shows the currency and the
        // amount with two decimals.
        if (amount == null) {
            positiveButton.text = getString(R.string.verify)
        } else {
            positiveButton.text =
                getString(R.string.verify_your_card_add_button_format, currency, amount.formatDecimals(2))
        }
        positiveButton.onSingleClick {
            cvcInput.hideKeyboard()
            val cvc = cvcInput.text.toString()
            // CvcValidator is checked as well as the length rule. An invalid code shows the error
            // alert, and the dialog is dismissed in both cases.
            if (CvcValidator.isValid(cvc)) {
                topUpPresenter.submitCvc(card, cvc)
            } else {
                showInvalidCvcError()
            }
            dialog?.dismiss()
        }

        dialog = AlertDialog.Builder(this, R.style.BlueTextDialogTheme_BlackTitle)
            .setTitle(R.string.verify_your_card_title)
            .setCancelable(false)
            .setView(dialogView)
            .setOnDismissListener {
                toggleKeyboard(false)
                topUpPresenter.onCvcDialogDismissed()
            }
            .show()
        // The 150 ms delay lets the dialog window take focus before the keyboard is requested.
        cvcInput.postDelayed({ cvcInput.showKeyboard() }, 150L)
    }

    /**
     * A null intent or a missing extra both count as false.
     */
    private fun shouldStartPayment(): Boolean = intent?.getBooleanExtra("start_payment_key", false) ?: false

    /**
     * The helper is created and initialised once in onCreate, before requestModuleInstall can use
     * it.
     */
    private fun initModuleInstallHelper() {
        moduleInstallHelper = ModuleInstallHelper(this).apply {
            init()
        }
    }

    /**
     * Mode 1 uses the default presenter, mode 2 the initial one, and modes 3 to 13 the payment
     * one. The back button is shown in every mode except 2. With startPayment, the amount comes
     * from presetAmount, or 1.0 when that is null, formatted before it is set.
     */
    private fun setupPresenter(topUpMode: Int, startPayment: Boolean) {
        val component = BigPayApp.getComponent(this)
        mode = topUpMode
        when (topUpMode) {
            1 -> {
                topUpPresenter = component.createPresenterDefault()
                showBackButton(true)
            }

            2 -> topUpPresenter = component.createPresenterInitial()

            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> {
                topUpPresenter = component.createPresenterPayment()
                showBackButton(true)
            }
        }
        if (startPayment) {
            val amount = topUpPresenter.presetAmount ?: 1.0
            topUpPresenter.setAmount(amount.formatAmount())
        }
    }

    // Modes 11 and 12 only offer bank sources
    private fun isPayMode(): Boolean = mode == 11 || mode == 12

    /**
     * Only mode 1 passes the account flag to the presenter. The account and home flows open for
     * any mode whose flags are set.
     */
    private fun handleFlowExtras(flowMode: Int) {
        accountFlow = intent.getBooleanExtra("account_flow_key", false)
        val homeFlow = intent.getBooleanExtra("home_flow_key", false)
        if (flowMode == 1) {
            topUpPresenter.setAccountFlow(accountFlow)
        }
        if (accountFlow) openAccountFlow()
        if (homeFlow) openHomeFlow()
    }

    /**
     * Only the initial mode logs a screen view here. The other modes are logged per stage through
     * logStageScreen.
     */
    private fun trackScreen() {
        if (mode == 2) {
            trackScreenView(getScreenName())
        }
    }

    companion object {

        /**
         * Every starter except startFromHome builds its intent here. accountFlow and startPayment
         * default to false.
         */
        private fun buildIntent(
            context: Context,
            mode: Int,
            prefillAmount: Double,
            accountFlow: Boolean = false,
            startPayment: Boolean = false
        ): Intent {
            val intent = Intent(context, TopUpActivity::class.java)
            intent.putExtra("account_flow_key", accountFlow)
            intent.putExtra("prefill_amount_key", prefillAmount)
            intent.putExtra("start_payment_key", startPayment)
            return intent.putExtra("mode", mode)
        }

        /**
         * The start event is logged before launch. CLEAR_TASK together with NEW_TASK makes this
         * activity the only one in a fresh task.
         */
        fun startInitialTopUp(context: Context) {
            context.logEvent(R.string.fire_initial_top_up_start)
            val intent = buildIntent(context, 2, 0.0)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun start(context: Context) {
            context.startActivity(buildIntent(context, 1, 0.0))
        }

        fun startFromAccount(context: Context) {
            context.startActivity(buildIntent(context, 1, 0.0, accountFlow = true))
        }

        /**
         * Builds its own intent without the prefill or start_payment extras, so onCreate falls
         * back to 0.0 and false.
         */
        fun startFromHome(context: Context) {
            val intent = Intent(context, TopUpActivity::class.java)
            intent.putExtra("mode", 1)
            intent.putExtra("home_flow_key", true)
            context.startActivity(intent)
        }

        /**
         * Mode 13 finishes with RESULT_OK on success, which the caller receives under requestCode.
         */
        fun startForPaymentResult(context: Activity, requestCode: Int, amount: Double) {
            context.startActivityForResult(buildIntent(context, 13, amount), requestCode)
        }

        /**
         * A primary bank uses mode 11 and any other bank uses mode 12. Both prefill 1.0.
         */
        fun startBankTopUp(context: Context, isPrimary: Boolean, startPayment: Boolean = false) {
            context.startActivity(buildIntent(context, if (isPrimary) 11 else 12, 1.0, startPayment = startPayment))
        }

        fun startForPurchase(context: Context, amount: Double) {
            context.startActivity(buildIntent(context, 8, amount))
        }

        /**
         * The BigDecimal prefill travels as a Double extra. Mode 9 returns RESULT_OK on success.
         */
        fun startForCheckoutResult(context: Activity, requestCode: Int, prefillAmount: BigDecimal) {
            context.startActivityForResult(buildIntent(context, 9, prefillAmount.toDouble()), requestCode)
        }

        fun startForReload(context: Context, amount: Double) {
            context.startActivity(buildIntent(context, 7, amount))
        }

        /**
         * The friend goes into the "recipient" extra, which showPaymentSuccess casts back to
         * FriendItem for mode 4.
         */
        fun startToPayFriend(context: Context, friend: FriendItem, amount: Double) {
            val intent = buildIntent(context, 4, amount)
            intent.putExtra("recipient", friend)
            context.startActivity(intent)
        }

        fun startForTransfer(context: Context, amount: Double) {
            context.startActivity(buildIntent(context, 6, amount))
        }

        /**
         * Mode 5 stores the aliased Friend type under "recipient", and showPaymentSuccess casts it
         * back to that type.
         */
        fun startToPayBigPayFriend(context: Context, bigPayFriend: BigPayFriend, amount: Double) {
            val intent = buildIntent(context, 5, amount)
            intent.putExtra("recipient", bigPayFriend)
            context.startActivity(intent)
        }

        fun startForRemittance(context: Context, amount: Double) {
            context.startActivity(buildIntent(context, 10, amount))
        }
    }
}
