/*
 * Walks the profile screens against the signed-in fake server: personal details opened from my
 * profile, the preferred name and email checks, a phone number change through passcode and
 * one-time code, and the staff details form. user-1's server profile is seeded with names and a
 * phone number for each test, and personalDetails waits until the stored number is shown
 * formatted, so every test starts from loaded data. Each hand-off to another screen is followed by
 * reading the started intent and either building that activity from it or feeding a result back
 * with receiveResult.
 */
package com.telsalia.bigpay.ui.settings.account

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeActivity
import com.telsalia.bigpay.ui.settings.account.edit.EditProfileActivity
import com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberActivity
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private val signedIn = SignedIn()
    /**
     * This is the map the fake server serves and updates, so tests read saved values straight from
     * it; apply seeds it while the test instance is built, before any screen loads.
     */
    private val profile = signedIn.server.state.profiles.profile("user-1").apply {
        put("fullName", "Aisyah Binti Ahmad")
        put("preferredName", "Aisyah")
        put("phoneNumber", "60123456789")
    }

    @After
    fun close() = signedIn.close()

    /** Personal details, opened from my profile as the profile screen opens them, with the server's profile shown. */
    private fun personalDetails(): EditProfileActivity {
        val myProfile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        myProfile.findViewById<TextView>(R.id.itemPersonalDetail).performClick()
        val next = shadowOf(myProfile).nextStartedActivity
        val details = Robolectric.buildActivity(EditProfileActivity::class.java, next).setup().get()
        // The stored 60123456789 appears as +60 12-345 6789 once loaded; waiting for this
        // formatted form shows the server's profile has reached the screen.
        awaitMain { details.findViewById<EditText>(R.id.phoneNumberField).text.toString() == "+60 12-345 6789" }
        return details
    }

    /**
     * Returns the edited field so a test can read its error afterwards.
     */
    private fun edit(details: Activity, field: Int, text: String) = details.findViewById<EditText>(field).apply {
        requestFocus()
        setText(text)
    }

    /** Yes on the dialog shown (its answer arrives through the main looper). */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the dialog's answer is handled before the test reads what was
        // started.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun personalDetailsShowTheServersProfileAndANewPreferredNameIsSaved() {
        val details = personalDetails()
        assertEquals("Aisyah", details.findViewById<EditText>(R.id.preferred_name_edit).text.toString())

        edit(details, R.id.preferred_name_edit, "Echa")
        val save = details.findViewById<Button>(R.id.save_preferred_name_button)
        // Save must be enabled once the field holds a new name.
        assertTrue(save.isEnabled)
        save.performClick()
        // Waits until the server has stored the new name and a dialog has been shown.
        awaitMain { profile["preferredName"] == "Echa" && ShadowDialog.getLatestDialog() != null }

        assertEquals("Echa", details.findViewById<TextView>(R.id.settings_name).text.toString())
    }

    @Test
    fun aPreferredNameOverTwentyFiveCharactersIsRefusedOnTheField() {
        val details = personalDetails()
        // 26 characters is refused on the field, and the server keeps the old name.
        val field = edit(details, R.id.preferred_name_edit, "A".repeat(26))
        details.findViewById<Button>(R.id.save_preferred_name_button).performClick()

        assertEquals(details.getString(R.string.invalid_user_preferred_name_length), field.error.toString())
        assertEquals("Aisyah", profile["preferredName"])
    }

    @Test
    fun aMalformedEmailIsRefusedOnTheFieldBeforeThePasscodeIsAsked() {
        val details = personalDetails()
        // An address without an at sign; the error shows on the email field and no passcode screen
        // is started.
        val field = edit(details, R.id.email, "aisyah.example.com")
        details.findViewById<Button>(R.id.save_preferred_name_button).performClick()

        assertEquals(details.getString(R.string.invalid_user_email), field.error.toString())
        assertEquals(null, shadowOf(details).nextStartedActivity)
    }

    @Test
    fun aNewPhoneNumberConfirmedWithThePasscodeAndItsCodeBecomesTheUsers() {
        val details = personalDetails()
        // Clicking the phone field opens the change-number screen rather than editing the number
        // in place.
        details.findViewById<EditText>(R.id.phoneNumberField).performClick()
        val opened = shadowOf(details).nextStartedActivity
        val screen = Robolectric.buildActivity(ChangePhoneNumberActivity::class.java, opened).setup().get()
        assertEquals("+60 12-345 6789", screen.findViewById<TextView>(R.id.oldPhoneNumberTextView).text.toString())
        val next = screen.findViewById<Button>(R.id.nextButton)
        screen.findViewById<EditText>(R.id.newPhoneNumberField).setText("12")
        // Two digits are too short, so next stays disabled.
        assertFalse(next.isEnabled)

        screen.findViewById<EditText>(R.id.newPhoneNumberField).setText("0198765432")
        // The country spinner defaults to Malaysia, and its +60 prefix turns 0198765432 into
        // 60198765432 on the server: the leading zero goes and 60 is put in front.
        assertEquals("+60 Malaysia", (screen.findViewById<Spinner>(R.id.newCountryCodeSpinner).selectedItem as com.telsalia.bigpay.model.network.models.Country).countryName)
        next.performClick()
        // The passcode screen is started only after the dialog that next shows is confirmed.
        confirm()
        val passcode = shadowOf(screen).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, passcode.component!!.className)

        // Reports the passcode as accepted; the new number is then held as pending while
        // phoneNumber keeps the old value until the code is verified.
        shadowOf(screen).receiveResult(passcode, Activity.RESULT_OK, null)
        awaitMain { profile["pendingPhoneNumber"] == "60198765432" }
        val otp = shadowOf(screen).nextStartedActivity
        assertEquals(OtpVerificationActivity::class.java.name, otp.component!!.className)
        assertEquals("60123456789", profile["phoneNumber"])

        val code = Robolectric.buildActivity(OtpVerificationActivity::class.java, otp).setup().get()
        // The fake server keys the code it sends by the number with a plus sign; once it exists,
        // its six digits are typed into the six boxes in order.
        awaitMain { signedIn.server.state.auth.codes["+60198765432"] != null }
        listOf(R.id.firstDigit, R.id.secondDigit, R.id.thirdDigit, R.id.fourthDigit, R.id.fifthDigit, R.id.sixthDigit)
            .forEachIndexed { i, id -> code.findViewById<EditText>(id).setText(signedIn.server.state.auth.codes.getValue("+60198765432").code[i].toString()) }
        // Advances the main looper a second at a time until the code screen finishes, covering any
        // delayed step after the last digit.
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); code.isFinishing }
        // Hands the code screen's own result back to the change-number screen, which then finishes
        // with RESULT_OK and the new number stored.
        shadowOf(screen).receiveResult(otp, shadowOf(code).resultCode, shadowOf(code).resultIntent)
        awaitMain { screen.isFinishing }
        assertEquals("60198765432", profile["phoneNumber"])
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun airAsiaStaffDetailsSavedAfterThePasscodeReachTheServer() {
        val details = personalDetails()
        details.findViewById<Button>(R.id.aaEmployeeAddButton).performClick()
        val staff = Robolectric.buildActivity(AirAsiaEmployeeActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // Waits for the form's first request to the staff-details path, so it has loaded before
        // the fields are filled.
        awaitMain { signedIn.server.requests.any { it.path == "/profile/airasia-employee" } }
        staff.findViewById<EditText>(R.id.employeeNumberEdit).setText("AA12345")
        staff.findViewById<EditText>(R.id.employeeEmailEdit).setText("aisyah@airasia.com")
        staff.findViewById<Button>(R.id.saveButton).performClick()
        confirm()
        val passcode = shadowOf(staff).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, passcode.component!!.className)

        // After the passcode result, the form finishes once the server has stored the details
        // under user-1.
        shadowOf(staff).receiveResult(passcode, Activity.RESULT_OK, null)
        awaitMain { staff.isFinishing }
        assertEquals("AA12345", signedIn.server.state.settings.airAsiaEmployees["user-1"]!!.number)
    }
}
