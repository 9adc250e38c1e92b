package com.telsalia.bigpay.ui.main.homeheader

import android.app.Activity
import android.widget.TextView
import com.telsalia.bigpay.ui.main.homeheader.search.list.SearchBarRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import searchbar.SearchFilterType
import searchbar.SearchItem

@RunWith(RobolectricTestRunner::class)
class SearchBarRowTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun chip(row: SearchBarRecyclerView, position: Int) = row.getChildAt(position) as TextView

    @Test
    fun theHomeSearchRowOffersEachFilterAndMarksTheChosenOnes() {
        val row = SearchBarRecyclerView(activity)
        val tapped = ArrayList<SearchItem>()
        row.onSearchItemClick = { tapped.add(it) }
        activity.setContentView(row)

        // Attached, the presenter fills the row: clear-all, then date, category, amount, country, type.
        assertEquals(6, row.childCount)
        assertEquals(listOf("", "Date", "Category", "Amount", "Country", "Type"), (0 until 6).map { chip(row, it).text.toString() })

        chip(row, 3).performClick()
        assertEquals(SearchFilterType.AMOUNT, (tapped.single() as SearchItem.FilterClickEvent).type)

        // An amount was chosen in the filter dialog: the amount chip is marked, the others not.
        row.applyFilter(SearchFilterType.AMOUNT)
        assertTrue(chip(row, 3).isSelected)
        assertFalse(chip(row, 4).isSelected)
        row.selectSearchItem(SearchFilterType.COUNTRY)
        assertTrue(chip(row, 4).isSelected)
        assertTrue(chip(row, 3).isSelected)

        // Clearing the search rebuilds the row with nothing marked.
        row.refreshSearchBar()
        assertFalse((1 until 6).any { chip(row, it).isSelected })
        chip(row, 0).performClick()
        assertTrue(tapped.last() is SearchItem.ClearAllEvent)
    }
}
