/*
 * Tests PasscodeFragment inside PasscodeHost, which records setBackAllowed and every go() call.
 * keypad() adds the fragment with a "mode" argument and idles so its views exist. Keys are found
 * by the tag "key_<digit>", and messages by "passcode_message". In mode 0 a new passcode is typed
 * twice, and a matching pair is set on the server and passed to go(). In mode 1 each typed
 * passcode is checked by the server; wrong tries are counted there, and the third disables the
 * keys.
 */
package com.telsalia.bigpay.ui.passcode

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import cr.PasscodeFragment
import cr.PasscodeListener
import `in`.Passcode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PasscodeState
import support.SignedIn
import support.awaitMain

/** A screen hosting the keypad the way the passcode screen does. */
class PasscodeHost : FragmentActivity(), PasscodeListener {
    /**
     * Each go() call is recorded as "<passcode> unlocked=<flag>".
     */
    val accepted = ArrayList<String>()
    /**
     * Stays null until the fragment calls setBackAllowed.
     */
    var backAllowed: Boolean? = null
    override fun setBackAllowed(allowed: Boolean) { backAllowed = allowed }
    override fun go(passcode: Passcode, checkIfAbroad: Boolean, isAppUnlocked: Boolean) { accepted += "${passcode.value} unlocked=$isAppUnlocked" }
}

@RunWith(RobolectricTestRunner::class)
class PasscodeFragmentTest {
    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    private fun keypad(mode: Int): Pair<PasscodeHost, View> {
        val host = Robolectric.buildActivity(PasscodeHost::class.java).setup().get()
        // The container gets a generated id so the fragment transaction has a view to add into.
        val container = android.widget.FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(container)
        host.supportFragmentManager.beginTransaction().add(container.id, PasscodeFragment.newInstance(host, Bundle().apply { putInt("mode", mode) }), "passcode").commitAllowingStateLoss()
        // Idling runs the commit, so the fragment's views can be found by tag.
        shadowOf(Looper.getMainLooper()).idle()
        return host to container
    }

    private fun type(root: View, digits: String) = digits.forEach { root.findViewWithTag<View>("key_$it").performClick() }

    private fun message(root: View) = root.findViewWithTag<TextView>("passcode_message").text.toString()

    @Test
    fun aNewPasscodeIsTypedTwiceAndSetOnTheServer() {
        val (host, root) = keypad(mode = 0)
        // Create mode forbids going back.
        assertEquals(false, host.backAllowed)
        assertEquals(app.getString(R.string.passcode_create_title), root.findViewWithTag<TextView>("passcode_title").text.toString())
        type(root, "123456")
        type(root, "654321")
        // Typing 123456 and then 654321 differs, so the mismatch message is shown.
        assertEquals(app.getString(R.string.passcode_mismatch), message(root))

        type(root, "123456")
        type(root, "123456")
        // Setting the passcode goes through the server, so go() is called asynchronously.
        awaitMain { host.accepted.isNotEmpty() }
        assertEquals(listOf("123456 unlocked=true"), host.accepted)
        assertEquals("123456", server.state.passcodes.passcodes["user-1"]!!.passcode)
    }

    @Test
    fun wrongPasscodesAreRefusedAndTheThirdBlocksTheAccount() {
        server.state.passcodes.passcodes["user-1"] = PasscodeState.Entry("111111")
        val (host, root) = keypad(mode = 1)
        type(root, "222222")
        awaitMain { message(root).isNotEmpty() }
        assertEquals(app.getString(R.string.passcode_wrong), message(root))
        type(root, "333333")
        awaitMain { message(root).isNotEmpty() }
        // After 222222 and 333333 the server has counted two wrong tries.
        assertEquals(2, server.state.passcodes.passcodes["user-1"]!!.wrongTries)
        type(root, "444444")
        awaitMain { message(root) == app.getString(R.string.passcode_blocked) }
        // After the third wrong try the keys are disabled and go() was never called.
        assertFalse(root.findViewWithTag<View>("key_1").isEnabled)
        assertEquals(emptyList<String>(), host.accepted)
    }
}
