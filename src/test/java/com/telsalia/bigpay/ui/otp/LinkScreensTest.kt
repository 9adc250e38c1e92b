package com.telsalia.bigpay.ui.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import api.SessionStore
import common.DeepLinkManager
import com.telsalia.bigpay.app.BigPayApp
import en.ActivityModule
import javax.inject.Inject
import com.telsalia.bigpay.flutter.FlutterBPActivity
import `in`.FeatureFlags
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.deeplink.DeepLinkActivity
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PasscodeState
import support.SignedIn
import support.awaitMain

/** Job 7 through its screens: log-in from a link (the link screen, its notice, the passcode) and the app's own links. */
@RunWith(RobolectricTestRunner::class)
class LinkScreensTest {

    /**
     * The session is cleared as soon as SignedIn exists, so every test starts signed out.
     */
    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }

    @After
    fun close() {
        signedIn.close()
        // FeatureFlags holds global state; emptying it stops DEEP_LINKS from leaking into later
        // tests.
        FeatureFlags.update(emptyList())
    }

    private fun next(screen: Activity, type: Class<*>): Intent {
        // peek leaves the intent in place while waiting; the line after it consumes the intent.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    @Test
    fun anAcceptedLogInLinkGoesOnToThePasscodeAndClosesOnceItIsRight() {
        val auth = signedIn.server.state.auth
        val user = auth.openAccount("+60129876543")
        // The link token "link-1" maps to the phone number of the account just opened.
        auth.links["link-1"] = "+60129876543"
        signedIn.server.state.passcodes.passcodes[user] = PasscodeState.Entry("246800")
        val intent = Intent(signedIn.app, OtpDeepLinkActivity::class.java).putExtra("otpToken", "link-1")
        val link = Robolectric.buildActivity(OtpDeepLinkActivity::class.java, intent).setup().get()

        // Answering the notice with OK lets the log-in continue to the passcode screen.
        shadowOf(link).receiveResult(next(link, GenericInformActivity::class.java), Activity.RESULT_OK, null)
        val passcodeIntent = next(link, PasscodeActivity::class.java)
        // The link has already started a session before any passcode is typed.
        assertTrue(SessionStore(signedIn.app).isActive)
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, passcodeIntent).setup().get()
        "246800".forEach { passcode.window.decorView.findViewWithTag<View>("key_$it").performClick() }
        awaitMain { passcode.isFinishing }
        // The passcode screen's result code and intent are relayed to the link screen, which then
        // finishes.
        shadowOf(link).receiveResult(passcodeIntent, shadowOf(passcode).resultCode, shadowOf(passcode).resultIntent)
        assertTrue(link.isFinishing)
    }

    @Test
    fun anAppLinkEndsTheSessionAndOpensItsScreenInTheApp() {
        // Both features are enabled for region MY, and the launcher loads them into FeatureFlags.
        signedIn.server.state.region("MY").features += listOf("FLUTTER_REDESIGN", "DEEP_LINKS")
        SessionStore(signedIn.app).start("token-1")
        // The app is running: its launcher loaded the region's configuration (and went on with the user's profile).
        val launcher = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // The test waits until DEEP_LINKS is on and the launcher has moved on, so the flags are in
        // place.
        awaitMain { FeatureFlags.isEnabled("DEEP_LINKS") && shadowOf(launcher).peekNextStartedActivity() != null }
        // count() forces the sequence, draining the launcher's started activities.
        generateSequence { shadowOf(launcher).nextStartedActivity }.count()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("bigpay://cards/order"))
        val screen = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        next(screen, FlutterBPActivity::class.java)
        assertFalse(SessionStore(signedIn.app).isActive)
        assertEquals("/cards/order", signedIn.get(DeepLinkManager::class.java).getDeepLinkPath())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aLinkScreensOwnGraphAnswersForItsContextWithTheScreen() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = object { @Inject lateinit var context: Context }
        BigPayApp.getAppComponent(screen).plus(ActivityModule(screen)).inject(target)
        // The subcomponent built with ActivityModule(screen) injects Context as that very
        // activity, compared by identity.
        assertSame(screen, target.context)
    }
}
