/*
 * Checks the card-order address step. The address form is opened through its edit launcher from a
 * plain host activity and takes a typed address. The postcode fills the city and picks the state,
 * and Next stores the address with one PUT before moving to the name-on-card screen. The test
 * waits for the profile and states requests before typing, then reads the request log and the
 * server profile.
 */
package com.telsalia.bigpay.ui.cards

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn

/** Job 1, ordering a card: the card's delivery address typed into AddressActivity as its starter opens it. */
@RunWith(RobolectricTestRunner::class)
class OrderCardScreenTest {

    private val user = SignedIn("MY")

    @After
    fun stop() = user.close()

    @Test
    fun theDeliveryAddressTypedInIsSentAndTheNameOnTheCardFollows() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AddressActivity.launchEdit(host)
        val screen = Robolectric.buildActivity(AddressActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val next = screen.findViewById<Button>(R.id.nextButton)
        // Typing starts only after both the profile and the states list have been requested.
        user.awaitMain { user.server.requests.any { it.path == "/profile" } && user.server.requests.any { it.path == "/address/states" } }

        screen.findViewById<EditText>(R.id.addressLine1).setText("7 Jalan SS2/24")
        screen.findViewById<EditText>(R.id.addressLine2).setText("Taman Bahagia")
        screen.findViewById<EditText>(R.id.zip).setText("47301")
        // The postcode fills the city and picks the state; then the button is on.
        user.awaitMain { next.isEnabled }
        // The city was filled from the postcode, not typed.
        assertEquals("Petaling Jaya", screen.findViewById<EditText>(R.id.cityView).text.toString())

        next.performClick()
        user.awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(NameOnCardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // single fails unless the shipping-address path was requested exactly once.
        val sent = user.server.requests.single { it.path == "/profile/shipping-address" }
        assertEquals("PUT", sent.method)
        val profile = user.server.state.profiles.profile("user-1")
        assertEquals("7 Jalan SS2/24", profile["addressLine1"])
        assertEquals("47301", profile["postcode"])
        // The stored state is the one the postcode picked.
        assertEquals("Selangor", profile["state"])
    }
}
