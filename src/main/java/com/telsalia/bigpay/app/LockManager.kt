package com.telsalia.bigpay.app

import android.content.Context

/**
 * How the app is unlocked after a pause: with the passcode, and, when the user switched it on in
 * the security settings, with a fingerprint as well. The choice is kept in the preferences;
 * [refresh] reads it again after a settings screen changed it.
 */
class LockManager(context: Context) {

    private val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private var fingerprintEnabled = readFingerprintEnabled()

    /** Whether a fingerprint may unlock the app, as last read. */
    fun isFingerprintEnabled(): Boolean = fingerprintEnabled

    /** Keeps whether a fingerprint may unlock the app. */
    fun setFingerprintEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_FINGERPRINT, enabled).apply()
    }

    /** Reads the unlock settings again. */
    fun refresh() {
        fingerprintEnabled = readFingerprintEnabled()
    }

    private fun readFingerprintEnabled() = preferences.getBoolean(KEY_FINGERPRINT, false)

    private companion object {
        const val PREFS = "app_lock"
        const val KEY_FINGERPRINT = "fingerprint_enabled"
    }
}
