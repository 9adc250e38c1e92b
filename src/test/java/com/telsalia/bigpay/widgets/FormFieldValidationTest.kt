/*
 * Checks the validation of the highlighting edit text. Validators are tried in the order they were
 * added, and the first failing one sets the field's error. A failure is tracked as a form_error
 * event carrying the form id when a form name is set, and a later pass clears the error without
 * being tracked. The last test checks that clearWatchers removes watchers added through
 * addTextChangedListener. Tracked events are counted from the size recorded when the test instance
 * is created, so events left by earlier tests are ignored.
 */
package com.telsalia.bigpay.widgets

import analytics.FormFieldName
import android.app.Activity
import com.leanplum.Leanplum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.telsalia.bigpay.ui.cardorder.info.ExactLengthValidator

@RunWith(RobolectricTestRunner::class)
class FormFieldValidationTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A new field is made for each test instance, so validators and watchers do not carry over
     * between tests.
     */
    private val field = HighlightMaterialEditText(activity, null)

    /** Form errors tracked since the test started (the SDK stand-in keeps events for the whole run). */
    private val before = Leanplum.getTrackedEvents().size

    /**
     * Skips the events recorded before this test, keeps the form_error ones and returns each one's
     * form_id.
     */
    private fun formErrors() = Leanplum.getTrackedEvents().drop(before).filter { it.event == "form_error" }.map { it.params["form_id"] }

    @Test
    fun blankFieldFailsWithTheRuleMessageAndTheErrorIsTracked() {
        field.formName = FormFieldName.ADDRESS_LINE_ONE
        field.addValidator(EmptyFieldRule("Required"))
        // Three spaces count as blank for EmptyFieldRule, so the rule fails.
        field.setText("   ")
        assertFalse(field.validate())
        assertEquals("Required", field.error.toString())
        // ADDRESS_LINE_ONE is tracked under the id address_line_one.
        assertEquals(listOf("address_line_one"), formErrors())

        field.setText("1 Jalan Ampang")
        assertTrue(field.validate())
        assertNull(field.error)
        // Clearing the error is not tracked again.
        assertEquals(1, formErrors().size)
    }

    @Test
    fun theFirstFailingRuleGivesTheMessageAndNoFormNameMeansNoTracking() {
        // The address form's postcode rules.
        field.addValidator(EmptyFieldRule("Required")).addValidator(ExactLengthValidator(5, "Five digits"))
        assertFalse(field.validate())
        assertEquals("Required", field.error.toString())
        field.setText("123")
        assertFalse(field.validate())
        assertEquals("Five digits", field.error.toString())
        // 43050 has five characters, so both rules pass.
        field.setText("43050")
        assertTrue(field.validate())
        // No formName was set in this test, so none of its failures were tracked.
        assertTrue(formErrors().isEmpty())
    }

    @Test
    fun clearWatchersDetachesEveryAddedWatcher() {
        val seen = ArrayList<String>()
        val watcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: android.text.Editable) { seen.add(s.toString()) }
        }
        field.addTextChangedListener(watcher)
        field.setText("a")
        // After clearWatchers, setting b reaches no watcher, so only a was seen.
        field.clearWatchers()
        field.setText("b")
        assertEquals(listOf("a"), seen)
    }
}
