package com.telsalia.bigpay.ui.pointsexplanation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer

@RunWith(RobolectricTestRunner::class)
class EarnPointActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()

    @Before
    fun signIn() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    private fun await(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server stand-in")
    }

    @Test
    fun showsTheRegionsRulesAndTheUsersSyncAndOpensTheHelpPage() {
        server.state.settings.airAsiaSynced.add("user-1")
        val activity = Robolectric.buildActivity(EarnPointActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPointRules)
        await { list.adapter!!.getItemCount() == 2 }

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
        await { server.requests.any { it.path == "/loyalty/rules" } && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }

        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvPointRules).adapter!!.getItemCount())
        assertEquals(app.getString(R.string.keep_in_mind), activity.findViewById<TextView>(R.id.earn_keep).text.toString())
    }
}
