package accountblocked

import account.SignUpSession
import com.telsalia.bigpay.ui.passcode.blockedfromkyc.AccountBlockedRouter
import com.telsalia.bigpay.ui.passcode.blockedfromkyc.AccountBlockedViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * An account blocked during the identity check: the user can get back in with a recovery code
 * (they are told how it goes, prove their phone with a code, then set a new passcode with the
 * proof), or chat with support. A phone check that fails for good locks the account, and only
 * support can open it again.
 */
class AccountBlockedPresenter @Inject constructor(
    private val session: SignUpSession,
) : BasePresenter<AccountBlockedViewCallbacks, AccountBlockedRouter>() {

    fun onEnterRecoveryCodeClicked() {
        router?.showResetPasscodeInfo()
    }

    /** The user read how the reset goes: their phone is proven first. */
    fun onResetPasscodeConfirmed() {
        router?.openOtpVerification()
    }

    /** The phone is proven: the new passcode is set with that proof. */
    fun onOtpVerified() {
        router?.openRecoveryCode()
    }

    /** The phone could not be proven: the account is locked until support opens it. */
    fun onOtpTokenCheckFailed() {
        router?.showAccountLockedInfo()
    }

    /** The new passcode is set: the registration (and its identity check) starts again. */
    fun onRecoveryCodeEntered() {
        session.otpToken = null
        router?.openRegistration()
    }

    fun onChatClicked() {
        router?.openSupport()
    }

    /** The proof of the phone the passcode reset carries: the token of the code just checked. */
    fun getRecoveryCode(): String = session.otpToken.orEmpty()
}
