package com.telsalia.bigpay.ui.settings

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.settings.feesandcharges.remittance.RemittanceFeesActivity
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BigPayServer
import server.SettingsState
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RemittanceFeesActivityTest {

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
    fun listsTheServersFeesCheapestFirstUnderAHeader() {
        server.state.settings.remittanceFees["my"]!!.add(SettingsState.Fee("VN", "Vietnam", BigDecimal("1234.5")))
        val activity = Robolectric.buildActivity(RemittanceFeesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.remittanceFees)
        await { list.childCount == 5 }

        val first = list.getChildAt(1)
        assertEquals("Philippines", first.findViewById<TextView>(R.id.feeTitle).text.toString())
        assertEquals("5.50 RM", first.findViewById<TextView>(R.id.feeValue).text.toString())
        assertEquals("1,234.50 RM", list.getChildAt(4).findViewById<TextView>(R.id.feeValue).text.toString())
    }

    @Test
    fun aFailedLoadLeavesOnlyTheHeaderAndSaysSo() {
        server.state.home.sessions.clear()
        val activity = Robolectric.buildActivity(RemittanceFeesActivity::class.java).setup().get()
        await { ShadowDialog.getLatestDialog() != null }

        assertEquals(1, activity.findViewById<RecyclerView>(R.id.remittanceFees).childCount)
    }
}
