/*
 * Runs the phone-code step from end to end. The phone number presenter asks the test server to
 * text a code, then the code presenter checks it. Both screens are faked by objects that append a
 * label to steps for each callback. Tests assert on the order or presence of those labels, reading
 * the real code straight out of the server's auth state, and afterwards on what the server and
 * SessionStore hold. Each flow test calls sendCode first, because it both requests the code and
 * sets the code presenter's mode and path before the screen is attached.
 */
package ru

import account.SignUpSession
import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.exceptions.ErrorCodedProtocolException
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationRouter
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationViewCallbacks
import model.OsSupportInfo
import nu.PhoneNumberOtpPresenter
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberOtpRouter
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberOtpViewCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain

/**
 * Jobs 1 and 2: a phone proven with the code the server texted, on the sign-up path (a new account,
 * on to the next sign-up step) and the log-in path (an existing account, on to its passcode); the
 * code's rules (a wrong code, the path the user did not mean, a closed sign-up).
 */
@RunWith(RobolectricTestRunner::class)
class OtpFlowTest {

    /**
     * Clears any stored session first, so tests that check the access token start with none.
     */
    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    /**
     * Labels appended by both fake screens, in call order. await looks for one label, and the
     * first test compares the whole list, so renaming a label changes what these tests match.
     */
    private val steps = ArrayList<String>()

    /** Plays the code screen's part, as OtpVerificationActivity does, and records what it is told. */
    private val screen = object : OtpVerificationViewCallbacks, OtpVerificationRouter {
        override fun showOtpError(errorMessage: String) { steps.add("otp error") }
        override fun hideLoading() { steps.add("resend allowed") }
        override fun onSuccess() { steps.add("success") }
        override fun showRemainingAttempts(numOfRemainingAttempts: Int) { steps.add("resend in $numOfRemainingAttempts") }
        override fun showLoading() { steps.add("loading") }
        override fun dismissLoading() { steps.add("dismiss") }
        // Records the server's error code when the throwable carries one, as in the "error
        // OTP_INVALID" that the wrong-code test waits for; otherwise it records the exception's
        // simple class name.
        override fun showError(throwable: Throwable) {
            steps.add("error " + ((throwable as? ErrorCodedProtocolException)?.errorModel?.code ?: throwable.javaClass.simpleName))
        }
        override fun showWrongFlowLogin() { steps.add("wrong flow: no account") }
        override fun showWrongFlowSignup() { steps.add("wrong flow: has account") }
        override fun showVerificationSuccess() { steps.add("verified") }
        // Runs the callback at once, so whatever the presenter hands to it happens within the same
        // call.
        override fun runWhenDone(onDone: () -> Unit) = onDone()
        override fun showProgress(show: Boolean) = Unit
        override fun showErrorDialog() = Unit
        override fun showError(errorMessage: String) { steps.add("error $errorMessage") }
        override fun hideProgress() = Unit
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun showProgress() = Unit
        override fun setProgressVisibility(visible: Boolean) = Unit
        override fun getErrorMessage(errorCode: ErrorCode) = "server"
        override fun openAddressScreen(phoneNumber: String) { steps.add("token back") }
        override fun openNextScreen() { steps.add("next sign-up step") }
        override fun openGotQuestion() { steps.add("help") }
        override fun closeOtpScreen() { steps.add("closed") }
        override fun openPasscode(secondDeviceLogin: Boolean) { steps.add("passcode") }
        override fun openWaitList(phoneNumber: String, flow: Int) { steps.add("wait list $phoneNumber") }
        override fun closeFlowOnDone() { steps.add("flow closed") }
        override fun openPasscodeReset() { steps.add("passcode reset") }
        override fun openOsDeprecation(osSupportInfo: OsSupportInfo) { steps.add("os deprecation") }
        override fun openAccountBlocked(suspiciousActivity: Boolean) { steps.add("blocked") }
        override fun openFlutterScreen(byteMemoryStream: ByteArray) { steps.add("flutter") }
    }

    /** Plays the phone number screen's part. */
    private val phoneScreen = object : PhoneNumberOtpViewCallbacks, PhoneNumberOtpRouter {
        // Always reports valid input, so any refusal of a number in these tests has to come from
        // the server's answer.
        override fun isInputInvalid(): Boolean? = false
        override fun setLoading(loading: Boolean) = Unit
        override fun hideRequestCodeText() = Unit
        override fun updateTimer(seconds: Int) = Unit
        override fun showProgress(show: Boolean) = Unit
        override fun showErrorDialog() = Unit
        override fun showError(errorMessage: String) { steps.add("phone error $errorMessage") }
        override fun hideProgress() = Unit
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun showProgress() = Unit
        override fun setProgressVisibility(visible: Boolean) = Unit
        override fun getErrorMessage(errorCode: ErrorCode) = "server"
        override fun navigateToOtp() { steps.add("code screen") }
        override fun openHelpQuestions() = Unit
    }

    @After
    fun stop() = signedIn.close()

