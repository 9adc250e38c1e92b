/*
 * Builds DuitNowActivity straight from an intent carrying DuitNowData made from a parsed QrResult.
 * It checks that a QR with a fixed amount locks the amount field and that the presenter rejects
 * any other amount.
 */
package com.telsalia.bigpay.ui.payment.duitnow

import android.content.Intent
import android.widget.EditText
import com.telsalia.bigpay.R
import java.math.BigDecimal
import jn.QrResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import xr.DuitNowData
import support.SignedIn

/** Job 2: a merchant's DuitNow QR that fixes its amount (paying one is walked in QrScanTest). */
@RunWith(RobolectricTestRunner::class)
class DuitNowTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app

    @After
    fun stop() = signedIn.close()

    /**
     * A QR without an amount is passed on as zero.
     */
    private fun screen(qr: QrResult) = Robolectric.buildActivity(DuitNowActivity::class.java,
        Intent(app, DuitNowActivity::class.java).putExtra(DuitNowActivity.EXTRA_DATA,
            DuitNowData(qr.rawQr, qr.qr.merchantName, qr.qr.amount ?: BigDecimal.ZERO))).setup().get()

    @Test
    fun aQrThatFixesItsAmountTakesNoOtherAmount() {
        val screen = screen(QrResult("QR-FIXED", QrResult.Qr("Petrol", amount = BigDecimal("30"))))
        val amount = screen.findViewById<EditText>(R.id.duitNowAmount)
        assertFalse(amount.isEnabled)
        // The fixed 30 is shown with two decimals.
        assertEquals("30.00", amount.text.toString())
        assertNotNull(screen.presenter)
        // 25 against the QR's fixed 30 is not payable.
        assertFalse(screen.presenter.isPayable(DuitNowData("QR-FIXED", "Petrol", BigDecimal("30")), BigDecimal("25")))
    }
}
