/*
 * Starts the about screen through its own start method from a host activity and checks the version
 * text and the two links it opens. Rate us must fire a view intent to the store URL in the app's
 * strings, and the licences row must start the Flutter host activity with a route whose first
 * screen is /licenses.
 */
package com.telsalia.bigpay.ui.settings.about

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutBigPayActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun showsTheVersionAndOpensTheStoreAndTheLicences() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AboutBigPayActivity.start(host)
        // The intent start builds is replayed into a new activity, so the screen receives whatever
        // extras start puts in.
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(AboutBigPayActivity::class.java, started).setup().get()
        assertEquals("Version 2.72.1", activity.findViewById<TextView>(R.id.tvVersion).text.toString())

        activity.findViewById<TextView>(R.id.itemRateUs).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(app.getString(R.string.url_bigpay_google_play), store.dataString)

        activity.findViewById<TextView>(R.id.itemOSSLicenses).performClick()
        val licences = shadowOf(activity).nextStartedActivity
        assertEquals(FlutterBPActivity::class.java.name, licences.component!!.className)
        // The route travels as a serializable extra under flutter_route; the cast fails the test
        // if another type is stored there.
        val args = licences.getSerializableExtra("flutter_route") as FlutterBPActivity.FlutterBPActivityArgs
        assertEquals("/licenses", args.screens[0].route())
    }
}
