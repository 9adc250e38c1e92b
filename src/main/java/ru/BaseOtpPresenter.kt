package ru

import account.SignUpSession
import android.os.Build
import api.ApiErrors
import api.AuthApi
import api.SessionStore
import com.telsalia.bigpay.model.network.response.UserSessionStatus
import com.telsalia.bigpay.ui.otp.BaseOtpVerificationRouter
import com.telsalia.bigpay.ui.otp.BaseOtpVerificationViewCallbacks
import model.VersionInfo
import mvp.BasePresenter

/**
 * What the code screen and the log-in link screen share once a phone is proven: the session the
 * server opened is kept, and the flow goes on by what the phone turned out to be. A phone with an
 * account logs in (its passcode next); a new phone signs up. When that does not match the path
 * the user took, they are asked which one they meant. Blocked accounts and closed sign-ups get
 * their own screens.
 */
abstract class BaseOtpPresenter<V : BaseOtpVerificationViewCallbacks, R : BaseOtpVerificationRouter>(
    protected val session: SignUpSession,
    private val sessionStore: SessionStore,
) : BasePresenter<V, R>() {

    /** Whether the phone that was proven has an account. */
    private var accountExists = false

    /** True on the sign-up path, false on the log-in one. */
    fun isSignUpFlow(): Boolean = session.isSignUp

    /** The phone was proven: the session is kept and the flow goes on, unless it is the other path's. */
    protected fun onPhoneVerified(verified: AuthApi.OtpSession) {
        session.otpToken = verified.otpToken
        verified.phoneNum?.let { session.phoneNumber = it }
        verified.accessToken?.let { sessionStore.start(it) }
        accountExists = verified.sessionStatus == UserSessionStatus.ACTIVE
        val screen = view ?: return
        when {
            session.isSignUp && accountExists -> screen.showWrongFlowSignup()
            !session.isSignUp && !accountExists -> screen.showWrongFlowLogin()
            else -> proceed()
        }
    }

    /** The phone has an account after all: log in. */
    fun onContinueWithLoginSelected() {
        session.isSignUp = false
        proceed()
    }

    /** The phone has no account: sign up. */
    open fun onSignUpSelected() {
        session.isSignUp = true
        proceed()
    }

    private fun proceed() {
        view?.showVerificationSuccess()
        if (accountExists) router?.openPasscode(true) else onNewPhoneVerified()
    }

    /** A new phone was proven on the sign-up path. */
    protected abstract fun onNewPhoneVerified()

    /**
     * A failed check: a blocked account and a closed sign-up have their screens; other errors are
     * the screen's to show.
     */
    protected fun onVerificationFailed(error: Throwable) {
        val protocolError = ApiErrors.toProtocolError(error)
        when (ApiErrors.codeOf(error)) {
            CODE_ACCOUNT_BLOCKED -> router?.openAccountBlocked(false)
            CODE_SUSPICIOUS_ACTIVITY -> router?.openAccountBlocked(true)
            CODE_SIGNUP_CLOSED -> router?.openWaitList(session.phoneNumber.orEmpty(), WAIT_LIST_FIRST_STEP)
            else -> view?.showError(protocolError)
        }
    }

    /** The server's word on this device's Android version: a release it no longer supports is told so. */
    fun handleVersionInfo(versionInfo: VersionInfo) {
        val support = versionInfo.osSupportInfo ?: return
        if (support.isLockedDown(Build.VERSION.SDK_INT) || support.isDeprecated(Build.VERSION.SDK_INT)) {
            router?.openOsDeprecation(support)
        }
    }

    fun onVersionInfoLoaded(versionInfo: VersionInfo) = handleVersionInfo(versionInfo)

    companion object {
        const val CODE_ACCOUNT_BLOCKED = "ACCOUNT_BLOCKED"
        const val CODE_SUSPICIOUS_ACTIVITY = "SUSPICIOUS_ACTIVITY"
        const val CODE_SIGNUP_CLOSED = "SIGNUP_CLOSED"
        const val CODE_OTP_INVALID = "OTP_INVALID"
        const val CODE_OTP_EXPIRED = "OTP_EXPIRED"
        const val WAIT_LIST_FIRST_STEP = 0
    }
}
