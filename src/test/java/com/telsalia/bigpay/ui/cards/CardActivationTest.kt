/*
 * Drives the card-activation presenter against the in-process test server to check two outcomes: a
 * correct printed code moves the card to waiting for its PIN, and wrong codes lock out further
 * tries. Each test seeds one inactive card through open(), which builds the presenter from the
 * signed-in user and wires one Screen object as both its view and its router. Screen records each
 * callback as a string, so assertions read the order of UI and navigation events from its calls
 * list. awaitMain waits wherever the presenter answers only after a server round trip.
 */
package com.telsalia.bigpay.ui.cards

import com.telsalia.bigpay.ui.confirmcard.ConfirmCardRouter
import com.telsalia.bigpay.ui.confirmcard.ConfirmCardViewCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presenter.CardPresenter
import server.CardState
import support.SignedIn
import support.RecordingView

/** Job 3, activating the card with the code printed on it (ConfirmCardActivity's presenter). */
@RunWith(RobolectricTestRunner::class)
class CardActivationTest {

    private val user = SignedIn("MY")
    /**
     * The card object handed to the server is the one the assertions read, so status and
     * deliveryStatus show what activation changed; its cvv of 321 is the right code in both tests.
     */
    private val card = CardState.Card("P-200", "**** 1111", "INACTIVE_CARD", "SHIPMENT_COLLECTED", cvv = "321")

    /**
     * Implements both callback interfaces so that view updates and navigation land in one ordered
     * record; openAccountVerification drops its cvv argument, so only the call itself can be
     * checked.
     */
    private class Screen : RecordingView(), ConfirmCardViewCallbacks, ConfirmCardRouter {
        override fun showTapNextMessage() = record("showTapNextMessage")
        override fun showFailure() = record("showFailure")
        override fun showLoading() = record("showLoading")
        override fun hideLoading() = record("hideLoading")
        override fun showInvalidCvcError() = record("showInvalidCvcError")
        override fun showSuccess() = record("showSuccess")
        override fun clearCvcInput() = record("clearCvcInput")
        override fun showCvvAttemptLimitReached() = record("showCvvAttemptLimitReached")
        override fun showProgress(show: Boolean) = record("showProgress:$show")
        override fun openFlutterActivity() = record("openFlutterActivity")
        override fun openSetCardPin() = record("openSetCardPin")
        override fun openActiveCardMain() = record("openActiveCardMain")
        override fun openCardActivatedScreen() = record("openCardActivatedScreen")
        override fun openCardActivatedAfterPin() = record("openCardActivatedAfterPin")
        override fun openAccountVerification(cvv: String) = record("openAccountVerification")
        override fun openCardActivatedReview() = record("openCardActivatedReview")
    }

    /**
     * Adds the card for user-1 before the presenter is fetched, then attaches the same Screen as
     * view and router, in that order, before any code is submitted.
     */
    private fun open(): Pair<CardPresenter, Screen> {
        user.server.state.cards.addCard("user-1", card)
        val presenter = user.get(CardPresenter::class.java)
        val screen = Screen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        return presenter to screen
    }

    @After
    fun stop() = user.close()

    @Test
    fun theRightCodeActivatesTheCardWhichThenWaitsForItsPin() {
        val (presenter, screen) = open()
        presenter.submitCvv("321")
        // Activation goes through the server, so the test waits for the PIN navigation before
        // reading the card's new state.
        user.awaitMain { "openSetCardPin" in screen.calls }
        assertEquals("WAITING_FOR_PIN", card.status)
        assertEquals("PACKAGE_DELIVERED", card.deliveryStatus)

        // onPinSet is checked without waiting: the activated screen must already be the last
        // recorded call.
        presenter.onPinSet()
        assertEquals("openCardActivatedScreen", screen.calls.last())
    }

    @Test
    fun aWrongCodeIsClearedAndTheThirdEndsTheTries() {
        val (presenter, screen) = open()
        // 999 differs from the card's cvv of 321, so the invalid-code error appears and the status
        // stays INACTIVE_CARD.
        presenter.submitCvv("999")
        user.awaitMain { "showInvalidCvcError" in screen.calls }
        assertEquals("INACTIVE_CARD", card.status)

        presenter.submitCvv("998")
        user.awaitMain { screen.calls.count { it == "showInvalidCvcError" } == 2 }
        // The third wrong code in a row, 997, ends the tries with showCvvAttemptLimitReached
        // instead of a third invalid-code error.
        presenter.submitCvv("997")
        user.awaitMain { "showCvvAttemptLimitReached" in screen.calls }

        // Even the right code is refused now.
        presenter.submitCvv("321")
        // Two limit messages show the fourth submission was answered by the lock, and the
        // unchanged status shows the right code did not activate the card.
        user.awaitMain { screen.calls.count { it == "showCvvAttemptLimitReached" } == 2 }
        assertEquals("INACTIVE_CARD", card.status)
    }
}
