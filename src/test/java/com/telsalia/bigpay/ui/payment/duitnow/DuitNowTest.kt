package com.telsalia.bigpay.ui.payment.duitnow

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.receipt.GenericReceiptActivity
import java.math.BigDecimal
import jn.QrResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xr.DuitNowData
import support.SignedIn
import support.awaitMain

/** Job 2: paying a merchant's DuitNow QR from the wallet, ending on its receipt. */
@RunWith(RobolectricTestRunner::class)
class DuitNowTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @Before
    fun signIn() {
        server.state.payments.credit("user-1", BigDecimal("100"))
    }

    @After
    fun stop() = signedIn.close()

    private fun screen(qr: QrResult) = Robolectric.buildActivity(DuitNowActivity::class.java,
        Intent(app, DuitNowActivity::class.java).putExtra(DuitNowActivity.EXTRA_DATA,
            DuitNowData(qr.rawQr, qr.qr.merchantName, qr.qr.amount ?: BigDecimal.ZERO))).setup().get()

    private fun awaitStarted(screen: DuitNowActivity): Intent {
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).peekNextStartedActivity()
    }

    @Test
    fun payingAQrWithTheTypedAmountDebitsTheWalletAndOpensTheReceipt() {
        val screen = screen(QrResult("0002010102QR-CAFE", QrResult.Qr("Kopi Kafe")))
        val pay = screen.findViewById<Button>(R.id.duitNowPay)
        assertFalse(pay.isEnabled)

        screen.findViewById<EditText>(R.id.duitNowAmount).setText("12.50")
        pay.performClick()

        assertEquals(GenericReceiptActivity::class.java.name, awaitStarted(screen).component?.className)
        assertEquals(0, BigDecimal("87.50").compareTo(server.state.payments.balance("user-1")))
        assertEquals(listOf("DuitNow 0002010102QR-CAFE  12.50 MYR"), signedIn.homeRows())
    }

    @Test
    fun aQrThatFixesItsAmountTakesNoOtherAmount() {
        val screen = screen(QrResult("QR-FIXED", QrResult.Qr("Petrol", amount = BigDecimal("30"))))
        val amount = screen.findViewById<EditText>(R.id.duitNowAmount)
        assertFalse(amount.isEnabled)
        assertEquals("30.00", amount.text.toString())
        assertNotNull(screen.presenter)
        assertFalse(screen.presenter.isPayable(DuitNowData("QR-FIXED", "Petrol", BigDecimal("30")), BigDecimal("25")))
    }
}
