/*
 * Exercises card replacement through two presenters: one takes the reason and weighs the
 * replacement fee against the balance, the other takes the delivery choice, the code and the
 * order. chooseReason seeds an active card and a balance, picks the LOST reason, and waits until
 * the presenter reports through updateSendButton whether a top-up is needed. The second test then
 * hands over to the delivery presenter of the same user. Both presenters therefore share the
 * server state that the final assertions read.
 */
package com.telsalia.bigpay.ui.cards

import com.telsalia.bigpay.ui.cardreplacement.deliveryaddress.CardDeliveryRouter
import com.telsalia.bigpay.ui.cardreplacement.deliveryaddress.CardDeliveryViewCallbacks
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementRouter
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementViewCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.CardState
import sn.ChooserItem
import to.CardDeliveryPresenter
import uo.NewCardReplacementPresenter
import java.math.BigDecimal
import support.SignedIn
import support.RecordingView

/** Job 4, replacing a card: the reason, the fee against the balance, and the order. */
@RunWith(RobolectricTestRunner::class)
class CardReplacementTest {

    private val user = SignedIn("MY")
    private val oldCard = CardState.Card("P-400", "**** 5555", "ACTIVE_CARD", "PACKAGE_DELIVERED")

    private class ReasonScreen : RecordingView(), NewCardReplacementViewCallbacks, NewCardReplacementRouter {
        // Stays null until updateSendButton is called, which is how chooseReason knows the fee
        // check has finished; the flag is stored instead of recorded so tests can read it
        // directly.
        var topUp: Boolean? = null
        override fun showReason(reason: String) = record("showReason:$reason")
        override fun enableSendButton() = record("enableSendButton")
        override fun updateSendButton(isTopup: Boolean) { topUp = isTopup }
        override fun openDeliveryAddress() = record("openDeliveryAddress")
        override fun openReasonChooser() = record("openReasonChooser")
        override fun openTopUp(amount: Double) = record("openTopUp:$amount")
    }

    private class AddressScreen : RecordingView(), CardDeliveryViewCallbacks, CardDeliveryRouter {
        override fun showAddress(address: String) = record("showAddress:$address")
        /**
         * Always false, so the delivery presenter sees an address it may not edit in these tests.
         */
        override fun isAddressEditable(): Boolean = false
        override fun returnToPasscode() = record("returnToPasscode")
        override fun goBack() = record("goBack")
        override fun otpFromRouter() = record("otpFromRouter")
        override fun chooseAddress() = record("chooseAddress")
        override fun openNameOnCard() = record("openNameOnCard")
    }

    private fun chooseReason(balance: String): Pair<NewCardReplacementPresenter, ReasonScreen> {
        user.server.state.cards.addCard("user-1", oldCard)
        user.server.state.payments.balances["user-1"] = BigDecimal(balance)
        val presenter = user.get(NewCardReplacementPresenter::class.java)
        val screen = ReasonScreen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        // Selecting a reason starts the fee check against the balance; the wait below ends when
        // its answer arrives.
        presenter.reasonSelected(ChooserItem("LOST", "Lost"))
        user.awaitMain { screen.topUp != null }
        return presenter to screen
    }

    @After
    fun stop() = user.close()

    @Test
    fun aBalanceBelowTheFeeAsksToTopUpWhatIsMissing() {
        val (presenter, screen) = chooseReason("5.00")
        assertEquals(true, screen.topUp)
        presenter.proceedToTopup()
        // The top-up asked for is what is missing: against the 12.00 fee seen in the other test
        // (20.00 falls to 8.00), a balance of 5.00 leaves 7.0, passed as a Double.
        assertEquals("openTopUp:7.0", screen.calls.last())
    }

    @Test
    fun theOrderConfirmedWithCodeAndPasscodeReplacesTheCardAndTakesTheFee() {
        val (presenter, screen) = chooseReason("20.00")
        // A balance of 20.00 covers the fee, so no top-up is flagged and the order can start with
        // the delivery address.
        assertEquals(false, screen.topUp)
        presenter.startOrderProcess()
        assertEquals("openDeliveryAddress", screen.calls.last())

        val delivery = user.get(CardDeliveryPresenter::class.java)
        val address = AddressScreen()
        delivery.attachView(address)
        delivery.attachRouter(address)
        delivery.onSendElsewhereSelected()
        // Sending the card elsewhere is refused, with an error as the last recorded call.
        assertTrue(address.calls.last().startsWith("showError:"))

        delivery.onSendToHomeSelected()
        delivery.replacementOTPUpdated("otp-1")
        // Supplying the code sends the router to the code step and then back to the passcode, in
        // that order.
        assertEquals(listOf("otpFromRouter", "returnToPasscode"), address.calls.takeLast(2))
        delivery.placeNewCardOrder()
        // The order goes through the server, so the test waits for the name-on-card step before
        // checking state.
        user.awaitMain { "openNameOnCard" in address.calls }

        // After the order the old card is blocked, a new INACTIVE_CARD is appended last in the
        // user's list, and the 12.00 fee taken from 20.00 leaves 8.00.
        assertEquals("BLOCKED_CARD", oldCard.status)
        val cards = user.server.state.cards.cards.getValue("user-1")
        assertEquals("INACTIVE_CARD", cards.last().status)
        assertEquals(BigDecimal("8.00"), user.server.state.payments.balance("user-1"))
        // Finishing the order ends with goBack as the last call.
        delivery.onOrderCardDone()
        assertEquals("goBack", address.calls.last())
    }
}
