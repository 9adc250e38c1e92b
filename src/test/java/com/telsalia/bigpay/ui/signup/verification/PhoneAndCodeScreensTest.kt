package com.telsalia.bigpay.ui.signup.verification

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.passcode.blockedfromkyc.AccountBlockedActivity
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity
import com.telsalia.bigpay.ui.terms.TermsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.PasscodeState
import java.time.Duration
import support.SignedIn
import support.awaitMain

/** Jobs 1 and 2 through the phone number and code screens (no session yet), on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneAndCodeScreensTest {

    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }
    private val auth get() = signedIn.server.state.auth

    @After
    fun close() = signedIn.close()

    /** The screen [screen] opens next; the main looper's clock runs on meanwhile (the code screen shows its tick before going on). */
    private fun next(screen: Activity, type: Class<*>): Intent {
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(screen).peekNextStartedActivity() != null
        }
        return shadowOf(screen).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    /** Types the number on the phone screen of [flow] and opens the code screen it starts. */
    private fun codeScreen(flow: Int): OtpVerificationActivity {
        val intent = Intent(signedIn.app, PhoneNumberActivity::class.java).putExtra("PhoneNumberActivity.FLOW_MODE", flow)
        val phone = Robolectric.buildActivity(PhoneNumberActivity::class.java, intent).setup().get()
        phone.findViewById<EditText>(R.id.phone_number_edit_view).setText("123456789")
        phone.findViewById<View>(R.id.next_btn).performClick()
        val otp = next(phone, OtpVerificationActivity::class.java)
        return Robolectric.buildActivity(OtpVerificationActivity::class.java, otp).setup().get()
    }

    private fun type(screen: OtpVerificationActivity, code: String) =
        listOf(R.id.firstDigit, R.id.secondDigit, R.id.thirdDigit, R.id.fourthDigit, R.id.fifthDigit, R.id.sixthDigit)
            .forEachIndexed { i, id -> screen.findViewById<EditText>(id).setText(code[i].toString()) }

    @Test
    fun aNewNumberGetsATextedCodeAndTypingItOpensTheTerms() {
        val screen = codeScreen(flow = 0)
        assertTrue(screen.findViewById<TextView>(R.id.enter_code_text).text.contains(PHONE))
        type(screen, auth.codes.getValue(PHONE).code)
        next(screen, TermsActivity::class.java)
        assertEquals(auth.accounts.getValue(PHONE), signedIn.server.state.home.userOf(SessionStore(signedIn.app).accessToken))
    }

    @Test
    fun aNumberWithAnAccountLogsInWithTheCodeAndThenItsPasscode() {
        val user = auth.openAccount(PHONE)
        signedIn.server.state.passcodes.passcodes[user] = PasscodeState.Entry("135790")
        val code = codeScreen(flow = 1)
        type(code, auth.codes.getValue(PHONE).code)
        val asked = next(code, PasscodeActivity::class.java)
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, asked).setup().get()
        "135790".forEach { passcode.window.decorView.findViewWithTag<View>("key_$it").performClick() }
        awaitMain { passcode.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(passcode).resultCode)

        // The account's registration is done: the app starts anew at its launcher, which opens it.
        signedIn.server.state.profiles.profile(user)["status"] = "ACTIVE"
        shadowOf(code).receiveResult(asked, Activity.RESULT_OK, null)
        awaitMain { shadowOf(code).peekNextStartedActivity() != null }
        assertEquals(setOf(Intent.CATEGORY_LAUNCHER), shadowOf(code).nextStartedActivity.categories)
    }

    @Test
    fun aBlockedAccountsCodeOpensTheBlockedScreen() {
        val user = auth.openAccount(PHONE)
        signedIn.server.state.passcodes.passcodes[user] = PasscodeState.Entry("135790").apply { blocked = true }
        val code = codeScreen(flow = 1)
        type(code, auth.codes.getValue(PHONE).code)
        assertEquals(false, next(code, AccountBlockedActivity::class.java).getBooleanExtra("suspiciousActivity", true))
    }

    @Test
    fun aWrongCodeIsRefusedOnTheCodeScreen() {
        val screen = codeScreen(flow = 0)
        type(screen, if (auth.codes.getValue(PHONE).code == "000000") "111111" else "000000")
        val error = screen.findViewById<TextView>(R.id.validation_code_error)
        awaitMain { error.text.isNotEmpty() }
        assertEquals(signedIn.app.getString(R.string.verification_invalid), error.text.toString())
        assertTrue(auth.accounts.isEmpty())
    }

    private companion object {
        const val PHONE = "+60123456789"
    }
}
