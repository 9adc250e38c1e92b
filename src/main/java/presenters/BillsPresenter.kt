package presenters

import api.ApiExecutor
import api.BillsApi
import api.ServerError
import api.serverError
import billdetails.BillDetailsContract.Presenter.InputError
import billdetails.BillDetailsInput
import billing.BillCompany
import billing.BillPaymentRequest
import billing.BillReminderRequest
import billing.PayBillDetails
import billing.PayBillResponse
import billing.Reminder
import billing.SavedCompany
import com.telsalia.bigpay.model.network.exceptions.ErrorCodedProtocolException
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.payment.bills.BillsRouter
import com.telsalia.bigpay.ui.payment.bills.BillsViewCallbacks
import com.telsalia.bigpay.util.analytics.BillSource
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import jn.TransactionLimitType
import kn.AccountType
import mvp.BasePresenter

/**
 * Paying a bill, one page after another: the saved bills (or, without any, the companies), a
 * company, the bill's details (customer number, amount) checked here and then with the company,
 * the review, the passcode (and a one-time code where the back end asks for one), the receipt.
 * A saved bill can get a monthly reminder. Back goes to the page before; from the first, out.
 */
class BillsPresenter @Inject constructor(
    private val api: BillsApi,
    private val executor: ApiExecutor,
) : BasePresenter<BillsViewCallbacks, BillsRouter>() {

    /** The pages of the flow. */
    private sealed class Stage {
        object Saved : Stage()
        object Companies : Stage()
        data class Details(val company: BillCompany, val saved: SavedCompany?, var typedNumber: String? = null) : Stage()
        data class ReminderPage(val saved: SavedCompany?) : Stage()
        data class Review(val details: PayBillDetails, val canPay: Boolean) : Stage()
        data class Receipt(val response: PayBillResponse) : Stage()
    }

    private val stages = ArrayList<Stage>()
    private var savedCompanies: MutableList<SavedCompany> = ArrayList()
    private var companies: List<BillCompany> = emptyList()
    private var paying: PayBillDetails? = null
    var billSource: BillSource = BillSource.PAYMENTS
        private set

    fun setBillSource(source: BillSource) {
        billSource = source
    }

    /** The bills screen is the router while it is started. */
    fun register(router: BillsRouter) = attachRouter(router)

    fun unregister(router: BillsRouter) = detachRouter(router)

    override fun attachView(view: BillsViewCallbacks) {
        super.attachView(view)
        if (stages.isEmpty()) loadSaved()
    }

    private fun loadSaved() {
        view?.showLoading()
        executor.enqueue(api.getSavedCompanies()) { result ->
            view?.hideLoading()
            result.onSuccess { saved ->
                savedCompanies = saved.toMutableList()
                if (saved.isEmpty()) loadCompanies() else show(Stage.Saved)
            }.onFailure { onFailure(it) }
        }
    }

    private fun loadCompanies() {
        if (companies.isNotEmpty()) return show(Stage.Companies)
        view?.showLoading()
        executor.enqueue(api.getCompanies()) { result ->
            view?.hideLoading()
            result.onSuccess { loaded ->
                companies = loaded
                show(Stage.Companies)
            }.onFailure { onFailure(it) }
        }
    }

    fun onNewBillClicked() = loadCompanies()

    fun onCompanySelected(company: BillCompany) = show(Stage.Details(company, savedFor(company, null)))

    fun onSavedCompanySelected(saved: SavedCompany) = show(Stage.Details(saved.company, saved))

    /** The customer number typed on this details page before Next, else the one the user saved for [company] (null when neither). */
    fun getAccountNumberFor(company: BillCompany): String? =
        (stages.lastOrNull() as? Stage.Details)?.typedNumber ?: savedFor(company, null)?.accountNumber

    fun onAccountNumberHelpClicked(company: BillCompany) {
        router?.openAccountNumberHelp(company)
    }

    /**
     * Next on the details page: the input is checked (the customer number for the company's
     * account type, the amount within the company's bounds); a bad field is marked, a good bill
     * is checked with the company and shown for review.
     */
    fun onNextClicked(saved: SavedCompany?, input: BillDetailsInput) {
        val company = saved?.company ?: input.company ?: return
        (stages.lastOrNull() as? Stage.Details)?.typedNumber = input.accountNumber
        val error = validate(company, input)
        if (error != null) {
            view?.showBillDetailsError(error)
            return
        }
        val details = PayBillDetails(
            company = company,
            accountType = company.accountType,
            accountNumber = normalizedNumber(company, input.accountNumber),
            amount = input.amount.replace(",", "").toBigDecimal().setScale(2, RoundingMode.HALF_UP),
            description = input.description.ifBlank { null },
            saveBill = saved != null || input.saveBill,
            savedCompanyId = saved?.id,
        )
        view?.showLoading()
        executor.enqueue(api.checkBill(details)) { result ->
            view?.hideLoading()
            result.onSuccess { status -> show(Stage.Review(details, status.canPay)) }
                .onFailure { onPaymentFailure(it, details) }
        }
    }

    /** What keeps [input] from being a bill of [company]; null when nothing does. */
    fun validate(company: BillCompany, input: BillDetailsInput): InputError? {
        val number = normalizedNumber(company, input.accountNumber)
        when (company.accountType) {
            AccountType.PHONE_NUMBER -> if (number.length !in 9..12 || !number.all { it.isDigit() }) return InputError.PHONE_NUMBER
            else -> if (number.length !in 4..30 || !number.all { it.isLetterOrDigit() }) return InputError.ACCOUNT_NUMBER
        }
        val amount = input.amount.replace(",", "").toBigDecimalOrNull()
        if (amount == null || amount < company.minAmount) return InputError.AMOUNT_TOO_SMALL
        if (amount > company.maxAmount) return InputError.AMOUNT_TOO_LARGE
        return null
    }

    private fun normalizedNumber(company: BillCompany, number: String): String =
        if (company.accountType == AccountType.PHONE_NUMBER) number.filter { it.isDigit() } else number.replace(" ", "")

    /** Pay on the review: the passcode confirms it first ([onPasscodeVerified]). */
    fun onPayClicked() {
        val review = stages.lastOrNull() as? Stage.Review ?: return
        if (!review.canPay) return
        paying = review.details
        router?.exit()
    }

    fun onPasscodeVerified() = pay(null)

    fun onOtpTokenReceived(token: String) = pay(token)

    private fun pay(otpToken: String?) {
        val details = paying ?: return
        view?.showLoading()
        executor.enqueue(api.payBill(BillPaymentRequest(details, otpToken))) { result ->
            view?.hideLoading()
            result.onSuccess { response ->
                paying = null
                if (details.saveBill) loadSavedQuietly()
                show(Stage.Receipt(response))
            }.onFailure { onPaymentFailure(it, details) }
        }
    }

    private fun loadSavedQuietly() {
        executor.enqueue(api.getSavedCompanies()) { result -> result.onSuccess { savedCompanies = it.toMutableList() } }
    }

    /** The declined-bill dialog's "change details": back to the bill's details. */
    fun onErrorDialogConfirmed() {
        val index = stages.indexOfLast { it is Stage.Details }
        if (index < 0) return
        while (stages.size > index + 1) stages.removeAt(stages.size - 1)
        display(stages[index])
    }

    fun onErrorDialogDismissed() {
        router?.finishFlow(false)
    }

    fun onAddReminderClicked() {
        val details = stages.lastOrNull() as? Stage.Details ?: return
        show(Stage.ReminderPage(details.saved))
    }

    /** Saves [reminder] for the bill on the details page (saving the bill too). */
    fun onSaveReminder(reminder: Reminder, input: BillDetailsInput) = saveReminder(reminder, input)

    fun onRemoveReminder(input: BillDetailsInput) = saveReminder(null, input)

    private fun saveReminder(reminder: Reminder?, input: BillDetailsInput) {
        val page = stages.lastOrNull() as? Stage.ReminderPage ?: return
        val details = stages.getOrNull(stages.size - 2) as? Stage.Details ?: return
        val company = details.company
        val number = page.saved?.accountNumber ?: normalizedNumber(company, input.accountNumber)
        if (page.saved == null && validate(company, input.copy(amount = company.minAmount.toPlainString())) != null) {
            stages.removeAt(stages.size - 1)
            display(details)
            view?.showBillDetailsError(if (company.accountType == AccountType.PHONE_NUMBER) InputError.PHONE_NUMBER else InputError.ACCOUNT_NUMBER)
            return
        }
        view?.showLoading()
        executor.enqueue(api.setReminder(BillReminderRequest(company.id, number, reminder))) { result ->
            view?.hideLoading()
            result.onSuccess { updated ->
                savedCompanies.removeAll { it.id == updated.id }
                savedCompanies.add(updated)
                stages.removeAt(stages.size - 1)
                stages[stages.size - 1] = Stage.Details(company, updated)
                display(stages.last())
            }.onFailure { onFailure(it) }
        }
    }

    /** Back: the page before, or out of the flow from the first one. */
    fun onBackClicked() {
        if (stages.size <= 1 || stages.last() is Stage.Receipt) {
            router?.finishFlow(false)
            return
        }
        stages.removeAt(stages.size - 1)
        display(stages.last())
    }

    /** The receipt's Done: the flow starts over when it is opened again. */
    fun onDoneClicked() {
        stages.clear()
        paying = null
    }

    private fun savedFor(company: BillCompany, accountNumber: String?): SavedCompany? =
        savedCompanies.firstOrNull { it.company.id == company.id && (accountNumber == null || it.accountNumber == accountNumber) }

    private fun show(stage: Stage) {
        stages.add(stage)
        display(stage)
    }

    private fun display(stage: Stage) {
        val shown = view ?: return
        when (stage) {
            Stage.Saved -> shown.showBills(ArrayList(savedCompanies))
            Stage.Companies -> shown.showCompanies(ArrayList(companies), false)
            is Stage.Details -> if (stage.saved != null) shown.showBillDetail(stage.saved, stage.saved.reminder)
            else shown.showCompanyDetail(stage.company, null)
            is Stage.ReminderPage -> shown.showSelectedAccount(stage.saved?.reminder)
            is Stage.Review -> shown.showBillStatus(stage.details, stage.canPay)
            is Stage.Receipt -> shown.showPaymentMethod(stage.response)
        }
    }

    /**
     * A refused payment or check: a one-time code asked for opens its screen, a broken limit the
     * limit screen, a declined customer number the declined dialog; the rest is an error.
     */
    private fun onPaymentFailure(error: Throwable, details: PayBillDetails) {
        val server = error.serverError()
        val code = server?.code
        val limitType = code?.let { c -> TransactionLimitType.values().firstOrNull { it.name == c } }
        when {
            code == OTP_REQUIRED -> router?.openPaymentMethods()
            limitType != null -> router?.openFlow(server.amountError(details.amount, "MYR", limitType))
            code == ErrorCode.BILL_DECLINED_INVALID_ACCOUNT_NUMBER.name ->
                view?.showTransactionStatus(details, ErrorCode.BILL_DECLINED_INVALID_ACCOUNT_NUMBER, Transaction.Status.DECLINED)
            else -> report(error, server)
        }
    }

    private fun onFailure(error: Throwable) = report(error, error.serverError())

    private fun report(error: Throwable, server: ServerError?) {
        val shown = view ?: return
        if (server != null) {
            shown.showError(
                ErrorCodedProtocolException(server.code.orEmpty(), (error as? retrofit2.HttpException)?.code() ?: 0,
                    server.string("message") ?: "", ErrorResponse(server.code, server.string("message")))
            )
        } else if (error is IOException) {
            shown.showError(shown.getNetworkErrorMessage())
        } else {
            shown.showError(error)
        }
    }

    private companion object {
        const val OTP_REQUIRED = "OTP_REQUIRED"
    }
}
