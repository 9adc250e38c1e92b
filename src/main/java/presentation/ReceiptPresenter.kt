package presentation

import api.ApiExecutor
import api.RemittanceApi
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceRouter
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceViewCallbacks
import mvp.BasePresenter
import remittances.RemittanceCountry
import remittances.TransferMode
import sn.PaymentData
import java.math.BigDecimal
import javax.inject.Inject

/**
 * The receipt of a transfer, just sent or opened from the transaction history: what was sent to
 * whom, at which rate, and when it arrives (a local transfer within minutes, a transfer abroad as
 * its corridor says, cash ready for pick-up). A contribution payment shows its own rows.
 */
class ReceiptPresenter @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
) : BasePresenter<ReceiptRemittanceViewCallbacks, ReceiptRemittanceRouter>() {

    private var transferMode = TransferMode.LOCAL
    private var flowMode = "default"
    private var paymentData: PaymentData? = null
    private var isNewTransfer = true
    private var details: TransactionDetails? = null
    private var transferKey: String? = null
    private var corridors: List<RemittanceCountry> = emptyList()

    fun setTransferMode(mode: TransferMode) {
        transferMode = mode
    }

    fun setFlowMode(mode: String) {
        flowMode = mode
    }

    fun setPaymentData(data: PaymentData?) {
        paymentData = data
    }

    fun setIsNewTransfer(isNew: Boolean) {
        isNewTransfer = isNew
    }

    fun setTransactionDetails(details: TransactionDetails) {
        this.details = details
    }

    fun setInternationalTransferKey(key: String?) {
        transferKey = key
    }

    /** Reads the corridors, for the arrival time of a transfer abroad (its corridor [key] or its currency). */
    fun loadInternationalTransfer(key: String?) {
        if (transferMode == TransferMode.LOCAL) return
        executor.enqueue(api.getCorridors()) { result ->
            result.onSuccess { list ->
                corridors = list
                showArrival()
            }
        }
    }

    override fun attachView(view: ReceiptRemittanceViewCallbacks) {
        super.attachView(view)
        val current = details ?: return
        if (flowMode == "contributions") {
            view.showRetryPrompt()
            val fee = current.billingAmount ?: BigDecimal.ZERO
            view.showConversion(fee.toDouble(), current.getDisplayName(), current.externalTransactionId, current.totalAmount)
            return
        }
        view.showDownloadOption()
        when (transferMode) {
            TransferMode.LOCAL -> view.hideProgress5()
            TransferMode.CASH_PICKUP -> view.showLoading()
            else -> {
                current.transactionRateAmount?.let { view.showTransactionDetails(current, it) }
                showArrival()
            }
        }
        val data = paymentData
        (data?.email ?: current.recipientEmail)?.takeIf { it.isNotEmpty() }?.let { view.showBeneficiary(it) }
        (data?.address ?: current.recipientAddress)?.takeIf { it.isNotEmpty() }?.let { view.showRecipientName(it) }
        val mobile = (data?.mobileNumber ?: current.recipientPhone)?.takeIf { it.isNotEmpty() }
        val nationality = data?.nationality?.let { it.code ?: it.id } ?: current.recipientNationality
        if (current.bankAccountType != null || nationality != null || mobile != null) {
            view.showTransferDetails(current.bankAccountType, nationality, mobile)
        }
        current.iban?.takeIf { it.isNotEmpty() }?.let { view.showReference(it) }
        data?.branchCode?.takeIf { it.isNotEmpty() }?.let { code ->
            when (data.internationalTransfer?.country?.code) {
                "AU" -> view.showStatus(true, code)
                "IN" -> view.showStatusNotice(true, code)
                else -> view.showFlag(true, code)
            }
        }
    }

    private fun corridor(): RemittanceCountry? {
        val current = details ?: return null
        return corridors.firstOrNull { it.id == transferKey || it.id == current.corridorId }
            ?: corridors.firstOrNull { it.currencyCode == current.transCurrency }
    }

    private fun showArrival() {
        val minutes = corridor()?.transferOptions?.firstOrNull()?.maxMinutes ?: return
        if (transferMode == TransferMode.INTERNATIONAL) view?.showTransactionId(minutes.toString())
    }

    /** The user shares the receipt; the share is tracked by the screen. */
    fun shareReceipt(details: TransactionDetails) {
        if (details.id == this.details?.id) view?.showShareOptions()
    }

    /** Opens how long transfers in [currency] take, from the corridor paying out in it. */
    fun showProcessingTime(currency: String) {
        val country = corridors.firstOrNull { it.currencyCode == currency } ?: return
        router?.navigateToTransferInfo(country.toLocalCountry(), false, true)
    }
}
