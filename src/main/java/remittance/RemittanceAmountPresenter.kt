package remittance

import api.ApiExecutor
import api.RemittanceApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.amount.RemittanceAmountRouter
import com.telsalia.bigpay.ui.payment.remittances.amount.RemittanceAmountViewCallbacks
import mvp.BasePresenter
import remittances.RemittanceCountry
import sn.InternationalTransferData
import sn.Recipient
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import javax.inject.Inject

/**
 * The amount step of a transfer abroad: the corridors come from the server, the user types what
 * to send (or what the recipient should receive) and each change is priced by the server's quote
 * (fee, rate, savings against a bank, arrival time). Next is on for an amount inside the
 * corridor's limits; with too little balance it offers a top-up instead, and with enough it goes
 * on to the recipient: the one given, or the saved recipients to pick from.
 */
class RemittanceAmountPresenter @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
) : BasePresenter<RemittanceAmountViewCallbacks, RemittanceAmountRouter>() {

    private var recipient: Recipient? = null
    private var locked = false
    private var corridors: List<RemittanceCountry> = emptyList()
    private var target: RemittanceCountry? = null
    private var quote: RemittanceApi.Quote? = null
    private var requested = 0
    private var lastSend = 0.0

    /** Loads the corridors; the recipient's country (when a recipient is given) is chosen first. */
    fun initialize(recipient: Recipient?, isLocked: Boolean) {
        this.recipient = recipient
        locked = isLocked
        executor.enqueue(api.getCorridors()) { result ->
            result.onSuccess { list ->
                corridors = list
                val chosen = list.firstOrNull { it.countryCode == recipient?.countryCode } ?: list.firstOrNull()
                if (chosen != null) {
                    setTargetCountry(chosen)
                    onTargetCountryChanged(chosen)
                }
            }.onFailure { view?.showFeeError() }
        }
    }

    override fun attachView(view: RemittanceAmountViewCallbacks) {
        super.attachView(view)
        view.showTransferLimit()
        target?.let { view.showTargetCurrency(it) }
        // Only once the corridors are loaded: hiding unbinds the currency's picker for good.
        if (target != null && corridors.size <= 1) view.hideFee()
        view.setNextButtonEnabled(canGoOn())
    }

    fun setTargetCountry(country: RemittanceCountry) {
        target = country
    }

    /** A new corridor: its currency and arrival time are shown and the amount is priced again. */
    fun onTargetCountryChanged(country: RemittanceCountry) {
        view?.showTargetCurrency(country)
        view?.showTransferLimit()
        if (corridors.size <= 1) view?.hideFee()
        country.transferOptions.firstOrNull()?.let { view?.setAmountHint(it.maxMinutes) }
        view?.setArrivalInfoFullWidth(country.transferOptions.size <= 1)
        quote = null
        if (lastSend > 0) requestQuote(BigDecimal.valueOf(lastSend), null) else clear()
    }

    /** The amount to send changed (0 for an empty field). */
    fun updateYouSendAmount(amount: Double) {
        if (amount == lastSend && quote != null) return
        lastSend = amount
        if (amount <= 0.0) clear() else requestQuote(BigDecimal.valueOf(amount), null)
    }

    /** The amount to receive changed: what is to be sent is worked out by the server. */
    fun updateTheyReceiveAmount(amount: Double) {
        if (quote?.receiveAmount?.toDouble() == amount) return
        if (amount <= 0.0) {
            lastSend = 0.0
            clear()
            view?.showFee(0.0)
        } else {
            requestQuote(null, BigDecimal.valueOf(amount))
        }
    }

    fun onTheyReceiveCurrencyClicked() {
        val selected = target ?: return
        if (corridors.size > 1 && !locked) view?.showCountryPicker(corridors, selected)
    }

    fun onArrivalInfoClicked() {
        target?.let { view?.selectCurrency(it) }
    }

    fun onYouSaveInfoClicked() {
        router?.navigateToCurrencyPicker()
    }

    /** Back from the failed-transfer screen: the amount is priced again. */
    fun onFailScreenClosed() {
        if (lastSend > 0) requestQuote(BigDecimal.valueOf(lastSend), null)
    }

    /**
     * Goes on with the priced amount: a top-up for what the balance lacks, or the recipient step
     * with the transfer's data.
     */
    fun onNextClicked() {
        val current = quote ?: return
        val country = target ?: return
        if (!isWithinLimits(current)) return
        if (current.balance < current.total) {
            router?.navigateToRateDetail((current.total - current.balance).setScale(2, RoundingMode.UP).toDouble())
            return
        }
        val data = InternationalTransferData(
            country = country.toLocalCountry(), sendAmount = current.sendAmount, receiveAmount = current.receiveAmount,
            rate = current.rate, fee = current.fee, origId = current.quoteId,
        )
        val chosen = recipient
        if (chosen != null) router?.navigateToRecipientDetails(data, chosen) else router?.navigateToConfirmation(data)
    }

    private fun requestQuote(send: BigDecimal?, receive: BigDecimal?) {
        val country = target ?: return
        val ticket = ++requested
        view?.setNextButtonEnabled(false)
        executor.enqueue(api.getQuote(RemittanceApi.QuoteRequest(country.id, send, receive))) { result ->
            if (ticket != requested) return@enqueue
            result.onSuccess { showQuote(it, fromReceive = send == null) }
                .onFailure {
                    quote = null
                    view?.showFeeError()
                    view?.setNextButtonEnabled(false)
                }
        }
    }

    private fun showQuote(current: RemittanceApi.Quote, fromReceive: Boolean) {
        quote = current
        lastSend = current.sendAmount.toDouble()
        val shown = view ?: return
        if (fromReceive) shown.showFee(current.sendAmount.toDouble()) else shown.showTheyReceiveAmount(current.receiveAmount.toDouble())
        shown.showFooter(RemittanceAmountViewCallbacks.FooterData(
            sourceCurrencyCode = current.sourceCurrency, targetCurrencyCode = current.targetCurrency,
            feeAmount = current.fee, convertAmount = current.sendAmount, sourceRate = current.rate,
            targetRate = 1, targetRateCoefficient = current.rate.toDouble(),
        ))
        shown.showConvertedAmount(current.savings, current.sourceCurrency)
        shown.setYouWillSaveVisible(current.savings.signum() > 0)
        shown.setAmountHint(current.arrivalMinutes)
        shown.showValueDate(Date(System.currentTimeMillis() + current.arrivalMinutes * 60_000L))
        val rounded = current.receiveAmount.stripTrailingZeros().scale() > 0 && fromReceive
        shown.setFeeVisible(rounded)
        if (rounded) shown.setRoundingWarningMessage(R.string.remittance_rounding_warning)
        when {
            current.sendAmount < current.minAmount -> shown.showTargetAmount(current.minAmount.toDouble())
            current.sendAmount > current.maxAmount -> {
                shown.showSourceRate(current.maxAmount.toDouble())
                shown.showLimitExceeded()
            }
            current.balance < current.total -> shown.hideLoading()
            else -> shown.showLoading()
        }
        shown.setNextButtonEnabled(canGoOn())
    }

    private fun isWithinLimits(current: RemittanceApi.Quote) =
        current.sendAmount >= current.minAmount && current.sendAmount <= current.maxAmount

    private fun canGoOn(): Boolean = quote?.let { isWithinLimits(it) } == true

    private fun clear() {
        quote = null
        requested++
        view?.showTheyReceiveAmount(0.0)
        view?.showLoading()
        view?.setYouWillSaveVisible(false)
        view?.setNextButtonEnabled(false)
    }
}
