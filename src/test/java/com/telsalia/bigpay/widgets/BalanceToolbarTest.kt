/*
 * Places the home balance toolbar on a plain activity and checks its parts. These are the balance
 * text, the inbox icon with its unread dot, which follows messages delivered to the Leanplum
 * inbox, and two taps that open Flutter screens. openedScreen reads the next started activity,
 * checks that it is the Flutter host and unpacks its route arguments. It returns null when nothing
 * was started, which the second test uses to show that the referral does not open without a stored
 * app configuration.
 */
package com.telsalia.bigpay.widgets

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.leanplum.Leanplum
import com.leanplum.LeanplumInboxMessage
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.models.AppConfiguration
import com.telsalia.bigpay.widgets.home_balance_view.BalanceToolbarView
import core.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BalanceToolbarTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * nextStartedActivity consumes the intent, so each call sees only what the latest tap started.
     */
    private fun openedScreen(): FlutterBPActivity.FlutterBPActivityArgs? =
        shadowOf(activity).nextStartedActivity?.let {
            assertEquals(FlutterBPActivity::class.java.name, it.component!!.className)
            @Suppress("DEPRECATION")
            it.getSerializableExtra("flutter_route") as FlutterBPActivity.FlutterBPActivityArgs
        }

    /**
     * Each call builds a new toolbar and sets it as the activity's content, which attaches it to
     * the window.
     */
    private fun toolbar(): BalanceToolbarView =
        BalanceToolbarView(activity, null).also { activity.setContentView(it) }

    @Test
    fun theHomeBalanceToolbarShowsBalanceAndUnreadInboxAndOpensRewardsAndReferral() {
        // Messages other tests left in the (process-wide) inbox are read.
        Leanplum.getInbox().allMessages().forEach { it.read() }
        // Stores a configuration with a referral amount of 30.0, which the rewards tap later
        // passes on.
        Preferences(activity).config = Gson().fromJson("""{"referralAmount": 30.0}""", AppConfiguration::class.java)
        val bar = toolbar()
        bar.setBalanceText("1,250.00", "MYR")
        assertEquals("1,250.00", bar.findViewById<TextView>(R.id.balanceToolbarAmount).text.toString())

        // The inbox shows once attached; a message arriving unread puts the dot on it.
        val inbox = bar.findViewById<View>(R.id.inboxImage)
        assertEquals(View.VISIBLE, inbox.visibility)
        val dot = inbox.findViewById<View>(R.id.ivRedDot)
        assertEquals(View.GONE, dot.visibility)
        // The id built from System.nanoTime() keeps this message from sharing an id with one
        // already in the inbox.
        Leanplum.getInbox().deliver(LeanplumInboxMessage("toolbar-${System.nanoTime()}", "Cashback", "", Date(), null, null, null, null))
        assertEquals(View.VISIBLE, dot.visibility)

        bar.findViewById<View>(R.id.pointContainer).performClick()
        // The points area opens the Flutter root route, /.
        assertEquals("/", openedScreen()!!.screens.single().route())

        bar.findViewById<View>(R.id.cvRewards).performClick()
        val referral = openedScreen()!!.screens.single()
        assertEquals("/referral", referral.route())
        // The stored Double 30.0 reaches Flutter as the string 30.0.
        assertEquals("30.0", referral.arguments()["referralAmount"])
    }

    @Test
    fun withoutAStoredConfigurationTheReferralDoesNotOpen() {
        // No configuration is stored in this test, so the rewards tap is expected to start
        // nothing.
        val bar = toolbar()
        bar.findViewById<View>(R.id.cvRewards).performClick()
        assertNull(openedScreen())
    }
}
