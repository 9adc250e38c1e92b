package nu

import account.SignUpSession
import android.os.Handler
import android.os.Looper
import api.ApiErrors
import api.ApiExecutor
import api.AuthApi
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberOtpRouter
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberOtpViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The phone number screen: asks the server to text a code to the number typed, for sign-up
 * ([flowMode] 0) or log-in (1), then opens the code screen. While another code may not be asked
 * for the same number yet, the screen counts the seconds down; the code already sent stays good.
 */
class PhoneNumberOtpPresenter @Inject constructor(
    private val api: AuthApi,
    private val executor: ApiExecutor,
    private val session: SignUpSession,
) : BasePresenter<PhoneNumberOtpViewCallbacks, PhoneNumberOtpRouter>() {

    /** 0: new sign-up, 1: log-in. */
    var flowMode: Int = FLOW_SIGN_UP

    private var typedNumber: String = ""
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() = showTimer()
    }

    override fun attachView(view: PhoneNumberOtpViewCallbacks) {
        super.attachView(view)
        showTimer()
    }

    /** The timer counts for the number the last code went to, while the field still holds it. */
    private fun showTimer() {
        handler.removeCallbacks(tick)
        val screen = view ?: return
        val seconds = session.secondsUntilResend()
        if (seconds > 0 && session.phoneNumber?.endsWith(typedNumber.removePrefix("0")) == true && typedNumber.isNotEmpty()) {
            screen.updateTimer(seconds)
            handler.postDelayed(tick, 1000L)
        } else {
            screen.hideRequestCodeText()
        }
    }

    fun onPhoneNumberChanged(number: String) {
        typedNumber = number.trim()
        showTimer()
    }

    /** Texts a code to [phoneNumber] (dial code included); a code still good for it is not sent again. */
    fun requestOtp(phoneNumber: String) {
        val signUp = flowMode == FLOW_SIGN_UP
        if (phoneNumber == session.phoneNumber && session.isSignUp == signUp && session.secondsUntilResend() > 0) {
            router?.navigateToOtp()
            return
        }
        view?.setLoading(true)
        executor.enqueue(api.requestOtp(AuthApi.OtpRequest(phoneNumber, signUp))) { result ->
            view?.setLoading(false)
            result.onSuccess {
                session.isSignUp = signUp
                session.onCodeSent(phoneNumber, it.resendAfter)
                router?.navigateToOtp()
            }.onFailure { error ->
                val screen = view ?: return@onFailure
                val message = ApiErrors.toProtocolError(error).message
                screen.showError(if (error is retrofit2.HttpException && !message.isNullOrEmpty()) message else screen.getNetworkErrorMessage())
            }
        }
    }

    companion object {
        const val FLOW_SIGN_UP = 0
        const val FLOW_LOG_IN = 1
    }
}
