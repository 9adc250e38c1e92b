package screens

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.carddelivery.CardShippingAddressActivity
import com.telsalia.bigpay.ui.cardreplacement.replacecard.NewCardReplacementActivity
import com.telsalia.bigpay.ui.contactlesscard.RequestContactlessCardActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.CardState
import support.SignedIn
import support.awaitMain
import support.launchedFrom

/** The home screen's analytics and card tabs, signed in on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsScreensTest {
    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    private fun home(): ActiveCardMainActivity = Robolectric.buildActivity(ActiveCardMainActivity::class.java,
        launchedFrom { ActiveCardMainActivity.start(signedIn.app) }.first).setup().get()

    private fun ActiveCardMainActivity.clickTab(index: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.customView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withAnalyticsOffItsTabShowsItsPlainPageAndHomeComesBack() {
        val home = home()
        home.clickTab(1)
        val pager = home.findViewById<ViewPager>(R.id.contentPager)
        assertEquals(1, pager.currentItem)

        home.clickTab(0)
        assertEquals(0, pager.currentItem)
        assertEquals(View.VISIBLE, pager.findViewWithTag<View>(0).visibility)
    }

    private fun ActiveCardMainActivity.cardTab(): View {
        clickTab(3)
        val page = findViewById<ViewPager>(R.id.contentPager).findViewWithTag<View>(3)
        awaitMain { page.findViewById<TextView>(R.id.cardNumber).text.isNotEmpty() }
        return page
    }

    private fun ActiveCardMainActivity.opened(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity.component!!.className
    }

    @Test
    fun theCardTabOfAnActiveCardOpensItsReplacementAndContactlessUpgrade() {
        signedIn.server.state.cards.addCard("user-1", CardState.Card("proxy-1", "**** 1111", "ACTIVE_CARD", "PACKAGE_DELIVERED"))
        val home = home()
        val page = home.cardTab()
        assertEquals("**** 1111", page.findViewById<TextView>(R.id.cardNumber).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.cardShippingButton).visibility)
        shadowOf(home).clearNextStartedActivities()

        page.findViewById<View>(R.id.cardReplaceButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(NewCardReplacementActivity::class.java.name, home.opened())

        page.findViewById<View>(R.id.cardContactlessButton).performClick()
        assertEquals(RequestContactlessCardActivity::class.java.name, home.opened())
    }

    @Test
    fun theCardTabOfACardOnItsWayOpensItsShippingAddress() {
        signedIn.server.state.cards.addCard("user-1", CardState.Card("proxy-2", "**** 2222", "INACTIVE_CARD", "PENDING"))
        val home = home()
        val page = home.cardTab()
        assertEquals(View.GONE, page.findViewById<View>(R.id.cardContactlessButton).visibility)
        shadowOf(home).clearNextStartedActivities()

        page.findViewById<View>(R.id.cardShippingButton).performClick()
        assertEquals(CardShippingAddressActivity::class.java.name, home.opened())
    }
}
