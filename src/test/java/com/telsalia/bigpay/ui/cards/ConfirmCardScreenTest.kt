/*
 * Walks card activation through the confirmation activity under Robolectric: typing the code
 * printed on the card, the PIN screen it opens, the success activity and the move home. The card
 * is seeded on the server, and the activity is built from the intent its static start helper sends
 * from a plain host activity. Results are fed back by hand through the shadow activity, since no
 * PIN screen actually runs here.
 */
package com.telsalia.bigpay.ui.cards

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardactivated.CardActivatedSuccessActivity
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeActivity
import com.telsalia.bigpay.ui.confirmcard.ConfirmCardActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CardState
import support.SignedIn

/**
 * Job 3, activating the card through ConfirmCardActivity: the code printed on the card, the PIN
 * screen, then CardActivatedSuccessActivity and home.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmCardScreenTest {

    private val user = SignedIn("MY")
    /**
     * The cvv 482 is the code typed below; the same card object is read after activation to see
     * the status the server set.
     */
    private val card = CardState.Card("P-500", "**** 6666", "INACTIVE_CARD", "SHIPMENT_COLLECTED", cvv = "482")

    @After
    fun stop() = user.close()

    @Test
    fun theCodeOnTheCardActivatesItAndAfterThePinTheSuccessScreenLeadsHome() {
        user.server.state.cards.addCard("user-1", card)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConfirmCardActivity.start(host)
        val screen = Robolectric.buildActivity(ConfirmCardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val button = screen.findViewById<Button>(R.id.confirmCardContinue)
        val code = screen.findViewById<EditText>(R.id.cvcInput)
        code.append("48")
        // With two of the three digits typed the continue button stays disabled.
        assertFalse(button.isEnabled)
        code.append("2")
        // The third digit completes 482, and the click submits it.
        button.performClick()
        // The code check goes to the server, so the test waits until some activity has been
        // started before taking its intent.
        user.awaitMain { shadowOf(screen).peekNextStartedActivity() != null }

        val pin = shadowOf(screen).nextStartedActivity
        assertEquals(SetCardPinCodeActivity::class.java.name, pin.component!!.className)
        assertEquals("WAITING_FOR_PIN", card.status)

        // An OK result from the PIN screen makes the confirmation activity start the success
        // activity.
        shadowOf(screen).receiveResult(pin, Activity.RESULT_OK, null)
        val success = shadowOf(screen).nextStartedActivity
        assertEquals(CardActivatedSuccessActivity::class.java.name, success.component!!.className)

        val done = Robolectric.buildActivity(CardActivatedSuccessActivity::class.java, success).setup().get()
        // The title may sit on the action bar or on the activity itself, so either one is compared
        // with the card-activated label.
        assertEquals(done.getString(R.string.card_activated_label), done.supportActionBar?.title ?: done.title)
        // The later button must lead to the home activity.
        done.findViewById<TextView>(R.id.laterButton).performClick()
        assertEquals(ActiveCardMainActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)
    }
}
