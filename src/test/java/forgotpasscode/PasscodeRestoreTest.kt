/*
 * Drives the forgot-passcode and blocked-passcode presenters without real screens. Anonymous
 * objects implement their view and router callbacks and add a short text to steps for each call
 * that matters, and each test waits on the main looper until an expected step appears. The @Before
 * state ties one user to a phone, an OTP token, a blocked passcode and the restore details that
 * prove the user. The presenters come from the app's component, so their requests reach the server
 * whose state the tests then read.
 */
package forgotpasscode

import account.SignUpSession
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.passcode.blocked.BlockedRestorePasscodeRouter
import com.telsalia.bigpay.ui.passcode.blocked.BlockedRestorePasscodeViewCallbacks
import com.telsalia.bigpay.ui.passcode.forgot.ForgotPasscodeNewRouter
import com.telsalia.bigpay.ui.passcode.forgot.ForgotPasscodeNewViewCallbacks
import model.FieldTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import restorepasscode.BlockedRestorePasscodePresenter
import server.PasscodeState
import support.SignedIn
import support.awaitMain

/** Job 3: a forgotten passcode restored with the details that prove the user, and a blocked passcode's wait. */
@RunWith(RobolectricTestRunner::class)
class PasscodeRestoreTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    /**
     * Ordered record of callbacks; tests compare it whole, or clear it so that a later wait can
     * only match a new entry.
     */
    private val steps = ArrayList<String>()

    /**
     * Holds the progress and error callbacks both screens need; only showError records a step, and
     * the others do nothing.
     */
    private open inner class Screen {
        fun showProgress(show: Boolean) = Unit
        fun showErrorDialog() = Unit
        fun showError(errorMessage: String) { steps.add("error $errorMessage") }
        fun hideProgress() = Unit
        fun getNetworkErrorMessage() = "network"
        fun getServerErrorMessage() = "server"
        fun showProgress() = Unit
        fun setProgressVisibility(visible: Boolean) = Unit
        fun getErrorMessage(errorCode: ErrorCode) = "server"
    }

    private val forgotScreen = object : Screen(), ForgotPasscodeNewViewCallbacks, ForgotPasscodeNewRouter {
        override fun addCardField(tag: FieldTag) { steps.add("field $tag") }
        override fun addPostcodeField(tag: FieldTag) { steps.add("field $tag") }
        override fun addNricField(tag: FieldTag) { steps.add("field $tag") }
        override fun showFieldError(tag: FieldTag?, message: String?) = Unit
        override fun clearFields() = Unit
        // Only enabling is recorded, so "next enabled" shows the presenter found every field
        // filled.
        override fun setNextButtonEnabled(enabled: Boolean) { if (enabled) steps.add("next enabled") }
        override fun showValidationError(fieldTag: FieldTag) { steps.add("wrong $fieldTag") }
        override fun startRegistration() = Unit
        override fun close() = Unit
        override fun showAccountTempLocked(minutesDisplay: String) { steps.add("locked $minutesDisplay min") }
        override fun openPasscode() { steps.add("new passcode") }
        override fun returnToPhoneNumber() { steps.add("phone number") }
        override fun showAccountLocked() = Unit
        override fun showGenericError() { steps.add("generic error") }
    }

    @Before
    fun aUserWhoProvedTheirPhone() {
        server.state.auth.accounts[PHONE] = USER
        server.state.auth.otpTokens["otp-pc"] = PHONE
        // The presenter's requests carry this OTP token, which the server maps to PHONE and so to
        // USER.
        app.component.get(SignUpSession::class.java).otpToken = "otp-pc"
        // The passcode starts blocked; the first test checks that the restore clears this flag.
        server.state.passcodes.passcodes[USER] = PasscodeState.Entry("123456").apply { blocked = true }
        server.state.passcodes.restores[USER] = PasscodeState.Restore().apply {
            details["CARD_NUMBER"] = "4321"
            // The fields the presenter asks for follow these details: one field for each, card
            // number first.
            details["POSTCODE"] = "50450"
        }
    }

    @After
    fun stop() = signedIn.close()

    private fun await(step: String) = awaitMain { steps.contains(step) }

    /**
     * The fields arrive asynchronously, so the tests type into them only after the last one, the
     * postcode, has been added.
     */
    private fun forgot(): ForgotPasscodePresenter = app.component.get(ForgotPasscodePresenter::class.java).apply {
        attachView(forgotScreen)
        attachRouter(forgotScreen)
        await("field POSTCODE")
    }

    @Test
    fun theRightDetailsUnblockThePasscodeForANewOne() {
        val presenter = forgot()
        assertEquals(listOf("field CARD_NUMBER", "field POSTCODE"), steps)
        // Card 1111 does not match the stored 4321, so the first Next is answered with a card
        // error instead of the new passcode.
        presenter.onFieldCompleted(FieldTag.CARD_NUMBER, "1111")
        presenter.onFieldCompleted(FieldTag.POSTCODE, "50450")
        await("next enabled")
        presenter.onNextClicked()
        await("wrong CARD_NUMBER")
        presenter.onFieldCompleted(FieldTag.CARD_NUMBER, "4321")
        presenter.onNextClicked()
        await("new passcode")
        assertFalse(server.state.passcodes.passcodes.getValue(USER).blocked)
    }

    @Test
    fun threeWrongAnswersLockTheRestoreForAWhile() {
        val presenter = forgot()
        presenter.onFieldCompleted(FieldTag.CARD_NUMBER, "0000")
        presenter.onFieldCompleted(FieldTag.POSTCODE, "50450")
        // The first two wrong answers each give a card error. steps is cleared before each try so
        // the wait sees the new error, and the third wrong answer locks the restore for 30
        // minutes.
        repeat(2) {
            steps.clear()
            presenter.onNextClicked()
            await("wrong CARD_NUMBER")
        }
        presenter.onNextClicked()
        await("locked 30 min")
    }

    @Test
    fun aBlockedPasscodeWhoseWaitIsOverGoesOnToTheRestore() {
        // A blockedUntil one millisecond in the past means the wait is already over, so the
        // presenter opens the restore instead of showing a retry time.
        server.state.passcodes.passcodes.getValue(USER).blockedUntil = System.currentTimeMillis() - 1
        val screen = object : Screen(), BlockedRestorePasscodeViewCallbacks, BlockedRestorePasscodeRouter {
            override fun showRetryTime(mins: Int, secondLeft: String) { steps.add("wait $mins:$secondLeft") }
            override fun openForgotPasscode() { steps.add("restore") }
        }
        val presenter = app.component.get(BlockedRestorePasscodePresenter::class.java)
        presenter.attachRouter(screen)
        presenter.attachView(screen)
        await("restore")
    }

    private companion object {
        const val USER = "user-1"
        const val PHONE = "+60111222333"
    }
}
