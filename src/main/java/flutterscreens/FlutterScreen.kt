package flutterscreens

import android.app.Activity
import java.io.Serializable

/**
 * One screen of the Flutter part of the app, as the native side opens it: the [route] pushed on
 * the Dart navigator, the handler that answers the screen's channel, and whether the window must
 * be kept out of screenshots. Travels in an intent extra, so it is [Serializable].
 */
interface FlutterScreen : Serializable {

    /** The Dart navigator's route of the screen. */
    fun route(): String

    /** The values the Dart side reads with `getArguments`. */
    fun arguments(): Map<String, Any?> = emptyMap()

    /** The handler of the screen's own channel (`bigpay/<route>`). */
    fun createHandler(activity: Activity): FlutterPluginHandler =
        FlutterPluginHandler(activity, "bigpay" + route().let { if (it.startsWith("/")) it else "/$it" }, arguments())

    /** A further handler that only some screens have. */
    fun createOptionalHandler(activity: Activity): FlutterPluginHandler? = null

    /** Further handlers the screen needs (none by default). */
    fun createHandlers(activity: Activity): List<FlutterPluginHandler> = emptyList()

    /** Whether the screen shows secrets (card numbers, codes) and must not be captured. */
    fun isSecure(): Boolean = false
}
