/*
 * Exercises two widgets on a plain activity. The amount type selector starts in currency mode and
 * switches to percent when its percent label is tapped, notifying the listener once. The month
 * picker disables and ignores months before its minimum year and month, and reports taps on later
 * months through its action.
 */
package com.telsalia.bigpay.widgets

import android.app.Activity
import android.widget.TextView
import com.telsalia.bigpay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AmountAndMonthPickersTest {

    /**
     * A new activity is made for each test instance, since JUnit creates a new instance per test.
     * It only supplies the context for the widgets.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun amountTypeStartsAsCurrencyAndTapsSwitchIt() {
        val selector = AmountTypeSelector(activity)
        val states = ArrayList<AmountTypeSelectorState>()
        // Every reported state is recorded, so the list shows both which changes were reported and
        // how many.
        selector.setOnAmountTypeChangeListener { states.add(it) }
        val percent = selector.findViewById<TextView>(R.id.percentAmountTypeSelectorTv)
        val number = selector.findViewById<TextView>(R.id.numberAmountTypeSelectorTv)
        assertEquals(AmountTypeSelectorState.CURRENCY, selector.state)
        assertTrue(number.isSelected)

        percent.performClick()
        assertEquals(AmountTypeSelectorState.PERCENT, selector.state)
        assertTrue(percent.isSelected)
        assertFalse(number.isSelected)
        // Only the change to PERCENT is reported; the starting CURRENCY state is not.
        assertEquals(listOf(AmountTypeSelectorState.PERCENT), states)
    }

    @Test
    fun monthsBeforeTheMinimumCannotBePicked() {
        val picker = MonthPickerView(activity)
        var picked = 0
        picker.action = { picked++ }
        // The years are taken from the current date, so the minimum year is always last year
        // whenever the test runs.
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        picker.minYear = thisYear - 1
        // Months are counted from 0, so minMonth 5 is June and child 4 is May, as the comment
        // below says. Child 7 and month 7 therefore both mean August.
        picker.minMonth = 5
        picker.year = thisYear - 1
        // Child 1 of the picker is taken to hold the month cells in calendar order.
        val months = (picker.getChildAt(1) as android.view.ViewGroup)
        // May of the first year is before the minimum (June): not enabled, and a tap does nothing.
        assertFalse(months.getChildAt(4).isEnabled)
        months.getChildAt(4).performClick()
        // Tapping the disabled cell leaves the counter at 0.
        assertEquals(0, picked)
        months.getChildAt(7).performClick()
        assertEquals(1, picked)
        // Tapping child 7 sets month 7 and leaves the year as it was set.
        assertEquals(7, picker.month)
        assertEquals(thisYear - 1, picker.year)
    }
}
