package com.telsalia.bigpay.ui.passcode.forgot

import account.SignUpSession
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.passcode.blocked.BlockedRestorePasscodeActivity
import com.telsalia.bigpay.ui.passcode.forgot.deprecated.ForgotPasscodeActivity
import java.time.Duration
import model.FieldTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PasscodeState
import support.SignedIn
import support.awaitMain

/** Job 3 through its screens: a blocked passcode's wait, and a forgotten passcode restored with the user's details, then set and confirmed anew. */
@RunWith(RobolectricTestRunner::class)
class PasscodeRestoreScreensTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Test
    fun theRightDetailsOpenThePasscodeScreenWhereTheNewOneIsTypedTwice() {
        val state = signedIn.server.state
        state.auth.accounts["+60111222333"] = "user-1"
        state.auth.otpTokens["otp-pc"] = "+60111222333"
        signedIn.get(SignUpSession::class.java).otpToken = "otp-pc"
        state.passcodes.passcodes["user-1"] = PasscodeState.Entry("123456").apply { blocked = true }
        state.passcodes.restores["user-1"] = PasscodeState.Restore().apply { details["CARD_NUMBER"] = "4321"; details["POSTCODE"] = "50450" }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ForgotPasscodeActivityNew.start(host)
        val forgot = Robolectric.buildActivity(ForgotPasscodeActivityNew::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fields = forgot.findViewById<ViewGroup>(R.id.activityForgotPasscodeDetailsContainer)
        awaitMain { fields.childCount == 2 }
        fields.findViewWithTag<EditText>(FieldTag.CARD_NUMBER).setText("4321")
        fields.findViewWithTag<EditText>(FieldTag.POSTCODE).setText("50450")
        forgot.findViewById<View>(R.id.activityForgotPasscodeDetailsNextBtn).performClick()

        awaitMain { shadowOf(forgot).peekNextStartedActivity() != null }
        val started = shadowOf(forgot).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, started.component!!.className)
        assertFalse(state.passcodes.passcodes.getValue("user-1").blocked)
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, started).setup().get()
        "654321654321".forEach { passcode.window.decorView.findViewWithTag<View>("key_$it").performClick() }
        awaitMain { passcode.isFinishing }
        assertEquals("654321", state.passcodes.passcodes.getValue("user-1").passcode)

        shadowOf(forgot).receiveResult(started, shadowOf(passcode).resultCode, shadowOf(passcode).resultIntent)
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun aBlockedPasscodeCountsDownItsWaitAndThenGoesOnToTheRestore() {
        signedIn.server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("123456").apply {
            blocked = true
            blockedUntil = System.currentTimeMillis() + 90_000
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BlockedRestorePasscodeActivity.start(host, false)
        val screen = Robolectric.buildActivity(BlockedRestorePasscodeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val left = screen.findViewById<TextView>(R.id.timeLeft)
        awaitMain { left.text.isNotEmpty() }
        assertTrue(left.text.startsWith(signedIn.app.getString(R.string.please_try_again_in, 1, "").removeSuffix(" s")))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        assertEquals(ForgotPasscodeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
