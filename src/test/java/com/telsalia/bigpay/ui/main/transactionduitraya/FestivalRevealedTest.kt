/*
 * Tests the reveal screen for festive P2P gifts. gift() builds a successful credit P2P
 * Transaction, and open() starts FestivalRevealedActivity with it and a Festival, then builds the
 * screen from the recorded intent. The title depends on the festival, and the sender and formatted
 * amount come from the transaction. The greeting is fetched from /transactions/message by
 * transaction id. Share opens a chooser. On exit, only ang pao shows a toast with the amount.
 */
package com.telsalia.bigpay.ui.main.transactionduitraya

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import jn.Festival
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.util.Date
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class FestivalRevealedTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    /**
     * Every amount field uses the same value in MYR, with Aisyah as the sender. Only the id and
     * the amount vary between tests.
     */
    private fun gift(id: Long, amount: String) = Transaction(
        id = id, origId = null, billId = null, transactionType = Transaction.TransactionType.P2P,
        type = Transaction.TransactionType.P2P, transferType = Transaction.TransferType.CREDIT, pgSource = null,
        amount = BigDecimal(amount), currency = "MYR", billingAmount = BigDecimal(amount), billingCurrency = "MYR",
        transAmount = BigDecimal(amount), transCurrency = "MYR", totalAmount = BigDecimal(amount), totalCurrency = "MYR",
        transactionRateAmount = null, billingRateAmount = null, categoryGroup = null, destId = 7,
        destUserToken = "friend", timestamp = Date(), status = Transaction.Status.SUCCESS, destDisplayName = "Aisyah",
        errorMessage = null, errorCode = null, merchant = null, transStatus = null, description = null,
        loyaltyPoints = null, label = null, reminderCount = 0,
    )

    private fun open(transaction: Transaction, festival: Festival): FestivalRevealedActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        FestivalRevealedActivity.start(host, transaction, festival)
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(FestivalRevealedActivity::class.java, intent).setup().get()
    }

    @Test
    fun duitRayaRevealShowsSenderAmountAndTheGreetingFromTheServer() {
        // The greeting is stored on the server under transaction 41, which the screen asks for by
        // id.
        server.state.home.transactionMessages[41L] = "Maaf zahir batin"
        val reveal = open(gift(41, "1234.5"), Festival.DUIT_RAYA)

        assertEquals("Selamat Hari Raya!", reveal.title.toString())
        assertEquals("Aisyah sent you", reveal.findViewById<TextView>(R.id.senderText).text.toString())
        // "1234.5" is shown grouped with two decimals, as "1,234.50".
        assertEquals("1,234.50", reveal.findViewById<TextView>(R.id.amountText).text.toString())
        val greeting = reveal.findViewById<TextView>(R.id.greetingText)
        // The greeting arrives asynchronously and is shown wrapped in double quotes.
        awaitMain { greeting.text.isNotEmpty() }
        assertEquals("\"Maaf zahir batin\"", greeting.text.toString())
        // The transaction id travels as the query parameter "id".
        assertEquals("41", server.requests.last { it.path == "/transactions/message" }.query["id"])

        reveal.findViewById<View>(R.id.shareButton).performClick()
        val chooser = shadowOf(reveal).nextStartedActivity
        // Sharing goes through the system chooser rather than a fixed app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)

        reveal.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(reveal.isFinishing)
        // Duit raya shows no amount toast on the way out; ang pao does.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun angPaoWithoutAGreetingLeavesItEmptyAndShowsTheAmountOnExit() {
        val reveal = open(gift(42, "8.88"), Festival.ANG_PAO)
        assertEquals("Huat Ah!", reveal.title.toString())
        // No greeting is stored for 42. The test waits for the request, then idles so the empty
        // response is handled before checking.
        awaitMain { server.requests.any { it.path == "/transactions/message" } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", reveal.findViewById<TextView>(R.id.greetingText).text.toString())

        // Back closes the screen just as done does. The toast formats festival_amount_received
        // with the raw "8.88".
        @Suppress("DEPRECATION") reveal.onBackPressed()
        assertTrue(reveal.isFinishing)
        assertEquals(app.getString(R.string.festival_amount_received, "8.88"), ShadowToast.getTextOfLatestToast())
    }
}
