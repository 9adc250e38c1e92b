/*
 * Tests the standalone notice screens: outdated app, keyboard warning, fraud lock, OS lock-down
 * and deprecation notice, and the eStart info popup. open() runs each screen's start helper from a
 * bare host, takes the started intent, checks its target class and builds the screen from it.
 * Tests that need a signed-in user start a session on the application first; the outdated-app test
 * clears it to show the screen works without one.
 */
package com.telsalia.bigpay.ui.notices

import android.app.Activity
import android.content.Intent
import android.view.View
import api.SessionStore
import base.AppSettings
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.appisoutdated.AppIsOutdatedActivity
import com.telsalia.bigpay.ui.fraudlock.FraudLockActivity
import com.telsalia.bigpay.ui.keyboardwarning.KeyboardWarningActivity
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpActivity
import com.telsalia.bigpay.ui.estart.EStartInfoPopUpActivity
import api.EndpointSettings
import android.widget.TextView
import model.OsSupportInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.ZendeskManager

@RunWith(RobolectricTestRunner::class)
class NoticeScreensTest {
    /**
     * The application is cast to BigPayApp so settings can be read from its component.
     */
    private val app = RuntimeEnvironment.getApplication() as BigPayApp

    /** Runs [start] and opens the screen it started. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // Some helpers record the start on the host and others on the application. The elvis falls
        // back to the application's shadow when the host recorded nothing.
        val intent: Intent = shadowOf(host).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun outdatedAppSendsTheUserToTheStoreEvenWithoutSession() {
        SessionStore(app).clear()
        val screen = open(AppIsOutdatedActivity::class.java) { AppIsOutdatedActivity.start(it) }
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.update).performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is a market URI built from the app's own package name.
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }

    @Test
    fun keyboardWarningIsDismissedOnlyByItsButtonsAndNotShownAgain() {
        SessionStore(app).start("token-1")
        val settings = app.component.get(AppSettings::class.java)
        // The warning state starts at 1. Pressing "Got it" sets it to 0, which is what keeps the
        // warning from showing again.
        assertEquals(1, settings.keyboardWarningState)
        val screen = open(KeyboardWarningActivity::class.java) { KeyboardWarningActivity.start(it) }

        // Back is ignored, so only the screen's buttons can dismiss it.
        @Suppress("DEPRECATION") screen.onBackPressed()
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.btnGotIt).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(0, settings.keyboardWarningState)
    }

    @Test
    fun fraudLockOpensTheSupportChat() {
        SessionStore(app).start("token-1")
        val screen = open(FraudLockActivity::class.java) { FraudLockActivity.launch(it) }

        screen.findViewById<View>(R.id.btnChatWithUs).performClick()
        // The chat opens through the application, while the lock screen stays open until close is
        // tapped.
        assertEquals(ZendeskManager.MESSAGING_SCREEN, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * Shared by both OS tests; the screens show its date text and open its URL.
     */
    private val osInfo = OsSupportInfo("8.0", "10", "1 March 2027", "https://example.org/android", 26, 29)

    @Test
    fun osLockDownCannotBeClosedAndLearnMoreOpensTheInfoPage() {
        // In lock-down the close button is hidden and back is ignored, so the screen cannot be
        // left.
        val screen = open(OSDeprecationPopUpActivity::class.java) { OSDeprecationPopUpActivity.launchAppLockedDown(it, osInfo) }
        assertEquals(app.getString(R.string.we_no_longer_support), screen.findViewById<TextView>(R.id.tvOSDeprecationTitle).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnClose).visibility)
        @Suppress("DEPRECATION") screen.onBackPressed()
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.btnLearnMore).performClick()
        // "Learn more" opens the URL taken from osInfo.
        assertEquals("https://example.org/android", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun osDeprecationNoticeShowsTheDateAndCloses() {
        val screen = open(OSDeprecationPopUpActivity::class.java) { OSDeprecationPopUpActivity.launchDeprecationNotice(it, osInfo) }
        // The notice's message includes the date string from osInfo.
        assertTrue(screen.findViewById<TextView>(R.id.tvOSDeprecationMessage).text.contains("1 March 2027"))
        screen.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun eStartNoticeClosesOnItsButton() {
        SessionStore(app).start("token-1")
        // The API base URL is set before the popup opens.
        EndpointSettings(app).setBaseUrl(null, "http://127.0.0.1:8123/api/")
        val screen = open(EStartInfoPopUpActivity::class.java) { EStartInfoPopUpActivity.start(it) }
        assertFalse(screen.isFinishing)
        // The openLoans button also finishes the popup.
        screen.findViewById<View>(R.id.openLoans).performClick()
        assertTrue(screen.isFinishing)
    }
}
