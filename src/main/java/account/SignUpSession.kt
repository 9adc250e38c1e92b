package account

import android.content.Context
import android.os.SystemClock
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The phone number being proven on its way to sign-up or log-in, kept between the phone number
 * screen and the code screen: which number, whether it is a new sign-up, the token a checked code
 * gave, and when another code may be asked for. The number is kept across launches: the last
 * one proven is the account's.
 */
@Singleton
class SignUpSession @Inject constructor(context: Context) {

    private val prefs = context.getSharedPreferences("signup_session", Context.MODE_PRIVATE)

    var phoneNumber: String?
        get() = prefs.getString(KEY_PHONE, null)
        set(value) = prefs.edit().putString(KEY_PHONE, value).apply()

    /** True on the sign-up path, false on the log-in one. */
    @Volatile
    var isSignUp: Boolean = false

    /** The token of the last checked code; null until one was checked. */
    @Volatile
    var otpToken: String? = null

    private var resendAllowedAt = 0L

    /** A code was sent to [phone]; another may be asked for after [resendAfterSeconds]. */
    fun onCodeSent(phone: String, resendAfterSeconds: Int) {
        if (phone != phoneNumber) otpToken = null
        phoneNumber = phone
        resendAllowedAt = SystemClock.elapsedRealtime() + resendAfterSeconds * 1000L
    }

    /** Whole seconds left before another code may be asked for; 0 when it may be now. */
    fun secondsUntilResend(): Int {
        val left = resendAllowedAt - SystemClock.elapsedRealtime()
        return if (left <= 0) 0 else ((left + 999) / 1000).toInt()
    }

    fun clear() {
        phoneNumber = null
        otpToken = null
        resendAllowedAt = 0L
    }

    private companion object {
        const val KEY_PHONE = "phone_number"
    }
}