    /**
     * Passes as soon as the label is anywhere in steps, not only when it is the last one.
     */
    private fun await(step: String) = awaitMain { steps.contains(step) }

    /** The phone number screen asks for a code on the given path; the code screen's presenter is set up as the screen does. */
    private fun sendCode(phone: String, signUp: Boolean): OtpVerificationPresenter {
        val phonePresenter = app.component.get(PhoneNumberOtpPresenter::class.java)
        // The flow mode is chosen before attaching and requesting, so the code is asked for on the
        // path the test names.
        phonePresenter.flowMode = if (signUp) PhoneNumberOtpPresenter.FLOW_SIGN_UP else PhoneNumberOtpPresenter.FLOW_LOG_IN
        phonePresenter.attachView(phoneScreen)
        phonePresenter.attachRouter(phoneScreen)
        phonePresenter.requestOtp(phone)
        // Waiting for navigateToOtp means the request has come back; the tests rely on this when
        // they then read the texted code from server.state.auth.codes.
        await("code screen")
        val presenter = app.component.get(OtpVerificationPresenter::class.java)
        // Mode and path are set before the screen is attached. setLoginFlow gets the inverse of
        // signUp, so true means the log-in path.
        presenter.setMode(null)
        presenter.setLoginFlow(!signUp)
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        return presenter
    }

    @Test
    fun aNewPhoneSignsUpWithTheTextedCodeAndGoesOnWithASession() {
        val presenter = sendCode(PHONE, signUp = true)
        presenter.verifyCode(server.state.auth.codes.getValue(PHONE).code)
        await("next sign-up step")
        // The exact order: first the phone screen's navigation, then loading, success and verified
        // from the code presenter, then the router's next sign-up step.
        assertEquals(listOf("code screen", "loading", "success", "verified", "next sign-up step"), steps)
        val user = server.state.auth.accounts.getValue(PHONE)
        // The stored access token has to belong to the account the server just made for this
        // phone.
        assertEquals(user, server.state.home.userOf(SessionStore(app).accessToken))
        // The sign-up session keeps the proven phone number for the later sign-up steps.
        assertEquals(PHONE, app.component.get(SignUpSession::class.java).phoneNumber)
    }

    @Test
    fun aPhoneWithAnAccountLogsInOnToItsPasscode() {
        // Opening an account first makes this a phone that can log in.
        server.state.auth.openAccount(PHONE)
        val presenter = sendCode(PHONE, signUp = false)
        presenter.verifyCode(server.state.auth.codes.getValue(PHONE).code)
        await("passcode")
        assertTrue(steps.contains("verified"))
    }

    @Test
    fun aWrongCodeIsRefusedAndNothingOpens() {
        val presenter = sendCode(PHONE, signUp = true)
        val right = server.state.auth.codes.getValue(PHONE).code
        // Picks whichever of the two codes differs from the real one, so the guess is always
        // wrong.
        presenter.verifyCode(if (right == "000000") "111111" else "000000")
        await("error OTP_INVALID")
        // No account and no token show that the refused code left nothing behind.
        assertTrue(server.state.auth.accounts.isEmpty())
        assertEquals(null, SessionStore(app).accessToken)
    }

    @Test
    fun signingUpWithAPhoneThatHasAnAccountAsksToLogInInstead() {
        server.state.auth.openAccount(PHONE)
        val presenter = sendCode(PHONE, signUp = true)
        presenter.verifyCode(server.state.auth.codes.getValue(PHONE).code)
        // Asking to sign up with a phone that already has an account triggers showWrongFlowSignup;
        // choosing to log in instead then reaches the passcode.
        await("wrong flow: has account")
        presenter.onContinueWithLoginSelected()
        await("passcode")
    }

    @Test
    fun aNewPhoneInARegionWithClosedSignUpJoinsTheWaitList() {
        // With sign-up switched off for this region, the new phone goes to the wait list and no
        // account is created.
        server.state.region("MY").signupEnabled = false
        val presenter = sendCode(PHONE, signUp = true)
        presenter.verifyCode(server.state.auth.codes.getValue(PHONE).code)
        await("wait list $PHONE")
        assertTrue(server.state.auth.accounts.isEmpty())
    }

    @Test
    fun aNumberTheServerCannotTextIsRefusedOnThePhoneScreen() {
        val phonePresenter = app.component.get(PhoneNumberOtpPresenter::class.java)
        phonePresenter.flowMode = PhoneNumberOtpPresenter.FLOW_SIGN_UP
        phonePresenter.attachView(phoneScreen)
        phonePresenter.attachRouter(phoneScreen)
        // The fake screen lets a two-digit number through, so this error text comes from the
        // server's refusal, and no code is stored.
        phonePresenter.requestOtp("12")
        await("phone error This is not a phone number")
        assertTrue(server.state.auth.codes.isEmpty())
    }

    private companion object {
        /**
         * The one phone used by the flow tests; the server's codes and accounts are looked up by
         * it.
         */
        const val PHONE = "+60123456789"
    }
}
