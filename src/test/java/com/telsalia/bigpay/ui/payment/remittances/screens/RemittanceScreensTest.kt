package com.telsalia.bigpay.ui.payment.remittances.screens

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import api.RemittanceApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import support.SignedIn
import com.telsalia.bigpay.ui.payment.remittances.amount.RemittanceAmountActivity
import support.awaitMain
import com.telsalia.bigpay.ui.payment.remittances.favorite.FavoriteRecipientsActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.transferresult.RemittanceFailActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import java.math.BigDecimal

/**
 * F's jobs through the screens as the program joins them: each screen is opened with the intent
 * its starter builds, against the server stand-in with a signed-in user. The rules behind them
 * are the presenter tests' (RemittanceQuoteTest, RemittanceSendTest); these check the joining.
 */
@RunWith(RobolectricTestRunner::class)
class RemittanceScreensTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun stop() = signedIn.close()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun amountScreenQuotesTheFeeAndGoesOnToTheRecipients() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        RemittanceAmountActivity.start(host)
        val screen = open(RemittanceAmountActivity::class.java, shadowOf(host).nextStartedActivity)
        val currency = screen.findViewById<TextView>(R.id.theyReceiveCurrencyTitle)
        awaitMain { currency.text.toString() == "IDR" }

        screen.findViewById<EditText>(R.id.youSendAmountEt).setText("100")
        val fee = screen.findViewById<TextView>(R.id.tvAdditionalInfo1)
        awaitMain { Regex("Transfer fee: 8(\\.00)? ").containsMatchIn(fee.text) }
        assertTrue(screen.findViewById<Button>(R.id.btnNext).isEnabled)

        screen.findViewById<Button>(R.id.btnNext).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(FavoriteRecipientsActivity::class.java.name, next.component!!.className)
        val transfer = next.getSerializableExtra("remittance_international_transfer_data _key") as InternationalTransferData
        assertEquals(BigDecimal("100.00"), transfer.sendAmount)
        assertTrue(signedIn.server.state.remittance.quotes.containsKey(transfer.origId))
    }

    @Test
    fun newTransferFromTheFavouritesOpensTheRecipientForm() {
        val transfer = quotedTransfer("100.00")
        FavoriteRecipientsActivity.startInternational(host, transfer)
        val favourites = open(FavoriteRecipientsActivity::class.java, shadowOf(host).nextStartedActivity)
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.nothing_saved_yet), ShadowToast.getTextOfLatestToast())

        favourites.findViewById<View>(R.id.newTransferSection).performClick()
        val next = shadowOf(favourites).nextStartedActivity
        val form = open(RecipientDetailsActivity::class.java, next)
        assertEquals(transfer, next.getSerializableExtra("remittance_international_transfer_key"))
        assertFalse(form.isFinishing)
    }

    /** A quote of [amount] to Indonesia from the server stand-in, as the amount step took it. */
    private fun quotedTransfer(amount: String): InternationalTransferData {
        val quote = BigPayApp.component(app).get(RemittanceApi::class.java)
            .getQuote(RemittanceApi.QuoteRequest("ID", BigDecimal(amount), null)).execute().body()!!
        return InternationalTransferData(LocalCountry("ID", "IDR", "Indonesia"), quote.sendAmount, quote.receiveAmount,
            quote.rate, quote.fee, origId = quote.quoteId)
    }

    /** Opens the review as its starter does, taps send, passes the OTP and the passcode; the screen started next. */
    private fun reviewAndSend(amount: String): Intent {
        val data = PaymentData(internationalTransfer = quotedTransfer(amount), firstName = "Siti", lastName = "Rahma",
            bankName = "Bank Central Asia", bankId = "101", accountNumber = "1234567890")
        ReviewRecipientDetailsActivity.startInternational(host, data, data.internationalTransfer!!)
        val review = open(ReviewRecipientDetailsActivity::class.java, shadowOf(host).nextStartedActivity)
        assertEquals("Bank Central Asia", review.findViewById<TextView>(R.id.bank_name_value).text.toString())

        review.findViewById<TextView>(R.id.confirmRecipientDetails).performClick()
        val otp = shadowOf(review).nextStartedActivityForResult
        assertEquals(OtpVerificationActivity::class.java.name, otp.intent.component!!.className)
        shadowOf(review).receiveResult(otp.intent, Activity.RESULT_OK, Intent().putExtra("bp.otptoken", "otp-token"))
        val passcode = shadowOf(review).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode.intent.component!!.className)
        while (shadowOf(review).nextStartedActivity != null) Unit
        shadowOf(review).receiveResult(passcode.intent, Activity.RESULT_OK, null)
        awaitMain { shadowOf(review).peekNextStartedActivity() != null }
        return shadowOf(review).nextStartedActivity
    }

    @Test
    fun reviewSendsTheTransferAndOpensTheReceipt() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        val receipt = open(ReceiptRemittanceActivity::class.java, reviewAndSend("100.00"))

        assertEquals("Siti Rahma", receipt.findViewById<TextView>(R.id.recipientName).text.toString())
        assertEquals(BigDecimal("392.00"), signedIn.server.state.payments.balance("user-1"))
        assertEquals(BigDecimal("100.00"), signedIn.server.state.remittance.transfers.single().amount)
    }

    @Test
    fun aRefusedTransferOpensTheFailScreen() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("20.00"))
        val fail = open(RemittanceFailActivity::class.java, reviewAndSend("100.00"))

        assertTrue(fail.findViewById<TextView>(R.id.tryAgainSecondTv).text.isNotBlank())
        assertTrue(signedIn.server.state.remittance.transfers.isEmpty())
    }
}
