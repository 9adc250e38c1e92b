package api

import android.content.Context

/**
 * The logged-in user's access token, kept in the app's private preferences. Calls carry it
 * ([AuthHeaderInterceptor]); no token means no session.
 */
class SessionStore(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val accessToken: String? get() = prefs.getString(KEY_TOKEN, null)

    val isActive: Boolean get() = accessToken != null

    /** Whether someone is logged in, as [isActive]. */
    fun isLoggedIn(): Boolean = isActive

    fun start(accessToken: String) {
        prefs.edit().putString(KEY_TOKEN, accessToken).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    companion object {
        private const val PREFS = "session"
        private const val KEY_TOKEN = "access_token"
    }
}
