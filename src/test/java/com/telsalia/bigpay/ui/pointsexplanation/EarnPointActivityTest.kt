/*
 * Launches the points explanation screen against the signed-in fake server and checks the loyalty
 * rules and sync text it shows. The first test marks user-1 as synced, waits for two rules, then
 * follows the help link and the close button; the second clears the server's sessions so loading
 * fails, and checks the list stays empty with the default text once a dialog appears.
 */
package com.telsalia.bigpay.ui.pointsexplanation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class EarnPointActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @After
    fun close() = signedIn.close()

    @Test
    fun showsTheRegionsRulesAndTheUsersSyncAndOpensTheHelpPage() {
        server.state.settings.airAsiaSynced.add("user-1")
        val activity = Robolectric.buildActivity(EarnPointActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPointRules)
        // The rules load asynchronously, so the test waits on the main looper until the adapter
        // holds two items.
        awaitMain { list.adapter!!.getItemCount() == 2 }

        assertEquals(app.getString(R.string.synced_airasia), activity.findViewById<TextView>(R.id.earn_keep).text.toString())
        activity.findViewById<View>(R.id.earn_goto).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(server.baseUrl("MY") + "help/loyalty", opened.data.toString())

        activity.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutASessionOnTheServerTheScreenSaysTheNetworkFailed() {
        server.state.home.sessions.clear()
        val activity = Robolectric.buildActivity(EarnPointActivity::class.java).setup().get()
        // Waits for both the rules request to reach the server and a dialog to appear, so the
        // failure has been handled before anything is asserted.
        awaitMain { server.requests.any { it.path == "/loyalty/rules" } && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }

        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvPointRules).adapter!!.getItemCount())
        // With the load failed, the keep-in-mind text stays in place of the synced text.
        assertEquals(app.getString(R.string.keep_in_mind), activity.findViewById<TextView>(R.id.earn_keep).text.toString())
    }
}
