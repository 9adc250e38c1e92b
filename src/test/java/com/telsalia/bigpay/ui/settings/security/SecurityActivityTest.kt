/*
 * Exercises the security screen as it is reached from my profile, with fingerprint support faked
 * on the application. The package manager reports the fingerprint feature and the shadow
 * fingerprint manager reports hardware, while each test decides whether a fingerprint is enrolled.
 * The fingerprint tests tap the switch, then check the app's lock manager and a reopened screen.
 * The passcode tests seed a current passcode for user-1 on the server and open the passcode screen
 * from its row. They type digits by clicking keys found by tag, then check what the server holds.
 */
package com.telsalia.bigpay.ui.settings.security

import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.SettingsSwitch
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import server.PasscodeState
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class SecurityActivityTest {

    private val signedIn = SignedIn()

    init {
        // Initializers run in declaration order, so the feature is set before the fingerprints
        // field below is made and before any screen asks about fingerprint support.
        shadowOf(signedIn.app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
    }

    /**
     * Hardware is reported in every test, while enrolment stays off unless a test turns it on,
     * which the second fingerprint test relies on.
     */
    private val fingerprints = Shadow.extract<ShadowFingerprintManager>(signedIn.app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true) }

    @After
    fun close() = signedIn.close()

    /** Security, opened from my profile as the profile screen opens it. */
    private fun security(): SecurityActivity {
        val myProfile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        myProfile.findViewById<TextView>(R.id.itemSecurity).performClick()
        // The security screen is built from the intent the profile row started, so it receives
        // whatever extras the profile passes.
        return Robolectric.buildActivity(SecurityActivity::class.java, shadowOf(myProfile).nextStartedActivity).setup().get()
    }

    /** The passcode screen the passcode row opens, and its keypad's root. */
    private fun passcodeScreen(): Pair<PasscodeActivity, View> {
        val screen = security()
        screen.findViewById<View>(R.id.security_passcode).performClick()
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        return passcode to passcode.window.decorView
    }

    /**
     * Each digit clicks the view tagged key_ plus that digit, so "246810" clicks key_2, key_4,
     * key_6, key_8, key_1 and key_0 in that order.
     */
    private fun type(root: View, digits: String) = digits.forEach { root.findViewWithTag<View>("key_$it").performClick() }

    @Test
    fun theFingerprintSwitchIsStoredAndReadBack() {
        fingerprints.setHasEnrolledFingerprints(true)
        val fingerprint = security().findViewById<SettingsSwitch>(R.id.security_fingerprint_switch)
        assertFalse(fingerprint.isChecked)

        fingerprint.performClick()
        // The lock manager is checked right after the click with no wait, so the switch is
        // expected to store the setting at once.
        assertTrue(BigPayApp.from(signedIn.app).lockManager.isFingerprintEnabled())
        // A newly built screen shows the stored setting, not the state of the instance that was
        // just tapped.
        assertTrue(security().findViewById<SettingsSwitch>(R.id.security_fingerprint_switch).isChecked)
    }

    @Test
    fun withoutAnEnrolledFingerprintTheSwitchStaysOffAndSetupIsOffered() {
        val fingerprint = security().findViewById<SettingsSwitch>(R.id.security_fingerprint_switch)
        fingerprint.performClick()

        assertFalse(fingerprint.isChecked)
        assertFalse(BigPayApp.from(signedIn.app).lockManager.isFingerprintEnabled())
        // The offer to set up a fingerprint is checked through the latest dialog Robolectric
        // recorded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun thePasscodeIsChangedWithTheCurrentOneAndTheNewOneTwice() {
        signedIn.server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("111111")
        val (passcode, root) = passcodeScreen()
        type(root, "111111")
        // After the current passcode, the new one is typed twice, the second entry confirming the
        // first.
        type(root, "246810")
        type(root, "246810")

        // The screen finishing marks the change as accepted, and only then is the server's stored
        // value read.
        awaitMain { passcode.isFinishing }
        assertEquals("246810", signedIn.server.state.passcodes.passcodes["user-1"]!!.passcode)
    }

    @Test
    fun aWrongCurrentPasscodeIsRefusedAndAskedForAgain() {
        signedIn.server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("111111")
        val (passcode, root) = passcodeScreen()
        // The new passcode entries are the same as in the success test, so only the current
        // passcode differs.
        type(root, "999999")
        type(root, "246810")
        type(root, "246810")

        val message = root.findViewWithTag<TextView>("passcode_message")
        awaitMain { message.text.isNotEmpty() }
        assertEquals(passcode.getString(R.string.passcode_wrong), message.text.toString())
        // The title is back at the current-passcode prompt, so the flow restarted from its first
        // step.
        assertEquals(passcode.getString(R.string.passcode_current_title), root.findViewWithTag<TextView>("passcode_title").text.toString())
        // The stored passcode is unchanged.
        assertEquals("111111", signedIn.server.state.passcodes.passcodes["user-1"]!!.passcode)
    }
}
