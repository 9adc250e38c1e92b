/*
 * Runs the phone-number and code screens under Robolectric with no stored session. The phone
 * screen takes a flow mode through an extra: tests use 0 for a new number and 1 for a number that
 * already has an account. codeScreen types the number and builds the code screen from the intent
 * it starts. type fills the six digit boxes with the code the server keeps in auth.codes, so no
 * test hard-codes it, and next moves the main looper's clock on while it waits.
 */
package com.telsalia.bigpay.ui.signup.verification

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.passcode.blockedfromkyc.AccountBlockedActivity
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity
import com.telsalia.bigpay.ui.signup.server.SelectServerActivity
import com.telsalia.bigpay.ui.terms.TermsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AuthState
import server.PasscodeState
import java.time.Duration
import support.SignedIn
import support.awaitMain

/** Jobs 1 and 2 through the phone number and code screens (no session yet), on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneAndCodeScreensTest {

    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }
    /**
     * A getter, so each read goes through signedIn.server.state again instead of holding one
     * reference.
     */
    private val auth get() = signedIn.server.state.auth

    @After
    fun close() = signedIn.close()

    /** The screen [screen] opens next; the main looper's clock runs on meanwhile (the code screen shows its tick before going on). */
    private fun next(screen: Activity, type: Class<*>): Intent {
        // Each poll first advances the main looper by 100 ms, so posts delayed on it run, and then
        // checks for a started activity.
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(screen).peekNextStartedActivity() != null
        }
        return shadowOf(screen).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    /** Types the number on the phone screen of [flow] and opens the code screen it starts. */
    private fun codeScreen(flow: Int): OtpVerificationActivity {
        // The flow mode is passed under a literal extra key; it picks which path the screens take
        // after the code.
        val intent = Intent(signedIn.app, PhoneNumberActivity::class.java).putExtra("PhoneNumberActivity.FLOW_MODE", flow)
        val phone = Robolectric.buildActivity(PhoneNumberActivity::class.java, intent).setup().get()
        // Local digits only; the server keys codes and accounts by PHONE, which is +60 followed by
        // these same nine digits.
        phone.findViewById<EditText>(R.id.phone_number_edit_view).setText("123456789")
        phone.findViewById<View>(R.id.next_btn).performClick()
        val otp = next(phone, OtpVerificationActivity::class.java)
        return Robolectric.buildActivity(OtpVerificationActivity::class.java, otp).setup().get()
    }

    /**
     * Sets one character per box, first to sixth. code must have at least six characters, or
     * code[i] throws.
     */
    private fun type(screen: OtpVerificationActivity, code: String) =
        listOf(R.id.firstDigit, R.id.secondDigit, R.id.thirdDigit, R.id.fourthDigit, R.id.fifthDigit, R.id.sixthDigit)
            .forEachIndexed { i, id -> screen.findViewById<EditText>(id).setText(code[i].toString()) }

    @Test
    fun aNewNumberGetsATextedCodeAndTypingItOpensTheTerms() {
        val screen = codeScreen(flow = 0)
        // The prompt names the full number with its country prefix, not the digits typed.
        assertTrue(screen.findViewById<TextView>(R.id.enter_code_text).text.contains(PHONE))
        type(screen, auth.codes.getValue(PHONE).code)
        next(screen, TermsActivity::class.java)
        // After the code, the stored access token must belong to the account the server now holds
        // for PHONE, so verifying a new number created that account.
        assertEquals(auth.accounts.getValue(PHONE), signedIn.server.state.home.userOf(SessionStore(signedIn.app).accessToken))
    }

    @Test
    fun aNumberWithAnAccountLogsInWithTheCodeAndThenItsPasscode() {
        // openAccount makes the number known, so flow 1 takes the log-in path; the passcode entry
        // gives that account a passcode to ask for.
        val user = auth.openAccount(PHONE)
        signedIn.server.state.passcodes.passcodes[user] = PasscodeState.Entry("135790")
        val code = codeScreen(flow = 1)
        type(code, auth.codes.getValue(PHONE).code)
        val asked = next(code, PasscodeActivity::class.java)
        // Keypad keys carry tags key_0 to key_9, and each digit of 135790 is clicked in turn.
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, asked).setup().get()
        "135790".forEach { passcode.window.decorView.findViewWithTag<View>("key_$it").performClick() }
        awaitMain { passcode.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(passcode).resultCode)

        // The account's registration is done: the app starts anew at its launcher, which opens it.
        signedIn.server.state.profiles.profile(user)["status"] = "ACTIVE"
        // The ACTIVE status is set on the server before RESULT_OK is delivered, so it is in place
        // when the code screen reacts.
        shadowOf(code).receiveResult(asked, Activity.RESULT_OK, null)
        awaitMain { shadowOf(code).peekNextStartedActivity() != null }
        assertEquals(setOf(Intent.CATEGORY_LAUNCHER), shadowOf(code).nextStartedActivity.categories)
    }

    /** Types [passcode] on the keypad of [screen]. */
    private fun keys(screen: Activity, passcode: String) =
        passcode.forEach { screen.window.decorView.findViewWithTag<View>("key_$it").performClick() }

    @Test
    fun aBlockedAccountsCodeOpensTheBlockedScreenWhoseRecoveryCodeSetsANewPasscode() {
        val user = auth.openAccount(PHONE)
        // blocked = true sends the code to the blocked-account screen instead of the passcode
        // log-in.
        signedIn.server.state.passcodes.passcodes[user] = PasscodeState.Entry("135790").apply { blocked = true }
        val code = codeScreen(flow = 1)
        type(code, auth.codes.getValue(PHONE).code)
        val opened = next(code, AccountBlockedActivity::class.java)
        // The default is true, so this passes only if the extra is present and false.
        assertEquals(false, opened.getBooleanExtra("suspiciousActivity", true))

        // Enter recovery code: how the reset goes, then the phone proven again on the code screen.
        val blocked = Robolectric.buildActivity(AccountBlockedActivity::class.java, opened).setup().get()
        val found = ArrayList<View>()
        // Finds the recovery button by its visible text; single() fails if that string is on no
        // view or on more than one.
        blocked.window.decorView.findViewsWithText(found, blocked.getString(R.string.enter_recovery_code), View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
        val info = next(blocked, GenericInformActivity::class.java)
        val notice = Robolectric.buildActivity(GenericInformActivity::class.java, info).setup().get()
        notice.findViewById<View>(R.id.informGenericButton).performClick()
        // Relays the notice's own result code to the blocked screen, as its return.
        shadowOf(blocked).receiveResult(info, shadowOf(notice).resultCode, null)
        val check = next(blocked, OtpVerificationActivity::class.java)
        val again = Robolectric.buildActivity(OtpVerificationActivity::class.java, check).setup().get()
        // Waits until the server holds a code for PHONE before reading it.
        awaitMain { auth.codes[PHONE] != null }
        type(again, auth.codes.getValue(PHONE).code)
        awaitMain { again.isFinishing }
        // The code screen's result code and intent are forwarded whole to the blocked screen.
        shadowOf(blocked).receiveResult(check, shadowOf(again).resultCode, shadowOf(again).resultIntent)

        // The new passcode, typed twice, is set with that proof (no session): the account is open again.
        val reset = next(blocked, PasscodeActivity::class.java)
        val keypad = Robolectric.buildActivity(PasscodeActivity::class.java, reset).setup().get()
        keys(keypad, "246802")
        keys(keypad, "246802")
        awaitMain { keypad.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).resultCode)
        val entry = signedIn.server.state.passcodes.passcodes.getValue(user)
        // Checked as a pair: the server entry now holds the new passcode and is no longer blocked.
        assertEquals("246802" to false, entry.passcode to entry.blocked)
        shadowOf(blocked).receiveResult(reset, Activity.RESULT_OK, null)
        // Once the reset passcode is accepted, the blocked screen moves on to server selection.
        next(blocked, SelectServerActivity::class.java)

        // Logging in again once another code may be sent, the code opens the passcode log-in, which the new passcode passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AuthState.RESEND_AFTER_S.toLong()))
        val login = codeScreen(flow = 1)
        type(login, auth.codes.getValue(PHONE).code)
        val asked = next(login, PasscodeActivity::class.java)
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, asked).setup().get()
        keys(passcode, "246802")
        awaitMain { passcode.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(passcode).resultCode)
    }

    @Test
    fun aWrongCodeIsRefusedOnTheCodeScreen() {
        val screen = codeScreen(flow = 0)
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(screen, if (auth.codes.getValue(PHONE).code == "000000") "111111" else "000000")
        val error = screen.findViewById<TextView>(R.id.validation_code_error)
        awaitMain { error.text.isNotEmpty() }
        assertEquals(signedIn.app.getString(R.string.verification_invalid), error.text.toString())
        // A refused code must not leave any account on the server.
        assertTrue(auth.accounts.isEmpty())
    }

    @Test
    fun backspaceAfterAWrongCodeEmptiesTheSixthBox() {
        val screen = codeScreen(flow = 0)
        // Either choice has 5 in the fifth box, so the assertion below holds whichever one is
        // typed.
        type(screen, if (auth.codes.getValue(PHONE).code == "123456") "123455" else "123456")
        awaitMain { screen.findViewById<TextView>(R.id.validation_code_error).text.isNotEmpty() }
        // A full DEL press, down then up, sent through the activity's dispatchKeyEvent rather than
        // to a particular box.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { screen.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_DEL)) }
        // Only the sixth box is emptied; the fifth keeps its 5.
        assertEquals(listOf("5", ""), listOf(R.id.fifthDigit, R.id.sixthDigit).map { screen.findViewById<EditText>(it).text.toString() })
    }

    private companion object {
        /**
         * The number in international form, as the server keys its codes and accounts.
         */
        const val PHONE = "+60123456789"
    }
}
