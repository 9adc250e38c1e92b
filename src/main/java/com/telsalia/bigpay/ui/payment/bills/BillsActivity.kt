/*
 * Runs a multi-step bill payment flow inside one activity by swapping lazily created stage views
 * in a single FrameLayout container as the injected BillsPresenter calls the BillsViewCallbacks
 * and BillsRouter methods. These stages are the saved bills list, the company picker, bill
 * details, the review screen, the receipt and the reminder editor. Each show method sets the
 * toolbar title and style, toggles the background view, binds that stage's buttons back to the
 * presenter, and then replaces the container's child. The presenter is registered and attached
 * from onStart until onStop. Passcode, OTP and error-dialog screens are launched for a result, and
 * their outcomes are routed back to the presenter by request code. Confirm, preview and result
 * steps leave this activity through Navigator.
 */
package com.telsalia.bigpay.ui.payment.bills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.exceptions.ErrorCodedProtocolException
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.bills.receipt.BillsReceiptView
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorActivity
import com.telsalia.bigpay.util.analytics.BillSource
import com.telsalia.bigpay.util.analytics.Navigator
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.TypefaceToolbar
import base.BaseActivity
import billdetails.BillDetailsContract
import billdetails.BillDetailsView
import kn.AccountType
import billing.BillCompany
import billing.PayBillDetails
import billing.PayBillResponse
import billing.Reminder
import billing.SavedCompany
import clicks.bind
import di.ActivityComponent
import inform.GenericInformModel
import javax.inject.Inject
import jn.AmountError
import logging.Logger2
import pv.ToastUtils
import presenters.BillsPresenter
import receipt.BillsReceiptData
import reminders.ReminderView
import review.ReviewDetailsView
import savedcompanies.SavedCompaniesView
import qv.LayoutUtils
import screen.setToolbarPadding
import screen.setupToolbar
import screen.showToolbar
import selectcompany.SelectCompanyView
import analytics.ButtonLabel
import views.setVisible

class BillsActivity : BaseActivity(), BillsViewCallbacks, BillsRouter {

    override fun getScreenName(): String = ""

    /**
     * Each stage view is built on first use and then reused, so its state carries over between
     * show calls; every show method clears the container before adding one view.
     */
    private val savedCompaniesView: SavedCompaniesView by lazy { SavedCompaniesView(this@BillsActivity) }
    private val selectCompanyView: SelectCompanyView by lazy { SelectCompanyView(this@BillsActivity) }
    private val billDetailsView: BillDetailsView by lazy { BillDetailsView(this@BillsActivity) }
    private val reviewDetailsView: ReviewDetailsView by lazy { ReviewDetailsView(this@BillsActivity) }
    private val receiptView: BillsReceiptView by lazy { BillsReceiptView(this@BillsActivity) }
    private val reminderView: ReminderView by lazy { ReminderView(this@BillsActivity) }

    /**
     * This is lateinit, so injection must run before onCreate reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: BillsPresenter

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bills)
        setupToolbar()
        applyToolbarTopMargin()

        // The extra is cast to a non-null BillSource, so starting this activity without it, rather
        // than through createIntent or start, makes the cast throw.
        presenter.setBillSource(intent.getSerializableExtra(KEY_BILL_SOURCE) as BillSource)

        Navigator.register(this)
    }

    /**
     * Registering and attaching here, with the reverse in onStop, keeps the presenter talking to
     * this view only while it is visible.
     */
    override fun onStart() {
        super.onStart()
        presenter.register(this)
        presenter.attachView(this)
    }

    /**
     * Pushes the toolbar container below the status bar; for example, a 24px status bar gives a
     * 24px top margin. The params are assigned back so the view lays out again with the new
     * margin.
     */
    private fun applyToolbarTopMargin() {
        val statusBarHeight = LayoutUtils.statusBarHeight()
        findViewById<LinearLayout>(R.id.toolbarContainer).let {
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            it.layoutParams = layoutParams
        }
    }

