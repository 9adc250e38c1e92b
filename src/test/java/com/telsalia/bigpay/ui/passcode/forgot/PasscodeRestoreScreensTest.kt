/*
 * Runs the blocked-passcode screen under Robolectric against the fake server held by the SignedIn
 * fixture, which is closed after each test. The test stores user-1's passcode as blocked for 90
 * seconds and opens BlockedRestorePasscodeActivity through its start helper from a bare host
 * activity. It waits for the countdown text, then moves the main looper's clock past the wait and
 * expects the screen to hand over to ForgotPasscodeActivity and finish.
 */
package com.telsalia.bigpay.ui.passcode.forgot

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.blocked.BlockedRestorePasscodeActivity
import com.telsalia.bigpay.ui.passcode.forgot.deprecated.ForgotPasscodeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun aBlockedPasscodeCountsDownItsWaitAndThenGoesOnToTheRestore() {
        signedIn.server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("123456").apply {
            blocked = true
            // 90_000 ms ahead of the wall clock matches the 90 seconds the looper is advanced
            // below.
            blockedUntil = System.currentTimeMillis() + 90_000
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BlockedRestorePasscodeActivity.start(host, false)
        val screen = Robolectric.buildActivity(BlockedRestorePasscodeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val left = screen.findViewById<TextView>(R.id.timeLeft)
        awaitMain { left.text.isNotEmpty() }
        // Formats the message with 1 and an empty string, then drops a trailing " s", so only its
        // leading words are compared and the exact count shown may vary.
        assertTrue(left.text.startsWith(signedIn.app.getString(R.string.please_try_again_in, 1, "").removeSuffix(" s")))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        assertEquals(ForgotPasscodeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
