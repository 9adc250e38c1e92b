package com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation

import android.app.Application
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.payment.remittances.CallRecorder
import support.SignedIn
import support.awaitMain
import api.RemittanceApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remittances.TransferMode
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import ws.ReviewRecipientDetailsPresenter
import java.math.BigDecimal

/**
 * Review and send (job 3) through the review's presenter: after the OTP and the passcode the
 * transfer is recorded on the server stand-in and the balance falls; the screen itself comes in
 * with the home screen's cycle.
 */
@RunWith(RobolectricTestRunner::class)
class RemittanceSendTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()
    private val recorder = CallRecorder()
    private val component = BigPayApp.component(app)

    @After
    fun stop() = signedIn.close()

    /** A quote of [amount] to Indonesia from the server stand-in, as the amount step took it. */
    private fun quotedTransfer(amount: String): InternationalTransferData {
        val quote = component.get(RemittanceApi::class.java)
            .getQuote(RemittanceApi.QuoteRequest("ID", BigDecimal(amount), null)).execute().body()!!
        return InternationalTransferData(LocalCountry("ID", "IDR", "Indonesia"), quote.sendAmount, quote.receiveAmount,
            quote.rate, quote.fee, origId = quote.quoteId)
    }

    private fun send(transfer: InternationalTransferData) {
        val presenter = component.get(ReviewRecipientDetailsPresenter::class.java)
        val data = PaymentData(internationalTransfer = transfer, firstName = "Siti", lastName = "Rahma",
            bankName = "Bank Central Asia", bankId = "101", accountNumber = "1234567890")
        presenter.initialize(data, transfer, transfer.country, TransferMode.INTERNATIONAL)
        presenter.register(recorder.of(ReviewRecipientDetailsRouter::class.java))
        presenter.attachView(recorder.of(ReviewRecipientDetailsViewCallbacks::class.java))

        presenter.onSendClicked()
        assertTrue("the OTP is asked for first", recorder.has("navigateToDashboard"))
        presenter.onOtpVerified("otp-token")
        assertTrue("then the passcode", recorder.has("navigateBack"))
        presenter.onPasscodeVerified()
        awaitMain { recorder.named("navigateToOtpScreen").size >= 2 }
    }

    @Test
    fun theTransferIsRecordedAndTheBalanceFalls() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        val transfer = quotedTransfer("100.00")
        send(transfer)

        val receipt = recorder.last("navigateToTransferSuccessScreen")[0] as TransactionDetails
        assertEquals("Siti Rahma", receipt.displayName)
        assertEquals(BigDecimal("108.00"), receipt.totalAmount)
        assertEquals(BigDecimal("392.00"), signedIn.server.state.payments.balance("user-1"))
        val recorded = signedIn.server.state.remittance.transfers.single()
        assertEquals(BigDecimal("100.00"), recorded.amount)
        assertEquals(transfer.receiveAmount, recorded.receiveAmount)
    }

    @Test
    fun tooLittleBalanceEndsOnTheFailureScreenAndLeavesTheBalance() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("20.00"))
        send(quotedTransfer("100.00"))

        val error = recorder.last("navigateToTransferFailScreenGeneralError")[0] as ErrorResponse
        assertEquals("INSUFFICIENT_BALANCE", error.code)
        assertEquals(BigDecimal("20.00"), signedIn.server.state.payments.balance("user-1"))
        assertTrue(signedIn.server.state.remittance.transfers.isEmpty())
    }
}