    override fun onStop() {
        presenter.unregister(this)
        presenter.detachView(this)
        super.onStop()
    }

    /**
     * The presenter is attached and registered again before the result is forwarded, so it has a
     * view when it reacts to the outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.attachView(this)
        presenter.register(this)
        if (requestCode == REQUEST_CODE_BILLS_PASSCODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            presenter.onPasscodeVerified()
        } else if (requestCode == REQUEST_CODE_OTP_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // A successful OTP result without a token is logged and ends the flow instead of
            // passing null to the presenter.
            if (data?.getStringExtra(KEY_OTP_TOKEN) != null) {
                presenter.onOtpTokenReceived(data.getStringExtra(KEY_OTP_TOKEN))
            } else {
                Logger2.logError(IllegalStateException("Otp token returned null, something wrong happened"))
                finishFlow()
            }
        } else if (requestCode == REQUEST_CODE_GENERIC_ERROR_DIALOG) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onErrorDialogConfirmed()
            } else {
                presenter.onErrorDialogDismissed()
            }
        }
    }

    /**
     * super is not called, so the presenter decides whether back moves to an earlier stage or
     * leaves the flow.
     */
    override fun onBackPressed() {
        tracker.trackButtonClick(ButtonLabel.BACK)
        presenter.onBackClicked()
    }

