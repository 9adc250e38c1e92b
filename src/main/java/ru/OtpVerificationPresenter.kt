package ru

import account.SignUpSession
import android.os.Handler
import android.os.Looper
import api.ApiExecutor
import api.AuthApi
import api.SessionStore
import com.telsalia.bigpay.model.network.request.OtpVerificationData
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationRouter
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationViewCallbacks
import javax.inject.Inject

/**
 * The code screen. With no mode it proves the phone typed on the phone number screen, for
 * sign-up or log-in; [OtpMode.MODE_CHECK] proves the logged-in user's phone again (the token goes
 * back to the caller), [OtpMode.MODE_UPDATE_PHONE_NUMBER] a new number for the account and
 * [OtpMode.MODE_RESET_PASSCODE] the recovery code of a forgotten passcode. While another code may
 * not be asked for yet, the screen counts the seconds down.
 */
class OtpVerificationPresenter @Inject constructor(
    private val api: AuthApi,
    private val executor: ApiExecutor,
    session: SignUpSession,
    sessionStore: SessionStore,
) : BaseOtpPresenter<OtpVerificationViewCallbacks, OtpVerificationRouter>(session, sessionStore) {

    private var mode: OtpMode? = null
    private var newPhoneNumber: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() = showResendTimer()
    }

    fun setMode(mode: OtpMode?) {
        this.mode = mode
    }

    /** Sign-up and log-in only: [loginFlow] false is the sign-up path. */
    fun setLoginFlow(loginFlow: Boolean) {
        if (mode == null) session.isSignUp = !loginFlow
    }

    fun setNewPhoneNumber(phoneNumber: String?) {
        newPhoneNumber = phoneNumber
    }

    /** The phone the code goes to: the new number when changing it, else the one being proven. */
    fun getPhoneNumber(): String? = if (mode == OtpMode.MODE_UPDATE_PHONE_NUMBER) newPhoneNumber else session.phoneNumber

    /** The screen is built: checks of the account's own phone send their code now; sign-up's was sent already. */
    fun onViewCreated() {
        when (mode) {
            OtpMode.MODE_CHECK, OtpMode.MODE_UPDATE_PHONE_NUMBER -> requestNewCode()
            OtpMode.MODE_RESET_PASSCODE -> Unit
            null -> showResendTimer()
        }
    }

    private fun showResendTimer() {
        handler.removeCallbacks(tick)
        val screen = view ?: return
        val seconds = session.secondsUntilResend()
        if (seconds > 0) {
            screen.showRemainingAttempts(seconds)
            handler.postDelayed(tick, 1000L)
        } else {
            screen.hideLoading()
        }
    }

    /** Sends another code to [getPhoneNumber]. */
    fun requestNewCode() {
        val phone = getPhoneNumber() ?: return
        val signUp = mode == null && session.isSignUp
        executor.enqueue(api.requestOtp(AuthApi.OtpRequest(phone, signUp))) { result ->
            result.onSuccess {
                if (mode != OtpMode.MODE_UPDATE_PHONE_NUMBER) session.onCodeSent(phone, it.resendAfter)
                else session.onCodeSent(session.phoneNumber ?: phone, it.resendAfter)
                showResendTimer()
            }.onFailure { onVerificationFailed(it) }
        }
    }

    /** The recovery code did not come: help (with the chat) opens. */
    fun openChat() {
        router?.openGotQuestion()
    }

    /** Checks the six characters typed. */
    fun verifyCode(code: String) {
        view?.showLoading()
        when (mode) {
            null -> executor.enqueue(api.verifyOtp(OtpVerificationData(session.phoneNumber.orEmpty(), code))) { result ->
                result.onSuccess { verified ->
                    view?.onSuccess()
                    view?.runWhenDone { onPhoneVerified(verified) }
                }.onFailure { onVerificationFailed(it) }
            }
            OtpMode.MODE_CHECK -> executor.enqueue(api.verifyOtp(OtpVerificationData(session.phoneNumber.orEmpty(), code))) { result ->
                result.onSuccess { verified ->
                    session.otpToken = verified.otpToken
                    router?.openAddressScreen(verified.otpToken)
                }.onFailure { onVerificationFailed(it) }
            }
            OtpMode.MODE_UPDATE_PHONE_NUMBER -> {
                val phone = newPhoneNumber.orEmpty()
                executor.enqueue(api.verifyNewPhone(OtpVerificationData(phone, code))) { result ->
                    result.onSuccess { token ->
                        session.phoneNumber = phone
                        session.otpToken = token.otpToken
                        view?.onSuccess()
                        view?.runWhenDone { router?.openAddressScreen(token.otpToken) }
                    }.onFailure { onVerificationFailed(it) }
                }
            }
            OtpMode.MODE_RESET_PASSCODE -> executor.enqueue(api.verifyRecoveryCode(mapOf("code" to code))) { result ->
                result.onSuccess { token ->
                    session.otpToken = token.otpToken
                    view?.onSuccess()
                    view?.runWhenDone { router?.openPasscodeReset() }
                }.onFailure { onVerificationFailed(it) }
            }
        }
    }

    override fun onNewPhoneVerified() {
        router?.openNextScreen()
    }

    /** The new account's passcode is set: the registration goes on. */
    fun onPasscodeCreated() {
        router?.openNextScreen()
    }

    /** The identity check on a new phone passed: the log-in goes on with the passcode. */
    fun onFlutterScreenSucceeded() {
        router?.openPasscode(true)
    }
}
