/*
 * Drives the receipt screen end to end under Robolectric. Each test builds a GenericReceiptData
 * and lets GenericReceiptActivity.start record a launch intent on a plain host activity. It then
 * builds the receipt activity from that intent and reads its views. The @Before step sets the
 * country to MY and starts a session before every test, and the expected MYR suffix depends on
 * that.
 */
package com.telsalia.bigpay.ui.payment.receipt

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.SessionStore
import com.telsalia.bigpay.R
import config.CurrencyConfig
import `is`.GenericReceiptData
import `is`.ReceiptItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class GenericReceiptTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
    }

    /**
     * The receipt is not started directly: start fills an intent on the host, and
     * shadowOf(host).nextStartedActivity takes that intent so the built activity gets the same
     * extras.
     */
    private fun open(data: GenericReceiptData): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GenericReceiptActivity.start(host, data)
        return Robolectric.buildActivity(GenericReceiptActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun aMerchantPaymentsReceiptShowsItsTotalAndLinesAndDoneCloses() {
        val screen = open(GenericReceiptData(Date(0), BigDecimal("42.50"),
            listOf(ReceiptItem("Merchant", "Kopi Corner"), ReceiptItem("Reference", "QR-1001"))))

        // BigDecimal("42.50") is expected back as "42.5 MYR", with the trailing zero dropped and
        // the currency code after the amount.
        assertEquals("42.5 MYR", screen.findViewById<TextView>(R.id.totalPaid).text.toString())
        val lines = screen.findViewById<RecyclerView>(R.id.billsReceiptItems)
        assertEquals(2, lines.childCount)
        assertEquals("Kopi Corner", lines.getChildAt(0).findViewById<TextView>(R.id.receiptLineValue).text.toString())
        // Date(0) is a real date at the epoch, so some time text must appear; the next test checks
        // that a null date leaves it empty.
        assertTrue(screen.findViewById<TextView>(R.id.timeTransaction).text.isNotEmpty())

        screen.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aReceiptWithoutTotalOrDateLeavesThemUnshown() {
        val screen = open(GenericReceiptData(null, null, emptyList()))
        // With a null total the amount view is hidden outright, while a null date keeps the time
        // view but with empty text.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.totalPaid).visibility)
        assertEquals("", screen.findViewById<TextView>(R.id.timeTransaction).text.toString())
    }
}
