package xo

import api.ApiExecutor
import api.ContributionsApi
import api.RemittanceApi
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsCallbacks
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsRouter
import config.CurrencyConfig
import ln.ContributionRecipient
import mvp.BasePresenter
import retrofit2.HttpException
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient
import sn.TransferFeeType
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import javax.inject.Inject

/**
 * The amount of a contribution: it is sent as a local bank transfer to the cause's account, so the
 * local transfer's terms (fee, least and most per transfer) and the balance come from the server.
 * Next is on while the field's rules pass and the balance covers the amount and the fee; short of
 * balance, Top Up replaces Next. An amount over the most a transfer may carry offers the most that
 * can be sent instead. Before the first contribution the user's employment is asked for; then the
 * giver's details (for causes that need them) or the review follow.
 */
class ContributionDetailsPresenter @Inject constructor(
    private val remittanceApi: RemittanceApi,
    private val contributionsApi: ContributionsApi,
    private val executor: ApiExecutor,
) : BasePresenter<ContributionDetailsCallbacks, ContributionDetailsRouter>() {

    private lateinit var recipient: ContributionRecipient
    private var info: RemittanceApi.LocalTransferInfo? = null
    private var amount: BigDecimal = BigDecimal.ZERO
    private var fieldValid = false
    private var minimumRuleShown = false

    /** The cause given to; the local transfer's terms are loaded. */
    fun initialize(recipient: ContributionRecipient) {
        this.recipient = recipient
        executor.enqueue(remittanceApi.getLocalTransferInfo()) { result ->
            result.onSuccess { loaded ->
                info = loaded
                view?.let { show(it, loaded) }
            }.onFailure { view?.showNetworkError() }
        }
    }

    override fun attachView(view: ContributionDetailsCallbacks) {
        super.attachView(view)
        info?.let { show(view, it) }
    }

    private fun show(view: ContributionDetailsCallbacks, info: RemittanceApi.LocalTransferInfo) {
        view.showBalance(info.balance)
        view.showFooterLimit(info.maxAmount)
        if (!minimumRuleShown) {
            minimumRuleShown = true
            view.showMinimumAmountError(country(info))
        }
        update()
    }

    /** The transfer's country: the user's own, with the local transfer's terms. */
    private fun country(info: RemittanceApi.LocalTransferInfo): LocalCountry {
        val code = CurrencyConfig.country()
        return LocalCountry(
            code, CurrencyConfig.getCurrency(), Locale("", code).displayCountry.ifEmpty { code },
            fee = info.fee, minAmount = info.minAmount.toDouble(), maxAmount = info.maxAmount.toDouble(),
        )
    }

    fun onAmountChanged(amount: Double) {
        this.amount = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP)
        update()
    }

    /** The field's rules were checked: [valid] whether all passed. */
    fun onAmountValidated(valid: Boolean) {
        fieldValid = valid
        update()
    }

    /** Whether the amount reaches the least a transfer may carry (any amount before the terms are known). */
    fun isAmountValid(): Boolean = info?.let { amount >= it.minAmount } ?: true

    private fun total(info: RemittanceApi.LocalTransferInfo) = amount + info.fee

    private fun isShort(info: RemittanceApi.LocalTransferInfo) = amount.signum() > 0 && total(info) > info.balance

    private fun update() {
        val view = view ?: return
        val info = info ?: return view.setNextEnabled(false)
        if (isShort(info)) {
            view.showInsufficientBalance()
            view.setNextEnabled(false)
        } else {
            view.showNextButton()
            view.setNextEnabled(fieldValid && amount.signum() > 0 && isAmountValid())
        }
    }

    /** Top Up: what is missing for the amount and the fee, rounded up to the cent. */
    fun onTopUpClicked() {
        val info = info ?: return
        router?.navigateToTopUp((total(info) - info.balance).setScale(2, RoundingMode.UP).toDouble())
    }

    /**
     * Next: an amount over the most one transfer may carry offers the most that can be sent (or
     * only says so when nothing can); else the employment is checked and the contribution goes on.
     */
    fun onNextClicked() {
        val info = info ?: return
        if (amount > info.maxAmount) {
            val possible = possibleAmount(info)
            val currency = CurrencyConfig.getCurrency()
            if (possible >= info.minAmount) view?.showDailyLimitDialog(info.maxAmount, possible, TransferFeeType.PERCENTAGE, currency)
            else view?.showExceededLimitDialog(info.maxAmount, TransferFeeType.PERCENTAGE, currency, possible)
            return
        }
        if (isShort(info)) return view?.showInsufficientBalance() ?: Unit
        view?.showProgress()
        executor.enqueue(contributionsApi.getEmployment()) { result ->
            view?.hideProgress()
            result.onSuccess { proceed() }.onFailure { error ->
                when {
                    error is HttpException && error.code() == 404 -> router?.navigateToEmployment()
                    error is HttpException -> router?.showRemittanceFailure(ErrorResponse(error.code().toString(), error.message()))
                    error is IOException -> view?.showNetworkError()
                    else -> view?.showErrorDialog()
                }
            }
        }
    }

    /** The most that can be sent: within the transfer's limit and the balance less the fee, in the cause's steps. */
    private fun possibleAmount(info: RemittanceApi.LocalTransferInfo): BigDecimal {
        val most = info.maxAmount.min(info.balance - info.fee).max(BigDecimal.ZERO)
        val step = recipient.multipleAmount()
        return if (step.signum() > 0) most.divide(step, 0, RoundingMode.DOWN) * step else most
    }

    /** The employment step was saved: the contribution goes on. */
    fun onResultOk() = proceed()

    private fun proceed() {
        val info = info ?: return
        val details = recipient.details
        val paymentData = PaymentData(
            recipient = Recipient(firstName = recipient.name, accountNumber = details.accountNumber, bankId = details.bankCode, typeCode = recipient.typeCode()),
            firstName = recipient.name,
            accountNumber = details.accountNumber,
            bankId = details.bankCode,
            payAmount = total(info),
            receiveAmount = amount,
        )
        router?.navigateToRecipientDetails(country(info), recipient, paymentData)
    }
}