    private fun styleDarkToolbar() {
        findViewById<FrameLayout>(R.id.activityBillsStageContainer).setToolbarPadding(true)

        val toolbar = findViewById<TypefaceToolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.gunmetal_4C4F56))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_grey)
    }

    private fun styleLightToolbar() {
        setupToolbar()

        val toolbar = findViewById<TypefaceToolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white_FFFFFF))

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_light)

    }

    /**
     * The message is only logged through the tracker, not shown to the user, and a null message is
     * ignored.
     */
    override fun showMessage(message: String?) {
        message ?: return
        tracker.log(message, BillsActivity::class.simpleName)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Coded protocol errors map to toasts. Balance and OTP errors ask the user to try again.
     * Amount, scale, currency and inactive-company errors point to chat. Any other code shows the
     * server's message, falling back to try-again. Errors without a code show the generic error
     * instead.
     */
    override fun showError(error: Throwable) {
        if (error is ErrorCodedProtocolException) {
            // A code that matches none of the listed constants falls through to the else branch.
            val code = ErrorCode.fromCode(error.errorModel.code)
            when (code) {
                ErrorCode.BILL_PAYMENTS_NOT_ENOUGH_CARD_BALANCE,
                ErrorCode.INVALID_OTP_TOKEN -> {
                    ToastUtils.show(this, getString(R.string.oops_try_again))
                }
                ErrorCode.BILL_PAYMENTS_INVALID_AMOUNT_LESS_MIN,
                ErrorCode.BILL_PAYMENTS_INVALID_AMOUNT_GREATER_MAX,
                ErrorCode.BILL_PAYMENTS_INVALID_AMOUNT_SCALE,
                ErrorCode.BILL_PAYMENTS_INVALID_CURRENCY,
                ErrorCode.BILL_PAYMENTS_COMPANY_INACTIVE -> {
                    ToastUtils.show(this, getString(R.string.oops_chat_with_us))
                }
                else -> {
                    ToastUtils.show(this, error.errorModel.errorMessage ?: getString(R.string.oops_try_again))
                }
            }
        } else {
            showGenericError()
        }
    }

    /**
     * Opens passcode confirmation; only a RESULT_OK for this request code reaches
     * presenter.onPasscodeVerified.
     */
    override fun exit() {
        PasscodeActivity.startPassConfirmation(this, REQUEST_CODE_BILLS_PASSCODE_ACTIVITY)
    }

    override fun openFlow(limit: AmountError) {
        TransactionLimitErrorActivity.start(this, limit)
    }

    /**
     * Starts OTP verification for a result; the token comes back under KEY_OTP_TOKEN and is
     * handled in onActivityResult.
     */
    override fun openPaymentMethods() {
        OtpVerificationActivity.startForResult(this, REQUEST_CODE_OTP_ACTIVITY)
    }

    /**
     * Shows the reminder editor. Save and remove read the reminder details from the shared bill
     * details view at click time, so what was entered on the details stage is used.
     */
    override fun showSelectedAccount(reminder: Reminder?) {
        showToolbar(isTransparent = true)
        styleDarkToolbar()

        findViewById<View>(R.id.activityBillsBackground).setVisible(false)

        reminderView.apply {
            setOnSaveReminderListener { this@BillsActivity.presenter.onSaveReminder(it, billDetailsView.presenter.getReminderDetails()) }
            findViewById<Button>(R.id.billsReminderRemove).bind(ButtonLabel.REMOVE, onClick = { this@BillsActivity.presenter.onRemoveReminder(billDetailsView.presenter.getReminderDetails()) })
            setReminder(reminder)
        }

        findViewById<FrameLayout>(R.id.activityBillsStageContainer).apply {
            removeAllViews()
            addView(reminderView)
        }
    }

    /**
     * Lists saved companies; tapping one calls onSavedCompanySelected, and the new-bill section
     * starts the new company path through onNewBillClicked.
     */
    override fun showBills(companies: ArrayList<SavedCompany>) {
        showToolbar(getString(R.string.select_bill))
        styleDarkToolbar()

        findViewById<View>(R.id.activityBillsBackground).setVisible(false)

        savedCompaniesView.apply {
            setOnSavedCompanyClickListener { this@BillsActivity.presenter.onSavedCompanySelected(it) }
            findViewById<TextView>(R.id.billsSavedNewTransferSection).bind(ButtonLabel.NEW_BILL, onClick = { this@BillsActivity.presenter.onNewBillClicked() })
            setCompaniesList(companies)
        }

        findViewById<FrameLayout>(R.id.activityBillsStageContainer).apply {
            removeAllViews()
            addView(savedCompaniesView)
        }
    }

    /**
     * In the saved flow the list and click listener are not set again, so the picker shows
     * whatever it was last given.
     */
    override fun showCompanies(companies: ArrayList<BillCompany>, isSavedFlow: Boolean) {
        showToolbar(getString(R.string.select_company))
        styleDarkToolbar()

        findViewById<View>(R.id.activityBillsBackground).setVisible(false)

        if (!isSavedFlow) {
            selectCompanyView.setCompanies(companies)
            selectCompanyView.setOnCompanyClickListener { selectedCompany -> presenter.onCompanySelected(selectedCompany) }
        }

        findViewById<FrameLayout>(R.id.activityBillsStageContainer).apply {
            removeAllViews()
            addView(selectCompanyView)
        }

    }

    /**
     * Detail stage for a newly picked company. Tapping the company name field acts like back,
     * returning to the picker. The help icon opens account-number help for this company.
     */
    override fun showCompanyDetail(selectedCompany: BillCompany, reminder: Reminder?) {
        showToolbar(getString(R.string.bill_details))
        styleLightToolbar()

        findViewById<View>(R.id.activityBillsBackground).setVisible(true)

        billDetailsView.apply {
            // Null as the first argument marks a new company, while showBillDetail passes the
            // SavedCompany.
            setOnNextClickedListener { this@BillsActivity.presenter.onNextClicked(null, billDetailsView.presenter.collectBillDetails()) }
            findViewById<TextView>(R.id.billsDetailsAddReminder).bind(ButtonLabel.ADD_REMINDER, onClick = { this@BillsActivity.presenter.onAddReminderClicked() })
            findViewById<HighlightMaterialEditText>(R.id.billsDetailsCompanyName).bind(onClick = { onBackPressed() })
            findViewById<ImageView>(R.id.openAccountNumberImage).bind(onClick = { this@BillsActivity.presenter.onAccountNumberHelpClicked(selectedCompany) })
        }


        findViewById<FrameLayout>(R.id.activityBillsStageContainer).apply {
            removeAllViews()
            addView(billDetailsView)
        }

        // Reminder, company and stored account number are filled in after the view is in the
        // container.
        billDetailsView.apply {
            setReminderData(reminder)
            setCompany(selectedCompany)
            showAccountNumber(this@BillsActivity.presenter.getAccountNumberFor(selectedCompany))
        }

    }

    /**
     * Leaves the stage container; the confirm screen is opened through Navigator with the source
     * and details.
     */
    override fun showPaymentConfirm(billSource: BillSource, payBillDetails: PayBillDetails) = Navigator.openPaymentConfirm(this, billSource, payBillDetails)

    /**
     * Shows the receipt stage and hides the background view; the window gradient shows behind the
     * receipt.
     */
    override fun showPaymentMethod(receiptData: PayBillResponse) {
        val title = getString(R.string.payment_submitted)
        showToolbar(title, false)
        styleLightToolbar()

        findViewById<View>(R.id.activityBillsBackground).setVisible(false)
        window.setBackgroundDrawableResource(R.drawable.common_gradient_background_new)
        // The receipt's display name uses customName when present, else defaultName.
        receiptView.loadBillData(BillsReceiptData(
                receiptData.reference,
                receiptData.destDisplayName,
                receiptData.amount,
                receiptData.fee,
                receiptData.date,
                receiptData.customName ?: receiptData.defaultName,
                receiptData.paymentMethod,
                receiptData.transactionTime
        ))

        // Done tells the presenter first, then starts the main card screen through
        // finishFlow(true).
        receiptView.findViewById<TextView>(R.id.doneButton).bind(ButtonLabel.DONE, onClick = {
            presenter.onDoneClicked()
            finishFlow(true)
        })

        findViewById<FrameLayout>(R.id.activityBillsStageContainer).apply {
            removeAllViews()
            addView(receiptView)
        }
    }

    override fun showPaymentPreview(billSource: BillSource, payBillDetails: PayBillDetails, payBillResponse: PayBillResponse, isEditable: Boolean) {
        Navigator.openPaymentPreview(this, billSource, payBillDetails, payBillResponse, isEditable)
    }

    override fun showPaymentResult(billSource: BillSource, payBillDetails: PayBillDetails, payBillResponse: PayBillResponse) {
        Navigator.openPaymentResult(this, billSource, payBillDetails, payBillResponse)
    }

    /**
     * True starts ActiveCardMainActivity. False only finishes this activity.
     */
    override fun finishFlow(goToMain: Boolean) {
        if (goToMain) {
            ActiveCardMainActivity.start(this)
        } else {
            finish()
        }
    }

    /**
     * Saved-company variant of the detail stage: the toolbar shows the company's name, and only
     * next and add-reminder are bound here.
     */
    override fun showBillDetail(selectedCompany: SavedCompany, reminder: Reminder?) {
        showToolbar(selectedCompany.company.name)
        styleLightToolbar()

        findViewById<View>(R.id.activityBillsBackground).setVisible(true)

        billDetailsView.apply {
            setOnNextClickedListener { this@BillsActivity.presenter.onNextClicked(selectedCompany, billDetailsView.presenter.collectBillDetails()) }
            findViewById<TextView>(R.id.billsDetailsAddReminder).bind(ButtonLabel.ADD_REMINDER, onClick = { this@BillsActivity.presenter.onAddReminderClicked() })
        }

        findViewById<FrameLayout>(R.id.activityBillsStageContainer).apply {
            removeAllViews()
            addView(billDetailsView)
        }

        billDetailsView.apply {
            setReminderData(reminder)
            setCompanyForSavedFlow(selectedCompany)
        }
    }

    override fun openAccountNumberHelp(company: BillCompany) {
        AccountNumberHelpActivity.start(this, company)
    }

    /**
     * canPay is passed to the review view together with the details; the pay button forwards to
     * presenter.onPayClicked.
     */
    override fun showBillStatus(billDetails: PayBillDetails, canPay: Boolean) {
        showToolbar(getString(R.string.review_bill_details))
        styleDarkToolbar()

        findViewById<View>(R.id.activityBillsBackground).setVisible(false)

        reviewDetailsView.setBillDetails(billDetails, canPay)
        reviewDetailsView.findViewById<Button>(R.id.billsReviewDetailsBtnPay).bind(ButtonLabel.PAY, onClick = { presenter.onPayClicked() })

        findViewById<FrameLayout>(R.id.activityBillsStageContainer).apply {
            removeAllViews()
            addView(reviewDetailsView)
        }
    }

    /**
     * Launches the shared inform screen with a fixed declined image, title and content. The body
     * text and button label come from the given ids. The outcome returns under
     * REQUEST_CODE_GENERIC_ERROR_DIALOG and reaches onErrorDialogConfirmed or
     * onErrorDialogDismissed.
     */
    fun showErrorDialog(bodyId: Int, buttonTextId: Int) {
        GenericInformActivity.launchForResult(this, REQUEST_CODE_GENERIC_ERROR_DIALOG, GenericInformModel(
                image = R.drawable.bill_payment_declined,
                title = getString(R.string.bill_payment_2),
                content = getString(R.string.bill_error_payment_declined),
                secondaryParagraph = getString(bodyId),
                primaryButtonText = getString(buttonTextId),
                titleTextSize = resources.getDimension(R.dimen.text_size_20),
                secondaryParagraphSize = resources.getDimension(R.dimen.text_size_16).toDouble(),
                backEnabled = true))
    }

    /**
     * Only BILL_DECLINED_INVALID_ACCOUNT_NUMBER gets the dialog. Every other code, including null,
     * shows the generic error.
     */
    override fun showTransactionStatus(data: PayBillDetails, errorCode: ErrorCode?, status: Transaction.Status) {
        when (errorCode) {
            ErrorCode.BILL_DECLINED_INVALID_ACCOUNT_NUMBER -> {
                // ACCOUNT_NUMBER bills get the no-account-number text; any other account type gets
                // the phone-number text.
                showErrorDialog(
                        if (data.accountType == AccountType.ACCOUNT_NUMBER) R.string.bill_error_no_account_number else R.string.bill_error_no_phone_number,
                        R.string.change_bill_details
                )
            }
            else -> {
                showGenericError()
            }
        }
    }

    /**
     * Input errors are shown by the bill details view's own presenter, not by this activity.
     */
    override fun showBillDetailsError(error: BillDetailsContract.Presenter.InputError) {
        billDetailsView.presenter.showInputError(error)
    }

    /**
     * The request codes must stay distinct, because onActivityResult tells the results apart by
     * them alone.
     */
    companion object {
        private const val KEY_BILL_SOURCE = "BILL_SOURCE"
        private const val KEY_OTP_TOKEN = "bp.otptoken"
        private const val REQUEST_CODE_OTP_ACTIVITY = 123
        private const val REQUEST_CODE_BILLS_PASSCODE_ACTIVITY = 145
        private const val REQUEST_CODE_GENERIC_ERROR_DIALOG = 150

        /**
         * Builds the only intent shape onCreate accepts, carrying the bill source under
         * KEY_BILL_SOURCE.
         */
        fun createIntent(context: Context, billSource: BillSource): Intent {
            val intent = Intent(context, BillsActivity::class.java)
            intent.putExtra(KEY_BILL_SOURCE, billSource)
            return intent
        }

        fun start(context: Context, billSource: BillSource) {
            context.startActivity(createIntent(context, billSource))
        }
    }
}
