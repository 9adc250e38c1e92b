/*
 * Opens the pick-one list with a title, two items and item 1 preselected, then checks both ways of
 * leaving it. Tapping a row returns RESULT_OK with that row's text and finishes the screen.
 * Pressing back returns RESULT_CANCELED.
 */
package com.telsalia.bigpay.util

import android.app.Activity
import android.content.Intent
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pick-one list: the chosen item goes back to the caller; back reports no choice. */
@RunWith(RobolectricTestRunner::class)
class DropdownChoosingTest {

    private fun open(): DropdownChoosingActivity {
        // SELECT_SELECTED is an index into SELECT_ITEMS, so 1 marks Male as the current choice.
        val intent = Intent(RuntimeEnvironment.getApplication(), DropdownChoosingActivity::class.java)
            .putExtra(DropdownChoosingActivity.SELECT_TITLE, "Gender")
            .putExtra(DropdownChoosingActivity.SELECT_ITEMS, arrayListOf("Female", "Male"))
            .putExtra(DropdownChoosingActivity.SELECT_SELECTED, 1)
        return Robolectric.buildActivity(DropdownChoosingActivity::class.java, intent).setup().get()
    }

    private fun rows(screen: Activity): List<CheckedTextView> {
        val list = screen.findViewById<RecyclerView>(R.id.dataRecycler)
        // Reads the rows the recycler has laid out, expecting each one to be a CheckedTextView.
        // With only two items, both are on screen.
        return (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
    }

    @Test
    fun thePickedItemIsHandedBack() {
        val screen = open()
        val rows = rows(screen)
        assertEquals(listOf("Female", "Male"), rows.map { it.text.toString() })
        assertTrue(rows[1].isChecked)

        // Picking Female replaces the preselected Male, and the result carries the item's text
        // rather than its index.
        rows[0].performClick()
        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Female", result.resultIntent.getStringExtra(DropdownChoosingActivity.SELECT_RESULT))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun backReportsNoChoice() {
        val screen = open()
        // Leaving by back without a pick must report RESULT_CANCELED to the caller.
        screen.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
