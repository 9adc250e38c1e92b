package com.telsalia.bigpay.app.pushnotifications

import android.content.Context
import api.ApiExecutor
import api.NotificationSettingsApi
import api.SessionStore
import com.telsalia.bigpay.model.network.request.PushNotificationTokenData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The push service's registration token for this installation, kept across restarts and sent to
 * the server for the signed-in user, so that its pushes reach this phone.
 */
@Singleton
class PushTokenRepository @Inject constructor(
    context: Context,
    private val api: NotificationSettingsApi,
    private val executor: ApiExecutor,
    private val session: SessionStore,
) {

    private val prefs = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)

    val token: String? get() = prefs.getString(KEY_TOKEN, null)

    /** Keeps [token]; a blank token is not one and is ignored. */
    fun saveToken(token: String) {
        if (token.isBlank()) return
        prefs.edit().putString(KEY_TOKEN, token).apply()
        sendToken()
    }

    /** Sends the kept token for the signed-in user; a failure waits for the next token. */
    fun sendToken() {
        val token = token ?: return
        if (!session.isActive) return
        executor.enqueue(api.registerToken(PushNotificationTokenData("android", token))) {}
    }

    private companion object {
        const val KEY_TOKEN = "token"
    }
}
