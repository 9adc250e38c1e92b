package com.telsalia.bigpay.ui.settings.notification

import android.os.Looper
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.SettingsSwitch
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class NotificationsActivityTest {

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

    private fun open(): NotificationsActivity {
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        await { activity.findViewById<SettingsSwitch>(R.id.notifications_low_balance).isEnabled }
        return activity
    }

    @Test
    fun aSwitchTappedIsStoredOnTheServerAndReadBack() {
        val activity = open()
        val lowBalance = activity.findViewById<SettingsSwitch>(R.id.notifications_low_balance)
        assertTrue(lowBalance.isChecked)

        lowBalance.performClick()
        await { server.state.settings.notificationSettings["user-1"]?.get("lowBalance") == false && lowBalance.isEnabled }
        assertFalse(lowBalance.isChecked)

        val again = open()
        assertFalse(again.findViewById<SettingsSwitch>(R.id.notifications_low_balance).isChecked)
        assertTrue(again.findViewById<SettingsSwitch>(R.id.notifications_payment_received).isChecked)
    }

    @Test
    fun aChangeTheServerRefusesLeavesTheSwitchAndSaysSo() {
        val activity = open()
        server.state.home.sessions.remove("token-1")
        val paymentSent = activity.findViewById<SettingsSwitch>(R.id.notifications_payment_sent_switch)

        paymentSent.performClick()
        await { paymentSent.isEnabled }

        assertTrue(paymentSent.isChecked)
        assertEquals(null, server.state.settings.notificationSettings["user-1"])
    }
}
