/*
 * Tests the recipient form's presenter with CallRecorder proxies as its view and router. open sets
 * the transfer mode before initialize, attaches the view and router afterwards, and waits until
 * the banks were shown. The local tests then load transfer info and wait for the estimated minutes
 * before entering an amount. The balance credited to user-1 decides whether submitting passes
 * PaymentData on or a top-up is offered.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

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
import recipientform.RecipientDetailsPresenter
import remittances.TransferMode
import sn.LocalCountry
import sn.PaymentData
import java.math.BigDecimal

/**
 * The recipient form's rules (job 2) through its presenter, with the terms and banks of the
 * server stand-in; the screen itself comes in with the home screen's cycle.
 */
@RunWith(RobolectricTestRunner::class)
class RecipientFormPresenterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()
    private val recorder = CallRecorder()
    private val presenter = BigPayApp.component(app).get(RecipientDetailsPresenter::class.java)

    @After
    fun stop() = signedIn.close()

    private fun open(mode: TransferMode, country: LocalCountry) {
        presenter.setTransferMode(mode)
        // initialize runs before the view is attached here, and waiting for showBanks makes sure
        // the bank list reached the recorded view before any test goes on.
        presenter.initialize(null, country, true, null, false, null)
        presenter.attachView(recorder.of(RecipientDetailsViewCallback::class.java))
        presenter.attachRouter(recorder.of(RecipientDetailsRouter::class.java))
        awaitMain { recorder.has("showBanks") }
    }

    @Test
    fun aLocalTransferGoesToTheReviewWithItsFee() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("500.00"))
        open(TransferMode.LOCAL, LocalCountry("MY", "MYR", "Malaysia"))
        presenter.refreshTransferInfo()
        // The amount is entered only after showEstimatedMinutes, so the transfer info is in place
        // when it is priced.
        awaitMain { recorder.has("showEstimatedMinutes") }

        presenter.onAmountChanged(100.0)
        presenter.submitRecipient("Ali", "Hassan", "123456789012", "", false)

        val data = recorder.last("navigateToRecipientPicker")[0] as PaymentData
        // Receiving 100 costs 101 to pay, so the presenter adds 1 on top of the amount for this
        // local transfer.
        assertEquals(BigDecimal("101.00"), data.payAmount)
        assertEquals(BigDecimal("100.00"), data.receiveAmount)
        assertEquals("Ali", data.firstName)
    }

    @Test
    fun tooLittleBalanceTurnsNextIntoATopUpOfWhatIsMissing() {
        signedIn.server.state.payments.credit("user-1", BigDecimal("50.00"))
        open(TransferMode.LOCAL, LocalCountry("MY", "MYR", "Malaysia"))
        presenter.refreshTransferInfo()
        awaitMain { recorder.has("showEstimatedMinutes") }

        presenter.onAmountChanged(100.0)
        assertTrue(recorder.has("showInsufficientBalanceError"))
        presenter.onTopUpClicked()
        // With 50.00 on the account and 101 to pay for 100, the top-up offered is 101 − 50 = 51.
        assertEquals(51.0, recorder.last("openTopUp")[0] as Double, 0.001)
    }

    @Test
    fun onlyTheCountrysListedBanksAreTaken() {
        open(TransferMode.INTERNATIONAL, LocalCountry("ID", "IDR", "Indonesia"))

        // The lower-case name passes, so matching ignores case, while the other two names, not in
        // Indonesia's list, both fail.
        assertTrue(presenter.isValidBankName("bank central asia"))
        assertFalse(presenter.isValidBankName("BDO Unibank"))
        assertFalse(presenter.isValidBankName("Some Bank"))
    }
}
