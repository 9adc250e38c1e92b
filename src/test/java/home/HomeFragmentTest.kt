/*
 * Runs the home page against the test server. Each test fills server.state with transactions,
 * friends, trips, remittances, balance, points or cards, then either opens the main screen as the
 * launcher would or builds a bare HomeFragment. It waits on the main looper for rows and then taps
 * rows, filters or the search bar, checking the screen that was started or the texts shown.
 * texts() flattens a view tree into its visible strings, which is how rows are compared.
 * theOnlyRowOpens() checks that tapping the single row starts a given activity, and builds that
 * activity.
 */
package home

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction.LockedTransactionDetailsActivity
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity
import com.telsalia.bigpay.ui.main.transactionduitraya.FestivalRevealedActivity
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import com.telsalia.bigpay.ui.p2pgif.ShowP2PGifActivity
import com.giphy.sdk.ui.views.GPHMediaView
import java.math.BigDecimal
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
import server.ActivityState
import server.CardState
import server.HomeState
import support.historyList
import support.SignedIn
import support.awaitMain
import support.launchedFrom

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun stop() {
        signedIn.close()
    }

    /** The home screen as the launcher opens it for the signed-in user, and its home page. */
    private fun homeScreen(): Pair<ActiveCardMainActivity, HomeFragment> {
        // launchedFrom runs the start call and yields the intent it fired. Building the activity
        // from that intent opens the screen with exactly the extras the app passes.
        val intent = launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first
        val activity = Robolectric.buildActivity(ActiveCardMainActivity::class.java, intent).setup().get()
        // The pager's pages are found by their index tag; tag 0 is the home page.
        return activity to activity.findViewById<View>(R.id.contentPager).findViewWithTag<HomeFragment>(0)
    }

    /** The screen of [type] that the only row of the home's list opens when tapped. */
    private fun <T : Activity> theOnlyRowOpens(type: Class<T>): T {
        val (activity, home) = homeScreen()
        val list = home.historyList
        // Waits for exactly one row; any other count means the server holds more than the test
        // added.
        awaitMain { list.childCount == 1 }
        // Drops starts queued while the screen opened, so nextStartedActivity is the one the tap
        // caused.
        shadowOf(activity).clearNextStartedActivities()
        list.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        // Sets up the started activity from its own intent, so the caller sees what the row's
        // extras produce.
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /**
     * Depth-first list of visible, non-blank texts. A hidden group hides its whole subtree, so a
     * row gives only what it shows.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The id sets the amount and the day: id 3 spends -3.00 MYR on day 4, since the day is id % 28
     * + 1. Higher ids are later, so they come first in the newest-first list.
     */
    private fun spend(id: Long, description: String, category: String? = null, type: String = "E") {
        server.state.home.transactions += HomeState.Transaction(id, "user-1", "2026-11-%02dT10:00".format(id % 28 + 1),
            description, BigDecimal("-$id.00"), "MYR", category, type = type)
    }

    @Test
    fun theHomePageShowsTheSendMoneyRowAndTheServersTransactionsAPageMoreOnScrollAndARowOpensItsDetail() {
        // One friend, so the send-money row holds one entry.
        val friend = server.state.friends.personOf("user-2", "Aisyah")
        server.state.friends.befriend(server.state.friends.personOf("user-1"), friend)
        (1L..25L).forEach { spend(it, "Shop $it") }
        val (activity, home) = homeScreen()
        val list = home.historyList
        val row = home.findViewById<RecyclerView>(R.id.homeSendMoneyRecycler)
        // 25 transactions, but the first page holds 20. A row's text is the description, two
        // spaces, then the amount, and the newest, Shop 25, comes first.
        awaitMain { list.childCount == 20 && row.childCount == 1 }
        assertEquals("Shop 25", texts(list.getChildAt(0)).single().substringBefore("  "))

        // Scrolling to the last loaded row asks for the next page, which brings the remaining
        // five.
        list.scrollToPosition(19)
        awaitMain { list.childCount == 25 }

        shadowOf(activity).clearNextStartedActivities()
        (row.getChildAt(0) as TextView).performClick()
        assertEquals(P2PActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Row 24 is the oldest, Shop 1, so the detail must carry transaction id 1 in its extra.
        list.getChildAt(24).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(TransactionDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1L, (detail.getSerializableExtra(TransactionDetailActivity.TransactionKey) as com.telsalia.bigpay.model.network.response.Transaction).id)
    }

    @Test
    fun aCategoryChosenInTheSearchBarNarrowsTheTransactions() {
        spend(1, "Petrol", category = "FUEL_PETROL")
        spend(2, "Lunch", category = "FOOD_AND_BEVERAGE")
        val (_, home) = homeScreen()
        val list = home.historyList
        awaitMain { list.childCount == 2 }

        val filters = home.findViewById<RecyclerView>(R.id.searchListLayout)
        // The third search-bar item opens the category dialog. Its rows are clicked by the enum's
        // ordinal, so the dialog must list CategoryGroup in enum order.
        filters.getChildAt(2).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, CategoryGroup.FUEL_PETROL.ordinal, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { list.childCount == 1 }
        assertTrue(texts(list).single().startsWith("Petrol"))
        // The chosen category also shows as a chip, under its enum name.
        assertTrue(texts(home.findViewById(R.id.searchBarCombinationsChipGroup)).contains("FUEL_PETROL"))

        // Two categories chosen: the transactions of both show, not those of a third.
        spend(3, "Cinema", category = "RETAIL")
        // The dialog opens again with two categories ticked. Lunch and Petrol return, Lunch first
        // as the newer. Cinema, added after the first load, stays out.
        filters.getChildAt(2).performClick()
        val both = ShadowDialog.getLatestDialog() as AlertDialog
        listOf(CategoryGroup.FUEL_PETROL, CategoryGroup.FOOD_AND_BEVERAGE).forEach { both.listView.performItemClick(both.listView, it.ordinal, 0) }
        both.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { list.childCount == 2 }
        assertEquals(listOf("Lunch", "Petrol"), texts(list).map { it.substringBefore("  ") })
    }

    @Test
    fun textTypedInTheSearchBarFindsMatchesBeyondTheFirstPageSaysWhenNoneMatchAndClearingItShowsThemAll() {
        (1L..26L).forEach { spend(it, if (it <= 2) "Nasi Kandar Pelita" else "Lunch Cafe") }
        // Only ids 1 and 2 are named Pelita, and as the oldest they lie beyond the first 20 rows.
        val (_, home) = homeScreen()
        val list = home.historyList
        val message = home.findViewById<View>(R.id.transactionHistoryView).findViewById<TextView>(R.id.errorMessageView)
        awaitMain { list.childCount == 20 }

        // The first search-bar item reveals the text input.
        home.findViewById<RecyclerView>(R.id.searchListLayout).getChildAt(0).performClick()
        val input = home.findViewById<android.widget.EditText>(R.id.appBarSearchInput)
        assertTrue(input.isShown)
        // Lower-case "pelita" finds both rows past the first page, so the search is neither
        // case-sensitive nor limited to loaded rows.
        input.setText("pelita")
        awaitMain { list.childCount == 2 }
        assertTrue(texts(list).all { it.startsWith("Nasi Kandar Pelita") })
        // Nothing matches, so the history view shows its message instead of rows.
        input.setText("Zalora")
        awaitMain { message.isShown }
        assertEquals("No results found", message.text.toString())
        // Clearing the text brings back the unfiltered first page and hides the message.
        input.text.clear()
        awaitMain { list.childCount == 20 }
        assertFalse(message.isShown)
    }

    @Test
    fun moneyAFriendSentOpensFromTheListWithSendAgainInsteadOfTheFriendsButton() {
        val friends = server.state.friends
        friends.befriend(friends.personOf("user-1"), friends.personOf("user-2", "Aisyah"))
        // Gives user-2 a session and money, so it can send to user-1 over HTTP the way its own app
        // would.
        server.state.home.sessions["token-2"] = "user-2"
        server.state.payments.credit("user-2", BigDecimal("100"))
        // The transfer, posted with user-2's token, becomes user-1's only transaction.
        val sent = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl("MY") + "p2p/transfers")
            .header("Authorization", "Bearer token-2")
            .post("""{"destUserId":"${friends.personOf("user-1").userId}","amount":"15"}""".toRequestBody("application/json".toMediaType()))
            .build()).execute()
        assertEquals(200, sent.code)
        val detail = theOnlyRowOpens(TransactionDetailActivity::class.java)
        // For money a friend sent, the detail shows send again and hides the friends button.
        awaitMain { detail.findViewById<View>(R.id.sendActionButton).visibility == View.VISIBLE }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.friendsActionButton).visibility)
    }

    @Test
    fun anAngPaoNotYetRevealedOpensItsRevealWithTheSendersGreeting() {
        // A P transaction labelled CNY2020 opens the reveal screen rather than the detail.
        server.state.home.transactions += HomeState.Transaction(31L, "user-1", "2026-02-01T10:00", "Aisyah",
            BigDecimal("8.88"), "MYR", type = "P", destId = 7L, label = "CNY2020")
        // The greeting is keyed by transaction id, so 31 must match the transaction above.
        server.state.home.transactionMessages[31L] = "Gong xi fa cai"
        val reveal = theOnlyRowOpens(FestivalRevealedActivity::class.java)
        val greeting = reveal.findViewById<TextView>(R.id.greetingText)
        awaitMain { greeting.text.isNotEmpty() }
        assertEquals("Gong xi fa cai", greeting.text.toString())
    }

    @Test
    fun moneyAFriendSentWithAGifNotYetShownOpensTheGifPopUpWhoseDetailsOpenTheTransaction() {
        // The gif pop-up is checked with this feature switched on.
        signedIn.switchOn(P2P_GIF)
        server.state.home.transactions += HomeState.Transaction(41L, "user-1", "2026-12-01T10:00", "Aisyah",
            BigDecimal("25"), "MYR", type = "P", destId = 7L, label = "P2PGIF", giphyMediaId = "gif-42")
        val popUp = theOnlyRowOpens(ShowP2PGifActivity::class.java)
        val name = popUp.findViewById<TextView>(R.id.nameText)
        awaitMain { name.text.isNotEmpty() }
        assertEquals("Aisyah sent you", name.text.toString())
        // Currency and amount sit in separate views; the amount 25 shows with two decimals.
        assertEquals("MYR 25.00", popUp.findViewById<TextView>(R.id.currencyText).text.toString() + " " + popUp.findViewById<TextView>(R.id.amountText).text)
        assertEquals("gif-42", popUp.findViewById<GPHMediaView>(R.id.gifView).mediaId)
        popUp.findViewById<View>(R.id.detailsButton).performClick()
        assertEquals(TransactionDetailActivity::class.java.name, shadowOf(popUp).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTripEndedAbroadAndAHeldRemittanceInTheActivityListOpenTheTripSummaryAndTheRemittancesReview() {
        spend(1, "Ramen Ya")
        server.state.activity.trips += ActivityState.Trip(3, "user-1", "JP", "2026-11-10T08:00", "2026-11-15T20:00", 6, BigDecimal("321.00"), "MYR")
        server.state.activity.lockedRemittances += ActivityState.LockedRemittance("rem-9", "user-1", "2026-11-20T09:00", "Siti", "Aminah",
            BigDecimal("100"), "MYR", "REVIEW_DENIED")
        val (activity, home) = homeScreen()
        val list = home.historyList
        // Three rows, newest first: the remittance, then the trip, then the spend.
        awaitMain { list.childCount == 3 }
        // The trip row names the country for JP, and both amounts show with two decimals and the
        // currency.
        assertEquals(listOf("Siti Aminah  100.00 MYR", "Japan  321.00 MYR"), (0..1).map { texts(list.getChildAt(it)).single() })

        shadowOf(activity).clearNextStartedActivities()
        list.getChildAt(1).performClick()
        val trip = shadowOf(activity).nextStartedActivity
        assertEquals(com.telsalia.bigpay.ui.tripsummary.TripSummaryActivity::class.java.name, trip.component!!.className)
        // The trip summary gets the country code in its endTripParams extra.
        assertEquals("JP", (trip.getSerializableExtra("endTripParams") as com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams).countryCode)

        list.getChildAt(0).performClick()
        val review = Robolectric.buildActivity(LockedTransactionDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // REVIEW_DENIED shows as "Denied", next to the recipient's two names joined.
        assertTrue(texts(review.window.decorView).containsAll(listOf("Siti Aminah", "Denied")))
    }

    private fun home(): HomeFragment {
        // A bare activity with no main screen around the home, so refreshHome is called by hand.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return HomeFragment(activity).also { activity.setContentView(it) }
    }

    @Test
    fun theHomeShowsTheSignedInUsersBalancePointsAndCard() {
        server.state.payments.credit("user-1", BigDecimal("1234.5"))
        server.state.home.points["user-1"] = 42L
        server.state.cards.addCard("user-1", CardState.Card("proxy-1", "**** **** **** 4321", "ACTIVE"))
        val home = home()
        home.refreshHome()
        // homeData is set once the home's data has loaded.
        awaitMain { home.homeData != null }

        // 1234.5 shows with a thousands separator and two decimals.
        assertEquals("1,234.50", home.findViewById<TextView>(R.id.homeBalance).text.toString())
        // Tapping the balance expands the details that hold the points and the card.
        home.findViewById<TextView>(R.id.homeBalance).performClick()
        assertEquals("42 points", home.findViewById<TextView>(R.id.homePoints).text.toString())
        assertEquals("**** **** **** 4321", home.findViewById<TextView>(R.id.homeCard).text.toString())
        // Back collapses the expanded details first.
        assertTrue(home.collapseExpandedState())
        // Collapsing reports true only when something was expanded, so the second call finds
        // nothing to collapse.
        assertFalse(home.collapseExpandedState())
    }

    @Test
    fun aSignedOutUserSeesTheErrorInsteadOfABalance() {
        // With no sessions on the server, the app's token is not recognised, so the home shows its
        // error and keeps no data.
        server.state.home.sessions.clear()
        val home = home()
        home.refreshHome()
        awaitMain { home.findViewById<TextView>(R.id.homeError).visibility == android.view.View.VISIBLE }
        assertEquals(null, home.homeData)
    }

    private companion object {
        const val P2P_GIF = "P2P_GIF"
    }
}
