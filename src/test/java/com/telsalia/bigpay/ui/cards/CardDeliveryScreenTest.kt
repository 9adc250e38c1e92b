/*
 * Runs the card delivery activity under Robolectric, started the way another screen would start
 * it, and checks what its views show for a shipped card and where its controls lead. The server is
 * seeded with one shipped card and a profile address before the activity is built, so the screen
 * loads them on setup. The test waits for the address text to appear, then checks the tracking
 * views and stage markers. Finally it follows the tracking number and the activation button to the
 * activities they start.
 */
package com.telsalia.bigpay.ui.cards

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.carddelivery.CardDeliveryMainActivity
import com.telsalia.bigpay.ui.carddelivery.citylink.CityLinkActivity
import com.telsalia.bigpay.ui.confirmcard.ConfirmCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CardState
import support.SignedIn

/** Job 2, the card on its way: CardDeliveryMainActivity with its CardDeliveryView, as the top-up screen opens it. */
@RunWith(RobolectricTestRunner::class)
class CardDeliveryScreenTest {

    private val user = SignedIn("MY")

    @After
    fun stop() = user.close()

    @Test
    fun theScreenShowsTheShippedCardAndLeadsToTheCourierPageAndTheActivation() {
        user.server.state.cards.addCard("user-1", CardState.Card("P-600", "**** 7777", "INACTIVE_CARD", "SHIPMENT_COLLECTED",
            trackingNumber = "CL600", trackingLink = "https://track.example/CL600"))
        user.server.state.profiles.profile("user-1").apply {
            put("addressLine1", "7 Jalan SS2/24")
            put("postcode", "47301")
        }
        // A plain host activity calls the static start helper, and the intent it started is used
        // to build the real screen, so any extras the helper adds reach the activity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CardDeliveryMainActivity.start(host)
        val screen = Robolectric.buildActivity(CardDeliveryMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val address = screen.findViewById<TextView>(R.id.cardDeliveryAddress)
        // The address arrives after a server call, so the test waits for non-empty text before
        // reading any field.
        user.awaitMain { address.text.isNotEmpty() }
        assertEquals("7 Jalan SS2/24, 47301", address.text.toString())
        assertEquals("CL600", screen.findViewById<TextView>(R.id.trackingNumber).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cityLinkLayout).visibility)
        // The in-transit marker is enabled and the delivered one is not, matching the
        // SHIPMENT_COLLECTED stage of the seeded card.
        assertTrue(screen.findViewById<View>(R.id.tvInTransit).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.tvDelivered).isEnabled)

        screen.findViewById<TextView>(R.id.trackingNumber).performClick()
        // Clicking the tracking number must start the courier activity; the ?. chain turns a
        // missing intent into a failed equality check rather than an exception.
        val courier = shadowOf(screen).nextStartedActivity
        assertEquals(CityLinkActivity::class.java.name, courier?.component?.className)

        val activate = screen.findViewById<Button>(R.id.openEStartBtn)
        // The activation button must be visible, and clicking it must start the card confirmation
        // activity.
        assertEquals(View.VISIBLE, activate.visibility)
        activate.performClick()
        assertEquals(ConfirmCardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
