/*
 * Checks the trip summary screen against spending seeded into the test server. The first test
 * starts the screen directly with trip parameters. It checks the title, the total, the category
 * rows ordered by volume, the dates sent to the categories endpoint, and that tapping a row opens
 * that category's transactions. The second test reaches the same screen from the home history
 * list. It checks that with one category of spending the empty view stays hidden. Both tests seed
 * data through spend, which only appends to the server's home transactions, so every figure on
 * screen comes from what the server returns for them.
 */
package com.telsalia.bigpay.ui.tripsummary

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.tripsummary.tripcategorytransactions.TripCategoryTransactionsActivity
import java.math.BigDecimal
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ActivityState
import server.HomeState
import support.historyList
import support.SignedIn
import support.awaitMain
import support.launchedFrom

@RunWith(RobolectricTestRunner::class)
class TripSummaryActivityTest {

    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    /**
     * Adds one transaction for user-1 named Shop <id>. Spending amounts are negative, and the date
     * carries no zone or seconds.
     */
    private fun spend(id: Long, date: String, amount: String, category: String) {
        server.state.home.transactions += HomeState.Transaction(id, "user-1", date, "Shop $id", BigDecimal(amount), "MYR", category)
    }

    @Test
    fun showsTheTripsSpendingByCategoryAndOpensACategorysTransactions() {
        // Three spends fall inside the trip from 1 to 5 November: food for 20.00 and 15.50, and
        // transport for 8.00. The fourth, on 20 October, falls before the trip.
        spend(1, "2026-11-02T12:00", "-20.00", "FOOD_AND_BEVERAGE")
        spend(2, "2026-11-04T19:30", "-15.50", "FOOD_AND_BEVERAGE")
        spend(3, "2026-11-03T09:00", "-8.00", "TRANSPORTATION")
        spend(4, "2026-10-20T10:00", "-99.00", "FOOD_AND_BEVERAGE")
        // The trip is to TH, with a total of 43.50 MYR and start and end times. 43.50 equals 20.00
        // plus 15.50 plus 8.00, and it is shown as the total as given.
        val trip = EndTripParams("TH", 7, BigDecimal("43.50"), "MYR", "2026-11-01T08:00", "2026-11-05T20:00", 5)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TripSummaryActivity.start(host, Date(), trip)
        val summary = Robolectric.buildActivity(TripSummaryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rows = summary.findViewById<ViewGroup>(R.id.categoriesList)
        // Expects two rows, one for each category with spending in the trip's range. The wait
        // covers the round trip to the server.
        awaitMain { rows.childCount == 2 }

        // TH is shown in the title as Thailand.
        assertEquals("Your trip to Thailand", summary.findViewById<TextView>(R.id.tripSummaryTitle).text.toString())
        assertEquals("Spent by category", summary.findViewById<TextView>(R.id.tripSummarySpentByCategoryTitle).text.toString())
        assertEquals("43.50", summary.findViewById<TextView>(R.id.tripSummaryTotalSpentAmount).text.toString())
        assertEquals("MYR", summary.findViewById<TextView>(R.id.tripSummaryTotalSpentCurrency).text.toString())
        // Largest volume first; the spending before the trip is left out.
        assertEquals("35.50", rows.getChildAt(0).findViewById<TextView>(R.id.categoryItemVolume).text.toString())
        // Food is 20.00 plus 15.50, which gives 35.50 over 2 transactions. Counting the October
        // 99.00 would have given 134.50 over 3.
        assertEquals("2 transactions", rows.getChildAt(0).findViewById<TextView>(R.id.categoryItemCount).text.toString())
        assertEquals("8.00", rows.getChildAt(1).findViewById<TextView>(R.id.categoryItemVolume).text.toString())
        // The request's from and to are the trip's start and end with the time dropped, so
        // 2026-11-01T08:00 becomes 2026-11-01.
        val request = server.requests.last { it.path == "/transactions/categories" }
        assertEquals("2026-11-01", request.query["from"])
        assertEquals("2026-11-05", request.query["to"])

        // Tapping the first row, food, opens its transactions with the category code as the
        // CATEGORY extra.
        rows.getChildAt(0).performClick()
        val opened = shadowOf(summary).nextStartedActivity
        assertEquals(TripCategoryTransactionsActivity::class.java.name, opened.component!!.className)
        assertEquals("FOOD_AND_BEVERAGE", opened.getStringExtra("CATEGORY"))
    }

    @Test
    fun aTripWithSpendingOpenedFromTheHomeShowsItsCategoriesWithoutTheEmptyText() {
        spend(1, "2026-11-02T12:00", "-20.00", "FOOD_AND_BEVERAGE")
        // Adds a trip for user-1 to TH over the same dates, totalling 20.00. The home history list
        // is then expected to show two rows, one of which starts with Thailand.
        server.state.activity.trips += ActivityState.Trip(3, "user-1", "TH", "2026-11-01T08:00", "2026-11-05T20:00", 5, BigDecimal("20.00"), "MYR")
        // The home screen is built from the intent that its own start method produces, captured
        // through launchedFrom.
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java, launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()
        val list = home.window.decorView.historyList
        awaitMain { list.childCount == 2 }
        // Drops activities started while home was setting up, so the next started activity read
        // below is the one the tap opens.
        shadowOf(home).clearNextStartedActivities()
        (0 until 2).map { list.getChildAt(it) as TextView }.single { it.text.startsWith("Thailand") }.performClick()

        val summary = Robolectric.buildActivity(TripSummaryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Expects one row, for the single food transaction inside the trip's range.
        awaitMain { summary.findViewById<ViewGroup>(R.id.categoriesList).childCount == 1 }
        // With a row present, the empty text must be gone rather than merely hidden behind the
        // list.
        assertEquals(View.GONE, summary.findViewById<View>(R.id.categoriesEmpty).visibility)
    }
}
