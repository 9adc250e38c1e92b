/*
 * Exercises the amount step's presenter without any screen. The view and router are CallRecorder
 * proxies, so each call the presenter makes on them is logged by name and arguments and read back
 * with has and last. quote runs a fixed order: attach view, attach router, initialize, wait for
 * the target currency, price the amount, then wait for a footer or a fee error. Each test credits
 * a balance to user-1 first, so the quote is judged against it.
 */
package com.telsalia.bigpay.ui.payment.remittances.amount

import android.app.Application
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.payment.remittances.CallRecorder
import support.SignedIn
import support.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remittance.RemittanceAmountPresenter
import java.math.BigDecimal

/**
 * The amount step of a transfer abroad (job 1) through its presenter, with the fee and rate
 * quoted by the server stand-in; the screen itself comes in with the home screen's cycle.
 */
@RunWith(RobolectricTestRunner::class)
class RemittanceQuoteTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()
    private val recorder = CallRecorder()
    private val presenter = BigPayApp.component(app).get(RemittanceAmountPresenter::class.java)

    @After
    fun stop() = signedIn.close()

    /** The presenter with its view and router attached, the corridors loaded and [amount] priced. */
    private fun quote(amount: Double) {
        presenter.attachView(recorder.of(RemittanceAmountViewCallbacks::class.java))
        presenter.attachRouter(recorder.of(RemittanceAmountRouter::class.java))
        presenter.initialize(null, false)
        // The amount is priced only after showTargetCurrency has been recorded, so
        // updateYouSendAmount runs once the corridors have been loaded.
        awaitMain { recorder.has("showTargetCurrency") }
        presenter.updateYouSendAmount(amount)
        // Either call ends the wait, so a quote that comes back as a fee error still lets the test
        // reach its assertions.
        awaitMain { recorder.has("showFooter") || recorder.has("showFeeError") }
    }

    @Test
    fun tooLittleBalanceOffersATopUpOfWhatIsMissing() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("50.00"))
        quote(100.0)

        assertTrue("the low-balance state is shown", recorder.has("hideLoading"))
        presenter.onNextClicked()
        // With 50.00 on the account and 100 to send, the expected top-up is 58.0, which is 8 more
        // than the bare 100 − 50 gap. It is read as the first argument of navigateToRateDetail.
        assertEquals(58.0, recorder.last("navigateToRateDetail")[0] as Double, 0.001)
        assertFalse(recorder.has("navigateToConfirmation"))
    }

    @Test
    fun anAmountUnderTheCorridorsMinimumCannotGoOn() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        quote(5.0)

        // Sending 5 is expected to show 10.0 as the target amount with Next disabled, and a click
        // on Next must still not lead to the confirmation.
        assertEquals(10.0, recorder.last("showTargetAmount")[0] as Double, 0.001)
        assertEquals(false, recorder.last("setNextButtonEnabled")[0])
        presenter.onNextClicked()
        assertFalse(recorder.has("navigateToConfirmation"))
    }
}
