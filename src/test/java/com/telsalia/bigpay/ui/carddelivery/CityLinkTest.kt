/*
 * Checks the courier tracking screen: its launch method passes a URL that the embedded browser
 * loads. The action bar shows a fixed title with the URL's origin under it, and the home item
 * finishes the screen.
 */
package com.telsalia.bigpay.ui.carddelivery

import android.app.Activity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.carddelivery.citylink.CityLinkActivity
import com.telsalia.bigpay.ui.carddelivery.citylink.CityLinkBrowserView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class CityLinkTest {

    @Test
    fun theCourierTrackingPageOpensInTheBrowserWithItsHostShown() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CityLinkActivity.launch(host, "https://track.citylink.example/parcel?no=CL123")
        // The screen is built from the intent the launch call started, so the URL comes through
        // the same extras the app uses.
        val screen = Robolectric.buildActivity(CityLinkActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val browser = screen.findViewById<CityLinkBrowserView>(R.id.browserView)
        assertEquals("https://track.citylink.example/parcel?no=CL123", shadowOf(browser.webView).lastLoadedUrl)
        assertEquals(screen.getString(R.string.card_delivery_status), screen.actionBar!!.title)
        // The subtitle keeps only the scheme and host; the path and query are dropped.
        assertEquals("https://track.citylink.example", screen.actionBar!!.subtitle)

        // The close icon leaves like back.
        screen.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        // android.R.id.home is the toolbar's up or close item, and selecting it finishes the
        // activity.
        assertTrue(screen.isFinishing)
    }
}
