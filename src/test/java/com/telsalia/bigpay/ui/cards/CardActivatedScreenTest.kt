/*
 * Follows the card activated screen into setting a PIN and on to the success screen, against the
 * fake server. The screen needs the profile loaded before its set-PIN button is used. It starts
 * the PIN screen and, on an OK result, starts the success screen in a mode that depends on whether
 * the user is a new cardholder. The results are forwarded by hand, since each screen is built on
 * its own. A last test covers the keyboard warning that the success screen starts on its fifth
 * opening.
 */
package com.telsalia.bigpay.ui.cards

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import account.ProfileManager
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardactivated.CardActivatedActivity
import com.telsalia.bigpay.ui.cardactivated.CardActivatedSuccessActivity
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeActivity
import com.telsalia.bigpay.ui.keyboardwarning.KeyboardWarningActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CardState
import support.SignedIn
import java.time.Duration

/** Job 3, the PIN set from CardActivatedActivity: SetCardPinCodeActivity, then CardActivatedSuccessActivity. */
@RunWith(RobolectricTestRunner::class)
class CardActivatedScreenTest {

    private val user = SignedIn("MY")
    private val card = CardState.Card("P-300", "**** 3333", "WAITING_FOR_PIN", "PACKAGE_DELIVERED")

    @After
    fun stop() = user.close()

    /**
     * The card is added here, not at construction, so a test can change the profile before the
     * screen loads.
     */
    private fun open(): Activity {
        user.server.state.cards.addCard("user-1", card)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CardActivatedActivity.start(host)
        val screen = Robolectric.buildActivity(CardActivatedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The profile loads asynchronously. Clicking set PIN before it is present could act on
        // missing data, so the test waits for it.
        user.awaitMain { user.get(ProfileManager::class.java).currentProfile() != null }
        screen.findViewById<View>(R.id.card_activated_set_pin).performClick()
        return screen
    }

    private fun type(screen: Activity, pin: String) {
        val keypad = screen.findViewById<GridLayout>(R.id.keypad_holder)
        val keys = (0 until keypad.childCount).map { keypad.getChildAt(it) }.filterIsInstance<FrameLayout>()
            .map { it.getChildAt(0) as Button }.associateBy { it.text.toString() }
        for (digit in pin) {
            keys.getValue(digit.toString()).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
    }

    @Test
    fun thePinEnteredTwiceActivatesTheCardAndTheSuccessScreenFollows() {
        val screen = open()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SetCardPinCodeActivity::class.java.name, started.component?.className)
        val pin = Robolectric.buildActivity(SetCardPinCodeActivity::class.java, started).setup().get()
        type(pin, "135790")
        type(pin, "135790")
        user.awaitMain { pin.isFinishing }
        // The two activities were built apart, so the PIN screen's result is handed to the card
        // activated screen by hand, as the framework would on return.
        shadowOf(screen).receiveResult(started, shadowOf(pin).resultCode, shadowOf(pin).resultIntent)

        assertEquals("ACTIVE_CARD", card.status)
        assertEquals("135790", card.pin)
        val success = shadowOf(screen).nextStartedActivity
        assertEquals(CardActivatedSuccessActivity::class.java.name, success.component?.className)
        assertEquals("card_activated", success.getStringExtra("screen_mode"))
    }

    @Test
    fun aCancelledPinStaysAndSomeoneWhoHeldACardBeforeIsToldOfTheReplacement() {
        // A user who held a card before is not a new cardholder, which switches the success screen
        // to the replacement mode.
        user.server.state.profiles.profile("user-1")["newCardholder"] = false
        val screen = open()
        val pin = shadowOf(screen).nextStartedActivity
        // A cancelled PIN screen leads nowhere: nothing further is started.
        shadowOf(screen).receiveResult(pin, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(screen).nextStartedActivity)

        // OK with no data intent is enough to move on; the result code alone decides.
        shadowOf(screen).receiveResult(pin, Activity.RESULT_OK, null)
        assertEquals("card_replacement", shadowOf(screen).nextStartedActivity.getStringExtra("screen_mode"))
    }

    @Test
    fun fromTheFifthActivatedCardAnotherMakersKeyboardIsWarnedOf() {
        // Sets the default input method to a keyboard from another package, which is the condition
        // for the warning.
        Settings.Secure.putString(user.app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keys/.Keys")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opens the success screen five times from the same host, recording what each opening
        // starts. The first four start nothing and the fifth starts the keyboard warning.
        val opened = (1..5).map {
            CardActivatedSuccessActivity.startCardActivated(host)
            Robolectric.buildActivity(CardActivatedSuccessActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            shadowOf(host).nextStartedActivity?.component?.className
        }
        assertEquals(List(4) { null } + KeyboardWarningActivity::class.java.name, opened)
    }
}
