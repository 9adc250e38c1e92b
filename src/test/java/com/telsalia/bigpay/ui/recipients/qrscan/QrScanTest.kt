/*
 * Builds an EMV merchant code by hand, hands it to the scan fragment through onQrRead, then
 * follows the payment screen it starts through to the receipt. The wallet is credited 100 first,
 * so paying the code's 12.50 leaves 87.50 on the server and one home row. A second test calls
 * EmvQrParser directly on plain text, a field that runs short and a code without an amount.
 */
package com.telsalia.bigpay.ui.recipients.qrscan

import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.duitnow.DuitNowActivity
import com.telsalia.bigpay.ui.payment.receipt.GenericReceiptActivity
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rt.EmvQrParser
import rt.QrScanFragment
import support.SignedIn
import support.awaitMain

/** Job 2: a merchant QR scanned from the payments page is paid from the wallet; the EMV code's fields are read. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {

    private val signedIn = SignedIn()

    @After
    fun stop() = signedIn.close()

    /**
     * Writes one tag-length-value field: the two-character id, the value's length as two digits,
     * then the value, so field("54", "12.50") gives 540512.50.
     */
    private fun field(id: String, value: String) = id + value.length.toString().padStart(2, '0') + value

    /**
     * The screen must show field 59 as the merchant name and field 54 as the amount.
     */
    private val cafeQr = field("00", "01") + field("01", "12") + field("53", "458") + field("54", "12.50") +
        field("58", "MY") + field("59", "Kopi Kafe") + field("60", "Kuala Lumpur")

    @Test
    fun aMerchantCodeScannedFromThePaymentsPageIsPaidFromTheWalletAndListedAtHome() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("100"))
        val screen = Robolectric.buildActivity(QrScannerActivity::class.java, signedIn.fromPaymentsPage(R.string.scan_to_pay)).setup().get()
        // Commits the pending fragment transaction so the fragment can be found in rootContainer
        // straight away.
        screen.supportFragmentManager.executePendingTransactions()
        (screen.supportFragmentManager.findFragmentById(R.id.rootContainer) as QrScanFragment).onQrRead(cafeQr)

        // The scanner's started intent is used to build the payment activity, carrying over the
        // parsed code.
        val payment = Robolectric.buildActivity(DuitNowActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("Kopi Kafe", payment.findViewById<TextView>(R.id.duitNowMerchant).text.toString())
        assertEquals("12.50", payment.findViewById<TextView>(R.id.duitNowAmount).text.toString())
        payment.findViewById<View>(R.id.duitNowPay).performClick()

        // Payment runs asynchronously, so the test waits until the payment screen starts its next
        // activity.
        awaitMain { shadowOf(payment).peekNextStartedActivity() != null }
        assertEquals(GenericReceiptActivity::class.java.name, shadowOf(payment).nextStartedActivity.component?.className)
        // 100 credited minus 12.50 paid leaves 87.50.
        assertEquals(0, BigDecimal("87.50").compareTo(signedIn.server.state.payments.balance("user-1")))
        assertEquals(listOf("Kopi Kafe  12.50 MYR"), signedIn.homeRows())
    }

    @Test
    fun textThatIsNoPaymentCodeIsRefusedAndAnOpenAmountIsLeftToThePayer() {
        assertNull(EmvQrParser.parse("https://example.com"))
        // Field 59 declares a length of 10 but supplies only four characters, so parsing returns
        // null.
        assertNull(EmvQrParser.parse(field("00", "01") + "5910Kopi"))
        // A code without field 54 leaves the amount to the payer.
        assertNull(EmvQrParser.parse(field("00", "01") + field("59", "Kopi Kafe"))!!.qr.amount)
    }
}
