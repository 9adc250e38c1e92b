/*
 * Opens the main screen through its start method and checks the settings view inside it. home()
 * launches ActiveCardMainActivity from a plain host activity, then drains the activities it starts
 * while setting up, so later checks see only what a click opens. One test marks the network
 * online, waits for the server's preferred name in the header and clicks six rows in turn,
 * collecting the class each starts; the other switches the default network off and expects the QR
 * row to start nothing and show a no-connection toast.
 */
package com.telsalia.bigpay.ui.settings

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.help.SupportActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity
import com.telsalia.bigpay.ui.settings.feesandcharges.FeesAndChargesActivity
import com.telsalia.bigpay.ui.settings.qrcode.MyQRActivity
import com.telsalia.bigpay.ui.settings.terms.TcSettingsActivity
import com.telsalia.bigpay.ui.settings.topupsources.TopUpSourcesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class SettingsViewTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    private fun home(): ActiveCardMainActivity {
        // A plain host activity gives start a context whose started intent can be read back and
        // replayed.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ActiveCardMainActivity.start(host)
        val activity = Robolectric.buildActivity(ActiveCardMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Pops every intent the main screen queued during setup, so each click below is read on
        // its own.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        return activity
    }

    @Test
    fun theHeaderShowsTheServersProfileAndEachRowOpensItsScreen() {
        // The preferred name on user-1's server profile is what the header must end up showing.
        signedIn.server.state.profiles.profile("user-1")["preferredName"] = "Aisyah"
        val activity = home()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Internet capability is set on the active network so the screen treats the device as
        // online.
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val settings = activity.findViewById<SettingsView>(R.id.settingsView)
        awaitMain { settings.findViewById<TextView>(R.id.profileName).text.toString() == "Aisyah" }

        // Each row is clicked and its started intent popped at once, giving one class name, or
        // null, per row in click order.
        val opened = listOf(R.id.profileSection, R.id.settingsSecurityAndLegal, R.id.settingsFeesAndCharges,
            R.id.settingsSupport, R.id.settingsMyQrCode, R.id.settingsTopUpSources).map { row ->
            settings.findViewById<View>(row).performClick()
            shadowOf(activity).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(MyProfileActivity::class.java, TcSettingsActivity::class.java, FeesAndChargesActivity::class.java,
            SupportActivity::class.java, MyQRActivity::class.java, TopUpSourcesActivity::class.java).map { it.name }, opened)
    }

    @Test
    fun offlineTheQrRowStaysAndSaysThereIsNoConnection() {
        val activity = home()
        // With the default network inactive, the QR row must not open its screen.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)

        activity.findViewById<SettingsView>(R.id.settingsView).findViewById<View>(R.id.settingsMyQrCode).performClick()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.no_internet_message_main_screen), ShadowToast.getTextOfLatestToast())
    }
}
