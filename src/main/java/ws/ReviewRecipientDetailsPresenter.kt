/*
 * Shows the transfer that the recipient screens collected and, after the confirmation steps, sends
 * it. initialize must run before attachView, which otherwise shows nothing. It must also run
 * before currentPaymentData and onPasscodeVerified, which read the lateinit paymentData.
 * onSendClicked routes to the next step, onOtpVerified keeps the token, and onPasscodeVerified
 * builds the request and enqueues it. The callback picks the router destination from the returned
 * status or from the kind of error.
 */
package ws

import api.ApiExecutor
import api.RemittanceApi
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsRouter
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsViewCallbacks
import mvp.BasePresenter
import remittances.TransferMode
import retrofit2.HttpException
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient
import java.io.IOException
import javax.inject.Inject

/**
 * The review of a transfer before it goes out: it shows what the recipient form collected and
 * sends the transfer once the user confirmed it with the OTP (when the flow asks for one) and the
 * passcode. The server records it and takes the total off the balance; the receipt follows, or
 * the failure, no-network or pending screen as the server's answer says.
 */
class ReviewRecipientDetailsPresenter @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
) : BasePresenter<ReviewRecipientDetailsViewCallbacks, ReviewRecipientDetailsRouter>() {

    private var mode = "default"
    private var transferMode = TransferMode.LOCAL
    /**
     * Set only by initialize; reading it earlier throws, which is why attachView checks
     * isInitialized first.
     */
    private lateinit var paymentData: PaymentData
    private var transfer: InternationalTransferData? = null
    private var localCountry: LocalCountry? = null
    /**
     * Null until onOtpVerified, and sent in the request as it is, so a flow that skipped the OTP
     * sends null.
     */
    private var otpToken: String? = null
    /**
     * True from the start of onPasscodeVerified until its callback runs; onSendClicked and
     * onPasscodeVerified do nothing meanwhile, so a second tap sends no second request.
     */
    private var sending = false

    /** "contributions" for a contribution payment, "default" otherwise. */
    fun setMode(mode: String) {
        this.mode = mode
    }

    fun initialize(paymentData: PaymentData, transfer: InternationalTransferData?, localCountry: LocalCountry?, transferMode: TransferMode) {
        this.paymentData = paymentData
        // This must come before localCountry, which falls back to the transfer resolved here.
        this.transfer = transfer ?: paymentData.internationalTransfer
        this.localCountry = localCountry ?: this.transfer?.country
        this.transferMode = transferMode
    }

    fun currentPaymentData(): PaymentData = paymentData

    fun currentLocalCountry(): LocalCountry? = localCountry

    fun register(router: ReviewRecipientDetailsRouter) = attachRouter(router)

    fun unregister(router: ReviewRecipientDetailsRouter) = detachRouter(router)

    override fun attachView(view: ReviewRecipientDetailsViewCallbacks) {
        super.attachView(view)
        if (!::paymentData.isInitialized) return
        if (mode == "contributions") {
            view.showEmptyState()
            // The view gets the receive amount, the pay amount minus the receive amount as a
            // Double, and the non-null names joined by a space. Paying 105 to receive 100, with
            // only the first name "Ali", gives 5.0 and "Ali".
            view.showAmount(paymentData.receiveAmount, (paymentData.payAmount - paymentData.receiveAmount).toDouble(),
                listOfNotNull(paymentData.firstName, paymentData.lastName).joinToString(" "))
        } else {
            view.showConfirmButton()
        }
        if (transferMode == TransferMode.CASH_PICKUP) view.showCashPickupDetails()
        paymentData.email?.takeIf { it.isNotEmpty() && transferMode != TransferMode.CASH_PICKUP }?.let { view.showSwiftCode(it) }
        paymentData.address?.takeIf { it.isNotEmpty() }?.let { view.showBankName(it) }
        paymentData.mobileNumber?.takeIf { it.isNotEmpty() && transferMode != TransferMode.CASH_PICKUP }?.let { view.showRecipientMobile(it) }
        paymentData.nationality?.let { view.showCurrency(it.code ?: it.id) }
        // Only LOCAL yields minutes, so a local transfer shows "5" as its arrival time and other
        // modes show none.
        arrivalMinutes()?.let { minutes ->
            if (transferMode == TransferMode.CASH_PICKUP) view.showReference(minutes.toString())
            else view.showTransferArrivalTime(minutes.toString())
        }
    }

    /** How long the transfer takes to arrive, in minutes: a local transfer's few, or the corridor's. */
    private fun arrivalMinutes(): Int? = when (transferMode) {
        TransferMode.LOCAL -> LOCAL_ARRIVAL_MINUTES
        else -> null
    }

    fun onTransferInfoClick(country: LocalCountry) {
        router?.navigateToTransferConfirmation(country, false, true)
    }

    /** Send: the OTP first when the flow asks for it, then the passcode. */
    fun onSendClicked() {
        if (sending) return
        // A non-local transfer without an OTP token goes to navigateToDashboard. A local transfer,
        // or any transfer once a token is kept, goes to navigateBack.
        if (otpToken == null && transferMode != TransferMode.LOCAL) router?.navigateToDashboard() else router?.navigateBack()
    }

    fun onOtpVerified(token: String) {
        otpToken = token
        router?.navigateBack()
    }

    /** The passcode was right: the transfer goes to the server. */
    fun onPasscodeVerified() {
        if (sending) return
        sending = true
        router?.navigateToOtpScreen(true)
        val data = paymentData
        // The transfer's country wins over localCountry; when both are null, the country code and
        // currency come from the saved recipient.
        val destination = transfer?.country ?: localCountry
        // Each field takes the form's value and otherwise the saved recipient's, starting from an
        // empty Recipient when none was saved. The id type uses its id.
        val recipient = (data.recipient ?: Recipient()).copy(
            firstName = data.firstName ?: data.recipient?.firstName,
            lastName = data.lastName ?: data.recipient?.lastName,
            accountNumber = data.accountNumber ?: data.recipient?.accountNumber,
            bankName = data.bankName ?: data.recipient?.bankName,
            bankId = data.bankId ?: data.recipient?.bankId,
            email = data.email ?: data.recipient?.email,
            mobileNumber = data.mobileNumber ?: data.recipient?.mobileNumber,
            idNumber = data.idNumber ?: data.recipient?.idNumber,
            idType = data.idType?.id ?: data.recipient?.idType,
            countryCode = destination?.code ?: data.recipient?.countryCode,
            currency = destination?.currency ?: data.recipient?.currency,
        )
        // Only LOCAL sends an amount; an international transfer sends null there and the quoteId
        // taken from the transfer's origId. Entries in details may hold null values.
        val request = RemittanceApi.TransferRequest(
            mode = if (transferMode == TransferMode.LOCAL) "LOCAL" else "INTERNATIONAL",
            quoteId = transfer?.origId,
            countryCode = destination?.code,
            amount = if (transferMode == TransferMode.LOCAL) data.receiveAmount else null,
            recipient = recipient,
            saveRecipient = data.saveRecipient,
            otpToken = otpToken,
            details = mapOf(
                "relationship" to data.relationship?.id, "transferPurpose" to data.transferPurpose?.id,
                "fundsSource" to data.fundsSource?.id, "branchCode" to data.branchCode,
                "pickupLocation" to data.pickupLocation?.id, "pickupRegion" to data.pickupRegion?.id,
            ),
        )
        view?.setProgressVisibility(true)
        view?.showProgress()
        // The callback clears sending before anything else, so any outcome, failure included, lets
        // the passcode step send again.
        executor.enqueue(api.sendTransfer(request)) { result ->
            sending = false
            view?.setProgressVisibility(false)
            router?.navigateToOtpScreen(false)
            // A REQUEST_PENDING status goes to navigateToRecipientEdit; every other status opens
            // the success screen with the details.
            result.onSuccess { details ->
                // A transfer the server holds for review goes to the pending screen.
                if (details.status == Transaction.Status.REQUEST_PENDING) router?.navigateToRecipientEdit()
                else router?.navigateToTransferSuccessScreen(details)
            }.onFailure { error -> onSendFailed(error) }
        }
    }

    private fun onSendFailed(error: Throwable) {
        // The 5xx check must come before the general HttpException branch. An IOException goes to
        // the recipient list, 503 to CONTACT_SUPPORT_ERROR, 422 to the general-error screen with
        // the parsed body, and any other throwable to GENERAL_ERROR.
        when {
            error is IOException -> router?.navigateToRecipientList()
            error is HttpException && error.code() >= 500 -> router?.navigateToTransferFailScreen(TransactionDetails.TransactionErrorCodes.CONTACT_SUPPORT_ERROR)
            error is HttpException -> router?.navigateToTransferFailScreenGeneralError(errorOf(error))
            else -> router?.navigateToTransferFailScreen(TransactionDetails.TransactionErrorCodes.GENERAL_ERROR)
        }
    }

    /** The server's error body ({"code", "message"}) as the failure screen reads it. */
    private fun errorOf(error: HttpException): ErrorResponse? = runCatching {
        // Reading the error body consumes it, so it is read only once here; a response with no
        // body gives null.
        val body = error.response()?.errorBody()?.string() ?: return@runCatching null
        // Any of these cases throws, and runCatching turns that into null: a body that is not a
        // JSON object, or a "code" or "message" holding JSON null. A missing key only leaves that
        // field null. {"code":"E1","message":"Limit"} gives ErrorResponse("E1", "Limit").
        val json = com.google.gson.JsonParser.parseString(body).asJsonObject
        ErrorResponse(json.get("code")?.asString, json.get("message")?.asString)
    }.getOrNull()

    companion object {
        /** A transfer to a local bank account arrives within minutes (DuitNow). */
        const val LOCAL_ARRIVAL_MINUTES = 5
    }
}
