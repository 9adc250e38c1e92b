/*
 * Tests the employment form used during a transfer abroad. open launches it with request code 77,
 * and choose fills its two drop-down fields by feeding back the chooser screen's result. The tests
 * then submit and inspect what the signed-in server stored. Submit stays disabled until the form
 * is complete, and the occupation's employer kind decides whether a company name is needed. A
 * refused submission leaves the screen open for another try.
 */
package com.telsalia.bigpay.ui.payment.remittances.employment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.telsalia.bigpay.R
import support.SignedIn
import support.awaitMain
import support.launchedFrom
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.RemittanceState
import sn.ChooserItem

@RunWith(RobolectricTestRunner::class)
class EmploymentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()

    @After
    fun stop() = signedIn.close()

    private fun open(): EmploymentActivity {
        val (intent, requestCode) = launchedFrom { EmploymentActivity.start(it, true, 77) }
        // The request code given to start must come back unchanged from the launch.
        assertEquals(77, requestCode)
        return Robolectric.buildActivity(EmploymentActivity::class.java, intent).setup().get()
    }

    /** Taps [field], checks that it opened the [type] list, and answers with [item] as the chooser would. */
    private fun choose(screen: EmploymentActivity, field: Int, type: String, item: ChooserItem) {
        screen.findViewById<View>(field).performClick()
        // Tapping the field must start DataChoosingActivity for a result, and the test reads that
        // pending launch instead of running the chooser.
        val opened = shadowOf(screen).nextStartedActivityForResult
        assertEquals(DataChoosingActivity::class.java.name, opened.intent.component!!.className)
        // The list kind travels in the chooser_config_data_type_key extra, which is OCCUPATIONS or
        // INDUSTRIES here.
        assertEquals(type, opened.intent.getStringExtra("chooser_config_data_type_key"))
        // receiveResult gives the screen the same extras the chooser would return, the chosen
        // ChooserItem and its type, so the form fills the field as if a user had picked it.
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK,
            Intent().putExtra("chosen_data_key", item).putExtra("chosen_data_type_key", type))
    }

    @Test
    fun sendsTheChosenWorkToTheServerAndCloses() {
        val screen = open()
        val submit = screen.findViewById<Button>(R.id.btnSubmit)
        assertFalse(submit.isEnabled)

        // The third ChooserItem value, EMPLOYED here, is what makes the company name required;
        // compare NO_EMPLOYER in the next test.
        choose(screen, R.id.dropdownOccupation, "OCCUPATIONS", ChooserItem("2", "Teacher", "EMPLOYED"))
        choose(screen, R.id.dropdownIndustry, "INDUSTRIES", ChooserItem("2", "Education"))
        assertEquals("Teacher", screen.findViewById<EditText>(R.id.dropdownOccupation).text.toString())
        assertFalse("the company name is still missing", submit.isEnabled)

        // The padded name is expected to reach the server trimmed, and typing it is the last step
        // that enables Submit.
        screen.findViewById<EditText>(R.id.etCompanyName).setText("  Sekolah Kebangsaan  ")
        assertTrue(submit.isEnabled)
        submit.performClick()
        awaitMain { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // An Employment holds the occupation id, the industry id and the company name, stored
        // under user-1.
        assertEquals(RemittanceState.Employment("2", "2", "Sekolah Kebangsaan"), signedIn.server.state.remittance.employments["user-1"])
    }

    @Test
    fun anOccupationWithoutEmployerNeedsNoCompany() {
        val screen = open()
        choose(screen, R.id.dropdownOccupation, "OCCUPATIONS", ChooserItem("4", "Student", "NO_EMPLOYER"))
        choose(screen, R.id.dropdownIndustry, "INDUSTRIES", ChooserItem("2", "Education"))

        // A NO_EMPLOYER occupation hides the company field, and the submission carries a null
        // company.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.etCompanyName).visibility)
        screen.findViewById<Button>(R.id.btnSubmit).performClick()
        awaitMain { screen.isFinishing }
        assertEquals(RemittanceState.Employment("4", "2", null), signedIn.server.state.remittance.employments["user-1"])
    }

    @Test
    fun aRefusedSubmissionKeepsTheScreenOpen() {
        val screen = open()
        // The test expects that emptying the server's industries list makes the server refuse the
        // submission.
        signedIn.server.state.remittance.dropdowns["industries"]!!.clear()
        choose(screen, R.id.dropdownOccupation, "OCCUPATIONS", ChooserItem("4", "Student", "NO_EMPLOYER"))
        choose(screen, R.id.dropdownIndustry, "INDUSTRIES", ChooserItem("2", "Education"))
        screen.findViewById<Button>(R.id.btnSubmit).performClick()
        // The wait ends only once the employment request has reached the server and the progress
        // indicator is gone, so the checks below see the screen after the refusal was handled.
        awaitMain { signedIn.server.requests.any { it.path == "/remittance/employment" } && !screen.isProgressShown }

        assertFalse(screen.isFinishing)
        assertTrue(screen.findViewById<Button>(R.id.btnSubmit).isEnabled)
        assertTrue(signedIn.server.state.remittance.employments.isEmpty())
    }
}
