package com.telsalia.bigpay.ui.recipients.qrscan

import com.telsalia.bigpay.ui.payment.duitnow.DuitNowActivity
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rt.EmvQrParser
import rt.QrScanFragment
import xr.DuitNowData

/** Job 2: a scanned merchant QR opens its payment; the EMV code's fields are read. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {

    private fun field(id: String, value: String) = id + value.length.toString().padStart(2, '0') + value

    private val cafeQr = field("00", "01") + field("01", "12") + field("53", "458") + field("54", "12.50") +
        field("58", "MY") + field("59", "Kopi Kafe") + field("60", "Kuala Lumpur")

    @Test
    fun aMerchantCodeReadByTheScannerOpensItsPayment() {
        val screen = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        screen.supportFragmentManager.executePendingTransactions()
        val scanner = screen.supportFragmentManager.findFragmentById(com.telsalia.bigpay.R.id.rootContainer) as QrScanFragment

        scanner.onQrRead(cafeQr)

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DuitNowActivity::class.java.name, next.component?.className)
        val data = next.getSerializableExtra(DuitNowActivity.EXTRA_DATA) as DuitNowData
        assertEquals("Kopi Kafe", data.merchantName)
        assertEquals(0, BigDecimal("12.50").compareTo(data.amount))
    }

    @Test
    fun textThatIsNoPaymentCodeIsRefusedAndAnOpenAmountIsLeftToThePayer() {
        assertNull(EmvQrParser.parse("https://example.com"))
        assertNull(EmvQrParser.parse(field("00", "01") + "5910Kopi"))
        // A code without field 54 leaves the amount to the payer.
        assertNull(EmvQrParser.parse(field("00", "01") + field("59", "Kopi Kafe"))!!.qr.amount)
    }
}
