package otplink

import account.SignUpSession
import api.ApiErrors
import api.ApiExecutor
import api.AuthApi
import api.SessionStore
import com.telsalia.bigpay.ui.otp.OtpDeepLinkRouter
import com.telsalia.bigpay.ui.otp.OtpDeepLinkViewCallbacks
import ru.BaseOtpPresenter
import javax.inject.Inject

/**
 * Log-in from a link the server texted: the link's one-time token is checked in place of a typed
 * code. An accepted link is confirmed to the user, then the log-in goes on as after a code; an
 * expired or broken link can be sent again.
 */
class OtpDeepLinkPresenter @Inject constructor(
    private val api: AuthApi,
    private val executor: ApiExecutor,
    session: SignUpSession,
    sessionStore: SessionStore,
) : BaseOtpPresenter<OtpDeepLinkViewCallbacks, OtpDeepLinkRouter>(session, sessionStore) {

    private var token: String = ""
    private var verified: AuthApi.OtpSession? = null

    fun verifyOtpToken(otpToken: String) {
        token = otpToken
        session.isSignUp = false
        view?.showProgress()
        executor.enqueue(api.verifyOtpLink(mapOf("token" to otpToken))) { result ->
            view?.hideProgress()
            result.onSuccess {
                verified = it
                router?.openLinkAccepted()
            }.onFailure { error ->
                when (ApiErrors.codeOf(error)) {
                    CODE_OTP_EXPIRED -> router?.openLinkExpired()
                    CODE_OTP_INVALID, null -> if (error is retrofit2.HttpException) router?.openLinkError() else onVerificationFailed(error)
                    else -> onVerificationFailed(error)
                }
            }
        }
    }

    /** The user saw that the link was accepted: the log-in goes on. */
    fun onLinkAccepted() {
        verified?.let { onPhoneVerified(it) }
    }

    /** A new link replaces the expired or broken one; this screen closes until it is tapped. */
    fun resendLink() {
        executor.enqueue(api.resendOtpLink(mapOf("token" to token))) { result ->
            result.onSuccess { router?.closeOtpScreen() }
                .onFailure { onVerificationFailed(it) }
        }
    }

    /** The phone has no account: sign-up starts from the phone number screen. */
    override fun onSignUpSelected() {
        session.isSignUp = true
        router?.openPhoneNumber(true)
    }

    override fun onNewPhoneVerified() {
        router?.openPhoneNumber(true)
    }

    /** The identity check on a new phone passed: the log-in goes on with the passcode. */
    fun onFlutterScreenCompleted() {
        router?.openPasscode(true)
    }
}
