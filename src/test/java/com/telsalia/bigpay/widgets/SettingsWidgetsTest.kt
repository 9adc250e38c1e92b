/*
 * Builds two settings widgets from attribute sets made in the test, as a layout would supply them.
 * The settings switch shows its switchLabel attribute and starts unchecked until it is set. The
 * icon shows its red dot when isRedDotVisible is true and hides it when told to.
 */
package com.telsalia.bigpay.widgets

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.SettingsSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsWidgetsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun settingsSwitchShowsItsLabelAndKeepsItsState() {
        // The label is given as the switchLabel attribute rather than set in code, so the
        // constructor must read it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.switchLabel, "Card payments abroad").build()
        val row = SettingsSwitch(activity, attrs)
        assertEquals("Card payments abroad", row.findViewById<TextView>(R.id.settings_switch_label).text.toString())
        assertFalse(row.isChecked)
        // The first argument is the new checked state, and the row reports it straight away.
        row.setCheckedAnimated(true, false)
        assertTrue(row.isChecked)
    }

    @Test
    fun iconShowsTheRedDotOnlyWhenAsked() {
        // isRedDotVisible set to true makes the dot visible from construction.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.isRedDotVisible, "true").build()
        val icon = IconWithRedDotView(activity, attrs)
        assertEquals(View.VISIBLE, icon.findViewById<View>(R.id.ivRedDot).visibility)
        // Hiding uses GONE, so the dot takes up no space.
        icon.setRedDotVisibility(false)
        assertEquals(View.GONE, icon.findViewById<View>(R.id.ivRedDot).visibility)
    }
}
