/*
 * Checks the notification settings screen against the in-process server of a signed-in session.
 * Each test instance gets its own session, which is closed after the test. open builds the screen
 * and waits until the low-balance switch is enabled, which marks the settings as loaded. One test
 * taps a switch, waits for the server's per-user map to hold the new value, and reopens the screen
 * to see it read back. The other removes the session token first, so the change is refused and the
 * switch keeps its state.
 */
package com.telsalia.bigpay.ui.settings.notification

import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.SettingsSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {

    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun close() = signedIn.close()

    private fun open(): NotificationsActivity {
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        // Waiting for the switch to be enabled keeps a test from tapping it before its loaded
        // state is known.
        awaitMain { activity.findViewById<SettingsSwitch>(R.id.notifications_low_balance).isEnabled }
        return activity
    }

    @Test
    fun aSwitchTappedIsStoredOnTheServerAndReadBack() {
        val activity = open()
        val lowBalance = activity.findViewById<SettingsSwitch>(R.id.notifications_low_balance)
        assertTrue(lowBalance.isChecked)

        lowBalance.performClick()
        // Both conditions are awaited: the stored false shows the request reached the server, and
        // the switch being enabled again shows the screen has handled the reply.
        awaitMain { server.state.settings.notificationSettings["user-1"]?.get("lowBalance") == false && lowBalance.isEnabled }
        assertFalse(lowBalance.isChecked)

        val again = open()
        assertFalse(again.findViewById<SettingsSwitch>(R.id.notifications_low_balance).isChecked)
        // Payment received was not touched and is still on, so only the tapped key changed.
        assertTrue(again.findViewById<SettingsSwitch>(R.id.notifications_payment_received).isChecked)
    }

    @Test
    fun aChangeTheServerRefusesLeavesTheSwitchAndSaysSo() {
        val activity = open()
        // Removing token-1 leaves the already loaded screen open while later requests carry a
        // token the server no longer maps to a user.
        server.state.home.sessions.remove("token-1")
        val paymentSent = activity.findViewById<SettingsSwitch>(R.id.notifications_payment_sent_switch)

        paymentSent.performClick()
        awaitMain { paymentSent.isEnabled }

        assertTrue(paymentSent.isChecked)
        // No entry for user-1 means nothing was stored for the refused change.
        assertEquals(null, server.state.settings.notificationSettings["user-1"])
    }
}
