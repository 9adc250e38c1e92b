/*
 * Checks how the card delivery presenter turns the server's card and profile data into screen
 * updates and navigation for each delivery stage. start() seeds one card and a profile address,
 * builds the presenter and attaches one Screen as view and router. It then calls onScreenStarted
 * and waits for showProgress:false, after which the tests inspect the recorded calls. Three stages
 * are covered: a shipped card with tracking, a card not yet shipped, and an activated card still
 * waiting for its PIN.
 */
package com.telsalia.bigpay.ui.cards

import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import com.telsalia.bigpay.ui.carddelivery.CardDeliveryRouter
import com.telsalia.bigpay.ui.carddelivery.CardDeliveryViewCallbacks
import mn.CardTrackingStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qo.CardDeliveryPresenter
import server.CardState
import support.SignedIn
import support.RecordingView

/** Job 2, the card on its way (CardDeliveryMainActivity's and CardDeliveryView's presenter). */
@RunWith(RobolectricTestRunner::class)
class CardDeliveryPresenterTest {

    private val user = SignedIn("MY")

    /**
     * Each callback is recorded as a string with its argument, so one list shows both what was
     * displayed and where the presenter navigated; openStatus keeps only the proxy number of its
     * argument.
     */
    private class Screen : RecordingView(), CardDeliveryViewCallbacks, CardDeliveryRouter {
        override fun showTrackingNumber(cardTrackingNumber: String) = record("showTrackingNumber:$cardTrackingNumber")
        override fun hideCityLink() = record("hideCityLink")
        override fun showTapReceivedMessage() = record("showTapReceivedMessage")
        override fun showCardStatus(cardDeliveryStatus: CardDeliveryStatus) = record("showCardStatus:$cardDeliveryStatus")
        override fun setContinueEnabled(enabled: Boolean) = record("setContinueEnabled:$enabled")
        override fun showAddress(address: String) = record("showAddress:$address")
        override fun showProgress(show: Boolean) = record("showProgress:$show")
        override fun openNextStep() = record("openNextStep")
        override fun openStatus(status: CardTrackingStatus) = record("openStatus:${status.proxyNumber}")
        override fun openActiveCardMain() = record("openActiveCardMain")
        override fun openCityLink(trackingLink: String) = record("openCityLink:$trackingLink")
        override fun openCardActivated() = record("openCardActivated")
        override fun openPinSetup(proxyNumber: String) = record("openPinSetup:$proxyNumber")
        override fun openCardActivationDone() = record("openCardActivationDone")
        override fun openCardActivationSummary() = record("openCardActivationSummary")
    }

    @After
    fun stop() = user.close()

    private fun start(card: CardState.Card): Pair<CardDeliveryPresenter, Screen> {
        user.server.state.cards.addCard("user-1", card)
        // Only the first address line and the postcode are set, and the shipped-card test expects
        // them shown joined with a comma and a space.
        user.server.state.profiles.profile("user-1").apply {
            put("addressLine1", "12 Jalan Ampang")
            put("postcode", "50450")
        }
        val presenter = user.get(CardDeliveryPresenter::class.java)
        val screen = Screen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        presenter.onScreenStarted()
        // Assertions run only after loading has ended, so they see every display call made from
        // the loaded card and profile.
        user.awaitMain { "showProgress:false" in screen.calls }
        return presenter to screen
    }

    @Test
    fun aShippedCardShowsItsStageAddressAndTrackingAndTheNumberOpensTheCourierPage() {
        // A shipped card with both tracking fields set, which the test expects to show its stage
        // and tracking number and to enable Continue.
        val card = CardState.Card("P-300", "**** 2222", "INACTIVE_CARD", "SHIPMENT_COLLECTED",
            trackingNumber = "CL123", trackingLink = "https://track.example/CL123")
        val (presenter, screen) = start(card)
        assertTrue("showCardStatus:SHIPMENT_COLLECTED" in screen.calls)
        assertTrue("showAddress:12 Jalan Ampang, 50450" in screen.calls)
        assertTrue("showTrackingNumber:CL123" in screen.calls)
        assertTrue("setContinueEnabled:true" in screen.calls)

        // Tapping the number opens the tracking link exactly as stored, not a link built from the
        // number.
        presenter.onTrackingNumberClicked()
        assertEquals("openCityLink:https://track.example/CL123", screen.calls.last())
        presenter.onContinueClicked()
        // Continue first shows the tap-received message and then moves to the next step, in that
        // order and as the last two calls.
        assertEquals(listOf("showTapReceivedMessage", "openNextStep"), screen.calls.takeLast(2))
    }

    @Test
    fun aCardNotShippedYetHasNoTrackingAndCannotBeActivated() {
        // A PENDING card with no tracking data: the test expects the courier link hidden and
        // Continue disabled.
        val (_, screen) = start(CardState.Card("P-301", "**** 3333", "INACTIVE_CARD", "PENDING"))
        assertTrue("hideCityLink" in screen.calls)
        assertTrue("setContinueEnabled:false" in screen.calls)
    }

    @Test
    fun anActivatedCardWithoutPinAsksForThePin() {
        // For a card in WAITING_FOR_PIN the presenter goes straight to PIN setup during start,
        // passing the card's proxy number P-302.
        val (_, screen) = start(CardState.Card("P-302", "**** 4444", "WAITING_FOR_PIN", "PACKAGE_DELIVERED"))
        assertTrue("openPinSetup:P-302" in screen.calls)
    }
}
