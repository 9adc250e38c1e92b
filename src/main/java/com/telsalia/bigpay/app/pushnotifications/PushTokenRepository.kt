package com.telsalia.bigpay.app.pushnotifications

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/** The push service's registration token for this installation, kept across restarts. */
@Singleton
class PushTokenRepository @Inject constructor(context: Context) {

    private val prefs = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)

    val token: String? get() = prefs.getString(KEY_TOKEN, null)

    /** Keeps [token]; a blank token is not one and is ignored. */
    fun saveToken(token: String) {
        if (token.isBlank()) return
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        const val KEY_TOKEN = "token"
    }
}
