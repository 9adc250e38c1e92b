package common

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the deep link the app was opened with until the user is in the app and it can be
 * followed (after log-in). It survives the process, so a link opened before a restart is not lost.
 */
@Singleton
class DeepLinkManager @Inject constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("deep_link", Context.MODE_PRIVATE)

    @Volatile
    private var pendingPath: String? = null

    /** Loads the link saved by an earlier launch. */
    fun initialize() {
        pendingPath = prefs.getString(KEY_PATH, null)
    }

    /** Saves [route] (with the link's query) to be followed once the user is in. */
    fun handleDeepLink(route: String, uri: Uri) {
        val query = uri.encodedQuery
        saveDeepLinkPath("/" + route + if (query.isNullOrEmpty()) "" else "?$query")
    }

    fun saveDeepLinkPath(path: String) {
        pendingPath = path
        prefs.edit().putString(KEY_PATH, path).apply()
    }

    fun getDeepLinkPath(): String? = pendingPath

    /** Forgets the link once it has been followed. */
    fun clear() {
        pendingPath = null
        prefs.edit().remove(KEY_PATH).apply()
    }

    /**
     * Takes the link of a VIEW [intent] (`bigpay://route?query` or an https link whose path is the
     * route): it is kept to be followed once the user is in. Answers the kept path, or null when the
     * intent carries no link.
     */
    fun handle(intent: android.content.Intent): String? {
        val uri = intent.data ?: return null
        val route = (if (uri.scheme == "http" || uri.scheme == "https") uri.path?.trim('/') else
            listOfNotNull(uri.host, uri.path?.trim('/')?.takeIf { it.isNotEmpty() }).joinToString("/"))
        if (route.isNullOrEmpty()) return null
        handleDeepLink(route, uri)
        return pendingPath
    }

    private companion object {
        const val KEY_PATH = "path"
    }
}
