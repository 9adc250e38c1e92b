/*
 * The form helper gives the server's profile a status and the details the screen should show. It
 * opens the About-you screen through its start helper and waits for the name to load. It then
 * fills nationality through a picker result and chooses index 1 in both spinners. The tests enter
 * an ID number and press continue. They check either that the screen moves to the address step
 * with the values written into the profile, or that a field error appears and no request reaches
 * /profile/about-you. The last test skips the helper and presses continue on a form with nothing
 * filled in.
 */
package com.telsalia.bigpay.ui.login.dataconfirmation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 2's data confirmation: the About-you form shows what the server holds, takes the rest and sends it. */
@RunWith(RobolectricTestRunner::class)
class AboutYouScreenTest {

    private val signedIn = SignedIn()
    /**
     * The tests write this map before the screen opens and read it back after sending, to see what
     * reached the server.
     */
    private val profile = signedIn.server.state.profiles.profile("user-1")

    @After
    fun close() = signedIn.close()

    /** The form of a user whose name, e-mail, birth date (15 May 1990) and gender the server holds, completed but for the ID number. */
    private fun form(): AboutYouActivity {
        // The birth date is held in epoch milliseconds; the assertion below checks the
        // day/month/year text the screen shows for it.
        profile.putAll(mapOf("status" to "USER_FILLED_NAME", "fullName" to "Aisyah Binti Ali", "email" to "aisyah@example.com",
            "dateOfBirth" to 642729600000L, "gender" to "F"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AboutYouActivity.start(host)
        val screen = Robolectric.buildActivity(AboutYouActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val name = screen.findViewById<EditText>(R.id.fullNameEdit)
        awaitMain { name.text.toString() == "Aisyah Binti Ali" }
        assertEquals("15/05/1990", screen.findViewById<EditText>(R.id.dobEdit).text.toString())

        screen.findViewById<View>(R.id.nationalityEdit).performClick()
        val picker = shadowOf(screen).nextStartedActivity
        // The picker is answered with a country name and its ISO code; the code is what ends up as
        // the profile's nationality.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("location_extra", "Malaysia").putExtra("location_iso_extra", "MY"))
        listOf(R.id.occupationSpinner, R.id.industrySpinner).forEach { id ->
            val spinner = screen.findViewById<Spinner>(id)
            // Index 1 is chosen and then awaited, because the selected row only has text once the
            // spinner's items have loaded.
            spinner.setSelection(1)
            awaitMain { (spinner.selectedView as? TextView)?.text?.isNotEmpty() == true }
        }
        return screen
    }

    @Test
    fun theHeldDetailsAreShownAndWithTheRestSentBeforeTheAddress() {
        val screen = form()
        // This ID agrees with the birth date, so here nothing stops the form from being sent.
        screen.findViewById<EditText>(R.id.nricNumberEdit).setText("900515101234")
        screen.findViewById<View>(R.id.continueButton).performClick()
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(AddressActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The profile holds codes, "MY", "ENG" and "IT", rather than the labels shown on the form,
        // along with the ID as typed.
        assertEquals(listOf("MY", "ENG", "IT", "900515101234"), listOf("nationality", "occupation", "industry", "nric").map { profile[it] })
    }

    @Test
    fun aWrongEmailIsRefusedOnTheFormAndNothingIsSent() {
        val screen = form()
        screen.findViewById<EditText>(R.id.nricNumberEdit).setText("900515101234")
        val email = screen.findViewById<EditText>(R.id.emailEdit)
        // An address with nothing after the @ must fail the e-mail check before any request is
        // made.
        email.setText("aisyah@")
        screen.findViewById<View>(R.id.continueButton).performClick()
        assertEquals(signedIn.app.getString(R.string.email_invalid), email.error.toString())
        assertTrue(signedIn.server.requests.none { it.path == "/profile/about-you" })
    }

    @Test
    fun anIdNumberThatDisagreesWithTheBirthDateIsRefusedAndNothingIsSent() {
        val screen = form()
        val nric = screen.findViewById<EditText>(R.id.nricNumberEdit)
        // This number differs from the accepted one only in its sixth digit, and that is enough
        // for it to disagree with the birth date.
        nric.setText("900516101234")
        screen.findViewById<View>(R.id.continueButton).performClick()
        assertEquals(signedIn.app.getString(R.string.about_you_nric_invalid), nric.error.toString())
        assertTrue(signedIn.server.requests.none { it.path == "/profile/about-you" })
    }

    @Test
    fun nextOnAnEmptyFormShowsTheFieldsOwnErrorsNotTheUnderAgeNotice() {
        profile["status"] = "USER_FILLED_NAME"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AboutYouActivity.start(host)
        val screen = Robolectric.buildActivity(AboutYouActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Waiting for the /profile request means the screen has loaded before continue is pressed.
        awaitMain { signedIn.server.requests.any { it.path == "/profile" } }
        screen.findViewById<View>(R.id.continueButton).performClick()
        assertEquals(signedIn.app.getString(R.string.about_you_field_required), screen.findViewById<EditText>(R.id.fullNameEdit).error?.toString())
        // No dialog at all shows that the under-age notice did not appear in place of the field
        // errors.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog())
        assertTrue(signedIn.server.requests.none { it.path == "/profile/about-you" })
    }
}
