package cp

import android.content.Context
import android.content.SharedPreferences
import android.hardware.biometrics.BiometricManager
import com.telsalia.bigpay.ui.fingerprint.setting.EnableBiometricIdRouter
import com.telsalia.bigpay.ui.fingerprint.setting.EnableBiometricIdViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * Whether the user unlocks the app with their fingerprint (or face) from now on. A phone without
 * biometric hardware skips the question; one with it but nothing enrolled is sent to the
 * security settings first. The answer is kept on the phone; the flow goes on after it (sign-up's
 * remaining steps, or the app after log-in).
 */
class EnableBiometricIdPresenter @Inject constructor(
    private val context: Context,
    private val preferences: SharedPreferences,
) : BasePresenter<EnableBiometricIdViewCallbacks, EnableBiometricIdRouter>() {

    private var loginFlow = true

    fun setLoginFlow(loginFlow: Boolean) {
        this.loginFlow = loginFlow
    }

    override fun attachView(view: EnableBiometricIdViewCallbacks) {
        super.attachView(view)
        if (biometricState() == STATE_UNSUPPORTED) view.showNotSupported()
    }

    /** What the phone offers: [STATE_READY], [STATE_NONE_ENROLLED] or [STATE_UNSUPPORTED]. */
    private fun biometricState(): Int {
        val manager = context.getSystemService(BiometricManager::class.java) ?: return STATE_UNSUPPORTED
        return when (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> STATE_READY
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> STATE_NONE_ENROLLED
            else -> STATE_UNSUPPORTED
        }
    }

    /** The user's answer: [enable] asks to unlock with biometrics. */
    fun onEnableSelected(enable: Boolean) {
        val screen = view ?: return
        if (enable) {
            when (biometricState()) {
                STATE_NONE_ENROLLED -> return screen.showEnableDialog()
                STATE_UNSUPPORTED -> return screen.showNotSupported()
            }
        }
        preferences.edit().putBoolean(KEY_BIOMETRIC_ENABLED, enable).apply()
        if (loginFlow) screen.onEnableStatus(enable) else screen.onEnableResult(enable)
    }

    companion object {
        /** The preference that keeps the answer. */
        const val KEY_BIOMETRIC_ENABLED = "biometric_id_enabled"
        private const val STATE_READY = 0
        private const val STATE_NONE_ENROLLED = 1
        private const val STATE_UNSUPPORTED = 2
    }
}
