/*
 * Scans a fuel station's DuitNow code in QrScannerActivity, started with a fuel price
 * announcement, and feeds the code straight to the QrScanFragment. It then follows the started
 * FuelSubsidyDuitNowActivity through payment to the receipt and checks the fake server's balance.
 */
package com.telsalia.bigpay.ui.payment.fuel

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.receipt.GenericReceiptActivity
import com.telsalia.bigpay.ui.recipients.qrscan.QrScannerActivity
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rt.Announcement
import rt.QrScanFragment
import support.SignedIn
import support.awaitMain

/** Job 4: a fuel station's DuitNow QR scanned with the subsidised price: the subsidy shown, the wallet pays the pump amount. */
@RunWith(RobolectricTestRunner::class)
class FuelSubsidyDuitNowTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    /**
     * Builds one tag-length-value entry: the id, the value's length padded to two digits, then the
     * value; field("54", "20.50") gives "540520.50".
     */
    private fun field(id: String, value: String) = id + value.length.toString().padStart(2, '0') + value

    @Test
    fun aFuelCodeShowsTheSubsidyAndIsPaidFromTheWallet() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("100"))
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The announcement's two prices drive the subsidy shown later.
        QrScannerActivity.launchWithFuelPrice(home, Announcement(BigDecimal("3.35"), BigDecimal("2.05")))
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Runs the pending fragment transaction so the scan fragment is attached before it is
        // looked up; the code then read carries an amount of 20.50, a merchant name and a field 08
        // nested inside field 62.
        scanner.supportFragmentManager.executePendingTransactions()
        (scanner.supportFragmentManager.findFragmentById(R.id.rootContainer) as QrScanFragment).onQrRead(
            field("00", "01") + field("53", "458") + field("54", "20.50") + field("59", "Petron Ampang") + field("62", field("08", "RON95")))

        val screen = Robolectric.buildActivity(FuelSubsidyDuitNowActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        val summary = screen.findViewById<LinearLayout>(R.id.duitNowSummary)
        // The figures fit 20.50 paid at 2.05 being 10 units, which at 3.35 cost 33.50, of which
        // 13.00 is subsidy.
        assertEquals(listOf("Subsidy: 13.00", "Total before subsidy: 33.50"),
            (0 until 2).map { (summary.getChildAt(it) as TextView).text.toString() })
        screen.findViewById<Button>(R.id.duitNowPay).performClick()

        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(GenericReceiptActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The wallet pays the pump amount: 100 minus 20.50 leaves 79.50.
        assertEquals(0, BigDecimal("79.50").compareTo(signedIn.server.state.payments.balance("user-1")))
    }
}
