/*
 * Checks the shipping-address flow on real activities under Robolectric. The address is edited in
 * the address form, stored on the server and shown on the shipping-address screen, whose continue
 * button leads home. shippingScreen builds the shipping activity from a fresh intent each time, so
 * it shows whatever the profile holds at that moment. A second test switches on the secret-image
 * flag for a profile without a secret image: continue must first open a Flutter step, and only an
 * OK result from it may lead on to the home screen.
 */
package com.telsalia.bigpay.ui.cards

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import account.ProfileManager
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.carddelivery.CardShippingAddressActivity
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileData
import support.SignedIn

/** Job 2, where the card goes: the shipping address edited in AddressActivity, then CardShippingAddressActivity. */
@RunWith(RobolectricTestRunner::class)
class CardShippingAddressScreenTest {

    private val user = SignedIn("MY")

    @After
    fun stop() {
        user.close()
    }

    /**
     * Built from a plain intent with no extras, so the screen's content comes only from the user's
     * stored profile data.
     */
    private fun shippingScreen() = Robolectric.buildActivity(CardShippingAddressActivity::class.java,
        Intent(user.app, CardShippingAddressActivity::class.java)).setup().get()

    @Test
    fun theEditedAddressIsKeptOnTheServerShownOnTheShippingScreenAndConfirmedToHome() {
        user.server.state.profiles.profile("user-1").putAll(mapOf("status" to "USER_FILLED_ADDRESS",
            "addressLine1" to "7 Jalan SS2/24", "addressLine2" to "Taman Bahagia", "postcode" to "47301",
            "city" to "Petaling Jaya", "state" to "Selangor", "countryCode" to "MY"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AddressActivity.launchEdit(host)
        val form = Robolectric.buildActivity(AddressActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val line1 = form.findViewById<EditText>(R.id.addressLine1)
        // Typing waits until the first field shows the stored value and the states list has been
        // requested from the server.
        user.awaitMain { line1.text.isNotEmpty() && user.server.requests.any { it.path == "/address/states" } }
        line1.setText("12 Jalan Ampang")
        form.findViewById<EditText>(R.id.zip).setText("50450")
        val next = form.findViewById<Button>(R.id.nextButton)
        // The new postcode must fill the city field with the expected city and enable Next before
        // the click.
        user.awaitMain { next.isEnabled && form.findViewById<EditText>(R.id.cityView).text.toString() == "Kuala Lumpur" }
        next.performClick()
        user.awaitMain { shadowOf(form).peekNextStartedActivity() != null }
        // By the time the form has started its next activity, the server profile already holds the
        // edited first line.
        assertEquals("12 Jalan Ampang", user.server.state.profiles.profile("user-1")["addressLine1"])

        val screen = shippingScreen()
        // The screen joins both address lines, then the postcode with the city, then city, state
        // and country name; the city and state fields both hold the value the postcode chose, and
        // the country code is shown by its name.
        assertEquals("12 Jalan Ampang, Taman Bahagia, 50450 Kuala Lumpur, Kuala Lumpur, Malaysia",
            screen.findViewById<TextView>(R.id.cardDeliveryAddress).text.toString())
        screen.findViewById<Button>(R.id.continueBtn).performClick()
        assertEquals(ActiveCardMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutASecretImageTheSecretImageStepComesFirstAndOnlyItsOkLeadsHome() {
        // The profile is set in the local ProfileManager, not on the server, with secretImageSet
        // false.
        user.get(ProfileManager::class.java).setProfileData(ProfileData(addressLine1 = "7 Jalan SS2/24", secretImageSet = false))
        user.switchOn(SECRET_IMAGE)
        val screen = shippingScreen()
        screen.findViewById<Button>(R.id.continueBtn).performClick()
        val step = shadowOf(screen).nextStartedActivity
        assertEquals(FlutterBPActivity::class.java.name, step.component?.className)

        // A cancelled result starts nothing; only the OK result that follows starts the home
        // screen.
        shadowOf(screen).receiveResult(step, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(screen).nextStartedActivity)
        shadowOf(screen).receiveResult(step, Activity.RESULT_OK, null)
        assertEquals(ActiveCardMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    private companion object {
        /**
         * The flag name passed to switchOn to turn the secret-image step on.
         */
        const val SECRET_IMAGE = "SECRET_IMAGE"
    }
}
