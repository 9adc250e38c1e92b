/*
 * Covers the home screen's tabs: analytics both off and on, and the card tab for an active card
 * and for a card still being shipped, including the chain of screens that replaces a card. Each
 * test seeds the test server, builds home from its own start intent, and switches tabs by clicking
 * the tab's custom view after the main looper has run. In the replacement test, each started
 * screen gets its result by hand. The intents are read in order through started(), which consumes
 * each one as it checks it.
 */
package screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.carddelivery.CardShippingAddressActivity
import com.telsalia.bigpay.ui.cardreplacement.deliveryaddress.CardDeliveryAddressActivity
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementActivity
import com.telsalia.bigpay.ui.contactlesscard.RequestContactlessCardActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import `in`.FeatureFlags
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.CardState
import server.HomeState
import sn.ChooserItem
import support.SignedIn
import support.awaitMain
import support.launchedFrom

/** The home screen's analytics and card tabs, signed in on the server stand-in; job 4, replacing a card from its tab. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsScreensTest {
    private val signedIn = SignedIn()

    @After
    fun close() {
        // Clears the feature flags so a switch turned on in one test does not carry into the next.
        FeatureFlags.update(emptyList())
        signedIn.close()
    }

    /**
     * Builds home from the intent that ActiveCardMainActivity.start produces, so its extras match
     * a real launch.
     */
    private fun home(): ActiveCardMainActivity = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
        launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()

    private fun ActiveCardMainActivity.clickTab(index: Int) {
        // Lets two seconds of main-looper time pass so startup work has settled before the click;
        // the idle afterwards lets the page switch happen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.customView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withAnalyticsOffItsTabShowsItsPlainPageAndHomeComesBack() {
        val home = home()
        home.clickTab(1)
        val pager = home.findViewById<ViewPager>(R.id.contentPager)
        // Tab index and pager item are the same, and pages are found by a tag equal to their
        // position.
        assertEquals(1, pager.currentItem)

        home.clickTab(0)
        assertEquals(0, pager.currentItem)
        // Home's page, tagged 0, is visible again after returning.
        assertEquals(View.VISIBLE, pager.findViewWithTag<View>(0).visibility)
    }

    /**
     * Gathers the non-blank text of visible TextViews in tree order, skipping any subtree that is
     * not visible; the category checks rely on this order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun withAnalyticsOnInTheServersConfigurationItsTabShowsTheMonthsSpendingByCategoryAndTheYear() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Spends of 30.00 and 10.00 add up to 40.00, so 30/40 gives 75.0% and 10/40 gives 25.0%,
        // the shares the category rows must show in that order.
        signedIn.server.state.home.transactions += HomeState.Transaction(1L, "user-1", "${today}T09:00", "Noodle House", BigDecimal("-30.00"), "MYR", "FOOD_AND_BEVERAGE")
        signedIn.server.state.home.transactions += HomeState.Transaction(2L, "user-1", "${today}T10:00", "Petronas", BigDecimal("-10.00"), "MYR", "FUEL_PETROL")
        signedIn.switchOn("ANALYTICS")

        val home = home()
        home.clickTab(1)
        val page = home.findViewById<ViewPager>(R.id.contentPager).findViewWithTag<View>(1)
        // Skipping the first walkthrough page reveals the charts; that page is GONE at the end.
        page.findViewById<View>(R.id.analyticsWalkthroughPage1Skip).performClick()
        val categories = page.findViewById<RecyclerView>(R.id.pieCategories)
        // Waits for both category rows and the year amount before reading them.
        awaitMain { categories.childCount == 2 && page.findViewById<TextView>(R.id.yearBarChartAmount).text.isNotEmpty() }
        val shown = texts(categories)
        assertTrue(shown.toString(), shown[0].startsWith("Food and beverage  75.0%") && shown[1].startsWith("Fuel petrol  25.0%"))
        // The month's balance and the year's bar both total the two spends, 40.00.
        assertEquals("40.00", page.findViewById<TextView>(R.id.analyticsBalanceAmount).text.toString())
        assertEquals("40.00", page.findViewById<TextView>(R.id.yearBarChartAmount).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.analyticsWalkthroughPage1).visibility)
    }

    private fun ActiveCardMainActivity.cardTab(): View {
        // Tab 3 is the card page; the card number shows once the server's card has loaded.
        clickTab(3)
        val page = findViewById<ViewPager>(R.id.contentPager).findViewWithTag<View>(3)
        awaitMain { page.findViewById<TextView>(R.id.cardNumber).text.isNotEmpty() }
        return page
    }

    private fun ActiveCardMainActivity.opened(): String {
        // Idles so that a click's startActivity has run; nextStartedActivity removes the intent it
        // returns, so each call reads a new one.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity.component!!.className
    }

    /**
     * Reads and consumes the next intent that screen started, and fails if it names another class.
     */
    private fun started(screen: Activity, type: Class<*>): Intent {
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return intent
    }

    @Test
    fun theCardTabOfAnActiveCardOpensItsContactlessUpgradeAndReplacesThatCardNotTheNewerOne() {
        // An active, delivered card and a second card that is inactive; the replacement must block
        // proxy-1 and leave proxy-3 as it was.
        val active = CardState.Card("proxy-1", "**** 1111", "ACTIVE_CARD", "PACKAGE_DELIVERED")
        val onItsWay = CardState.Card("proxy-3", "**** 3333", "INACTIVE_CARD")
        signedIn.server.state.cards.addCard("user-1", active)
        signedIn.server.state.cards.addCard("user-1", onItsWay)
        signedIn.server.state.payments.balances["user-1"] = BigDecimal("50.00")
        val home = home()
        val page = home.cardTab()
        assertEquals("**** 1111", page.findViewById<TextView>(R.id.cardNumber).text.toString())
        // An active card hides the shipping button; the pending-card test sees the reverse for
        // contactless.
        assertEquals(View.GONE, page.findViewById<View>(R.id.cardShippingButton).visibility)
        // Drops the intents started while loading, so opened() reads the contactless screen.
        shadowOf(home).clearNextStartedActivities()
        page.findViewById<View>(R.id.cardContactlessButton).performClick()
        assertEquals(RequestContactlessCardActivity::class.java.name, home.opened())

        // Replace asks for confirmation first; the positive button goes on to the reasons screen.
        page.findViewById<View>(R.id.cardReplaceButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reasons = Robolectric.buildActivity(NewCardReplacementActivity::class.java,
            started(home, NewCardReplacementActivity::class.java)).setup().get()
        reasons.findViewById<TextView>(R.id.ddReplacementReason).performClick()
        // Hands back a reason the way the chooser would, with the keys and data type the
        // replacement screen reads; started() checks and consumes the chooser's intent.
        shadowOf(reasons).receiveResult(started(reasons, DataChoosingActivity::class.java), Activity.RESULT_OK, Intent()
            .putExtra("chosen_data_key", ChooserItem("LOST", "Lost"))
            .putExtra("chosen_data_type_key", "CARD_REPLACEMENT_REASONS"))
        assertEquals("Lost", reasons.findViewById<TextView>(R.id.ddReplacementReason).text.toString())
        val send = reasons.findViewById<Button>(R.id.btnSend)
        awaitMain { send.hasOnClickListeners() } // bound once the server's fee and balance are in
        send.performClick()

        val address = Robolectric.buildActivity(CardDeliveryAddressActivity::class.java,
            started(reasons, CardDeliveryAddressActivity::class.java)).setup().get()
        address.findViewById<Button>(R.id.btnSend).performClick()
        // The code screen's result carries a token under "bp.otptoken"; the passcode result that
        // follows carries no data.
        shadowOf(address).receiveResult(started(address, OtpVerificationActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra("bp.otptoken", "otp-7"))
        shadowOf(address).receiveResult(started(address, PasscodeActivity::class.java), Activity.RESULT_OK, null)
        // Waits until the address screen starts another activity, which must be the name-on-card
        // screen.
        awaitMain { shadowOf(address).peekNextStartedActivity() != null }
        started(address, NameOnCardActivity::class.java)
        // The statuses are read from the same card objects the server holds, so the replacement
        // request's change shows up here.
        assertEquals("BLOCKED_CARD", active.status)
        assertEquals("INACTIVE_CARD", onItsWay.status)
    }

    @Test
    fun theCardTabOfACardOnItsWayOpensItsShippingAddress() {
        // An inactive card whose delivery is PENDING hides the contactless button and offers
        // shipping.
        signedIn.server.state.cards.addCard("user-1", CardState.Card("proxy-2", "**** 2222", "INACTIVE_CARD", "PENDING"))
        val home = home()
        val page = home.cardTab()
        assertEquals(View.GONE, page.findViewById<View>(R.id.cardContactlessButton).visibility)
        shadowOf(home).clearNextStartedActivities()

        page.findViewById<View>(R.id.cardShippingButton).performClick()
        // Shipping opens the shipping address screen.
        assertEquals(CardShippingAddressActivity::class.java.name, home.opened())
    }
}
