/*
 * Opens single notice screens under Robolectric against the application that the runner provides,
 * with a session token stored before each test. open builds a blank host, lets the screen's start
 * method launch from it, asserts the intent's class and builds the screen from it. Tests then read
 * views and the options menu, and check which intents the screen starts and whether it finishes.
 * The last test calls onVersionInfoLoaded directly with version data.
 */
package com.telsalia.bigpay.ui.snapdocuments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.maintenance.TopUpMaintenanceActivity
import com.telsalia.bigpay.ui.snapdocuments.reverificationstatus.IdReverificationStatusActivity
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
import reverification.ReverificationMode
import model.OsSupportInfo
import model.VersionInfo
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpActivity

@RunWith(RobolectricTestRunner::class)
class IdentityNoticesTest {
    /**
     * The Robolectric application, cast to the app class so its screens can be driven directly.
     */
    private val app = RuntimeEnvironment.getApplication() as BigPayApp

    @Before
    fun signIn() {
        // Stores a token before each test, so the screens find a session.
        SessionStore(app).start("token-1")
    }

    /**
     * Reads the started intent at once, with no wait, so start must launch synchronously.
     */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun reverificationStatusShowsItsCheckAndSendsTheUserOnFromTheLauncher() {
        val screen = open(IdReverificationStatusActivity::class.java) { IdReverificationStatusActivity.start(it, ReverificationMode.EKYC) }
        val image = screen.findViewById<ImageView>(R.id.ivIdentityReverificationImage)
        // createdFromResId tells which drawable resource the image was set from.
        assertEquals(R.drawable.kyc_verifying, shadowOf(image.drawable).createdFromResId)

        screen.findViewById<View>(R.id.btnSupport).performClick()
        assertEquals(GotQuestionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Opening support leaves the status screen in place.
        assertFalse(screen.isFinishing)

        // Back does more than close: it starts a MAIN intent carrying CLEAR_TASK, and it finishes
        // the screen.
        @Suppress("DEPRECATION") screen.onBackPressed()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, next.action)
        // Masks the flags down to the CLEAR_TASK bit.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun topUpMaintenanceNoticeOffersHelpAndClosesOnOkay() {
        val screen = open(TopUpMaintenanceActivity::class.java) { TopUpMaintenanceActivity.start(it) }
        // The help entry is expected as the first options menu item.
        val help = shadowOf(screen).optionsMenu.getItem(0)
        assertEquals(app.getString(R.string.help), help.title.toString())
        shadowOf(screen).clickMenuItem(help.itemId)
        assertEquals(GotQuestionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        screen.findViewById<View>(R.id.buttonOkay).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anAndroidReleaseBelowTheServersMinimumLocksTheAppDownFromAnyScreen() {
        val screen = open(TopUpMaintenanceActivity::class.java) { TopUpMaintenanceActivity.start(it) }
        val soonDropped = OsSupportInfo("5.0", "99", "1 March 2027", "https://example.org/android", 21, 99)
        screen.onVersionInfoLoaded(VersionInfo(0, 0, soonDropped))
        // nextStartedActivity is null when nothing was started, so these values start no notice.
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        // Only minimumSdk changes, to 99, which is above the API level Robolectric runs, so the
        // device falls below the minimum.
        screen.onVersionInfoLoaded(VersionInfo(0, 0, soonDropped.copy(minimumSdk = 99)))
        val notice = shadowOf(screen).nextStartedActivity
        assertEquals(OSDeprecationPopUpActivity::class.java.name, notice.component!!.className)
        // The default is false, so this passes only if the extra is present and true.
        assertTrue(notice.getBooleanExtra("APP_LOCKED_DOWN", false))
    }
}
