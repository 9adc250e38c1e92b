/*
 * Each test opens the biometric unlock question through its own start helper, from a plain host
 * activity. It answers the question, then checks the stored answer, the next screen, and that the
 * question finishes. The @Before step makes Robolectric's biometric manager report that strong
 * biometrics can authenticate, so the question runs as on a capable phone. The preferences getter
 * reads the default shared preferences file, which is where the presenter's key is checked.
 */
package com.telsalia.bigpay.ui.fingerprint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.widget.Button
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.fingerprint.setting.EnableBiometricIdIdActivity
import cp.EnableBiometricIdPresenter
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import support.SignedIn
import support.awaitMain

/** Job 4: the biometric unlock question after log-in and in sign-up; the phone's biometric service is Robolectric's. */
@RunWith(RobolectricTestRunner::class)
class EnableBiometricTest {

    private val app = RuntimeEnvironment.getApplication() as BigPayApp
    /**
     * Declared with get(), so each use calls getSharedPreferences again instead of keeping a value
     * taken during construction.
     */
    private val preferences get() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Before
    fun aPhoneWithAFingerprint() {
        val manager = app.getSystemService(BiometricManager::class.java)
        val shadow = Shadow.extract<ShadowBiometricManager>(manager)
        shadow.setCanAuthenticate(true)
        shadow.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    /**
     * The screen is built from the intent its own start helper sends, so the loginFlow extras it
     * reads are exactly those a real caller passes.
     */
    private fun open(loginFlow: Boolean): EnableBiometricIdIdActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EnableBiometricIdIdActivity.start(host, loginFlow)
        return Robolectric.buildActivity(EnableBiometricIdIdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun allowingAfterLogInKeepsTheAnswerAndOpensTheApp() {
        val screen = open(loginFlow = true)
        screen.findViewById<Button>(R.id.enableFingerprint).performClick()
        // The default of false makes this pass only if the screen stored true.
        assertTrue(preferences.getBoolean(EnableBiometricIdPresenter.KEY_BIOMETRIC_ENABLED, false))
        val next = shadowOf(screen).nextStartedActivity
        // After log-in, allowing leads to an intent with ACTION_MAIN, which opens the app.
        assertEquals(Intent.ACTION_MAIN, next.action)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun declininginSignUpKeepsTheAnswerAndTheRegistrationGoesOn() {
        val screen = open(loginFlow = false)
        screen.findViewById<Button>(R.id.notEnableFingerprint).performClick()
        // The default of true makes this pass only if the screen stored false.
        assertFalse(preferences.getBoolean(EnableBiometricIdPresenter.KEY_BIOMETRIC_ENABLED, true))
        // The new customer's profile (still pending) decides the next step: the name on the card.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        // Unlike the log-in path, this start follows a server reply, so it is taken from the queue
        // only after the wait.
        val next = shadowOf(screen).nextStartedActivity
        // The sign-up class is checked by its full name as a string rather than through an import.
        assertEquals("com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity", next.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
