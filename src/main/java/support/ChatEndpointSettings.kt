package support

import android.content.Context
import app.mapper.App
import app.mapper.ChatConfig
import app.mapper.Integration
import app.mapper.RestRetryPolicy
import lorlavex.ChatSettings
import okhttp3.HttpUrl.Companion.toHttpUrl
import javax.inject.Inject

/**
 * Where the support chat's back end is: its base URL, the chat app and the integration this app
 * talks through, set like the app's own API endpoint. A JWT for the app's user may be kept too;
 * without one the chat runs for an anonymous user.
 */
class ChatEndpointSettings @Inject constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun set(baseUrl: String, appId: String, integrationId: String) {
        // Parsed now so that a malformed URL fails where it is set.
        val parsed = baseUrl.toHttpUrl().toString()
        require(appId.isNotBlank() && integrationId.isNotBlank()) { "The chat app and integration must be given" }
        prefs.edit().putString(KEY_URL, parsed).putString(KEY_APP, appId).putString(KEY_INTEGRATION, integrationId).apply()
    }

    fun setUserJwt(jwt: String?) {
        prefs.edit().putString(KEY_JWT, jwt).apply()
    }

    fun userJwt(): String? = prefs.getString(KEY_JWT, null)

    fun config(): ChatConfig {
        val url = prefs.getString(KEY_URL, null) ?: throw IllegalStateException("No support chat endpoint is set")
        return ChatConfig(
            App(prefs.getString(KEY_APP, null)!!, "active", "BigPay", false),
            url, url,
            Integration(settings().integrationId, canUserCreateMoreConversations = false),
            RestRetryPolicy(retryInterval = 500, backoffMultiplier = 2, maxRetries = 3),
        )
    }

    fun settings(): ChatSettings =
        ChatSettings(prefs.getString(KEY_INTEGRATION, null) ?: throw IllegalStateException("No support chat endpoint is set"))

    private companion object {
        const val PREFS = "chat_endpoint"
        const val KEY_URL = "base_url"
        const val KEY_APP = "app_id"
        const val KEY_INTEGRATION = "integration_id"
        const val KEY_JWT = "user_jwt"
    }
}
