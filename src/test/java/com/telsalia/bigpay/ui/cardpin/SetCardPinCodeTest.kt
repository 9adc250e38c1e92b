/*
 * Drives the card PIN screen in create mode against the fake server. The user enters a PIN on the
 * keypad, enters it again to confirm, and the screen sends it for the card with the given proxy
 * number. The flow is a fixed order: prompt, first entry, confirm prompt, second entry, then a
 * server call only when both entries match. Tests check the success path, a mismatch that starts
 * over, and a server refusal shown as a dialog.
 */
package com.telsalia.bigpay.ui.cardpin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.CardState
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class SetCardPinCodeTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server
    /**
     * Created with the test instance, so each test gets a fresh card awaiting a PIN. It is
     * registered under user-1 in the server state, where tests read back its pin and status.
     */
    private val card = CardState.Card("P-100", "**** 4321", "WAITING_FOR_PIN", "PACKAGE_DELIVERED").also {
        server.state.cards.addCard("user-1", it)
    }

    @After
    fun close() = signedIn.close()

    private fun open(): SetCardPinCodeActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Request code 1 and create mode; the proxy number must match the card added above so that
        // the server call reaches it.
        SetCardPinCodeActivity.startForResultWithProxyNumber(host, 1, SetCardPinCodeActivity.PinMode.CREATE_PIN, true, "P-100")
        return Robolectric.buildActivity(SetCardPinCodeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun type(screen: Activity, pin: String) {
        val keypad = screen.findViewById<GridLayout>(R.id.keypad_holder)
        // Each key is a Button wrapped in a FrameLayout inside the grid, and other children are
        // skipped. Keys are looked up by their label, so getValue throws if a digit has no key.
        val keys = (0 until keypad.childCount).map { keypad.getChildAt(it) }.filterIsInstance<FrameLayout>()
            .map { it.getChildAt(0) as Button }.associateBy { it.text.toString() }
        for (digit in pin) {
            keys.getValue(digit.toString()).performClick()
            // The keypad takes one tap per half second (the double-tap guard).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        }
    }

    private fun message(screen: Activity) = screen.findViewById<TextView>(R.id.passcodeMessageView).text.toString()

    @Test
    fun aPinEnteredTwiceIsSetOnTheCardAndTheScreenCloses() {
        val screen = open()
        assertEquals(app.getString(R.string.card_pin_enter), message(screen))
        type(screen, "246810")
        assertEquals(app.getString(R.string.card_pin_confirm), message(screen))
        type(screen, "246810")
        // Setting the PIN is asynchronous, so the test waits for the screen to finish before
        // checking the result and the server state.
        awaitMain { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("246810", card.pin)
        assertEquals("ACTIVE_CARD", card.status)
    }

    @Test
    fun differentSecondEntryStartsOverWithoutCallingTheServer() {
        val screen = open()
        type(screen, "111111")
        // The second entry differs from the first, so the screen returns to the first prompt and
        // nothing reaches the server.
        type(screen, "222222")
        assertEquals(app.getString(R.string.card_pin_enter), message(screen))
        assertFalse(screen.isFinishing)
        assertNull(card.pin)
        assertTrue(server.requests.none { it.path == "/cards/pin" })
    }

    @Test
    fun aRefusedPinKeepsTheScreenOpenWithTheError() {
        // A blocked card makes the server refuse the PIN. The error appears as a dialog while the
        // keypad stays on screen.
        card.status = "BLOCKED_CARD"
        val screen = open()
        type(screen, "123456")
        type(screen, "123456")
        awaitMain { ShadowDialog.getLatestDialog() != null }
        assertFalse(screen.isFinishing)
        assertNull(card.pin)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pin_container).visibility)
    }
}
