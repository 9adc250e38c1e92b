package screens

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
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
}
