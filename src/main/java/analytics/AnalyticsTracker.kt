package analytics

import android.os.Bundle
import android.util.Log
import com.leanplum.Leanplum
import payment.PermissionName

/**
 * The app's analytics: screen views, taps, scrolls, form use and errors become Leanplum events,
 * named by kind, with the item in the event's parameters.
 */
object AnalyticsTracker {

    /**
     * Writes [name] with every value of [params] to the device log, and sends it to Leanplum when
     * [sendToLeanplum] is set.
     */
    fun trackEvent(name: String, params: Bundle, sendToLeanplum: Boolean) {
        val values = HashMap<String, Any?>()
        for (key in params.keySet()) {
            @Suppress("DEPRECATION")
            values[key] = params.get(key)
        }
        Log.d(TAG, "event $name $values")
        if (sendToLeanplum) {
            Leanplum.track(name, values)
        }
    }

    fun trackScreenView(screenName: String) = Leanplum.track("screen_view", mapOf("screen_name" to screenName))

    /** A null [errorCode] (no HTTP status, e.g. no connection) is sent without the code. */
    fun trackNetworkError(endpoint: String, errorCode: Int?) {
        val params = HashMap<String, Any>()
        params["endpoint"] = endpoint
        if (errorCode != null) {
            params["error_code"] = errorCode
        }
        Leanplum.track("network_error", params)
    }

    fun trackButtonTap(tapId: String) = Leanplum.track("button_tap", mapOf("tap_id" to tapId))

    fun trackHorizontalScroll(scrollId: String) = Leanplum.track("horizontal_scroll", mapOf("scroll_name" to scrollId))

    fun trackVerticalScroll(scrollId: String) = Leanplum.track("vertical_scroll", mapOf("scroll_name" to scrollId))

    fun trackFormInsert(formId: String) = Leanplum.track("form_insert", mapOf("form_id" to formId))

    fun trackFormError(formId: String) = Leanplum.track("form_error", mapOf("form_id" to formId))

    fun trackPopupScreenView(popupId: String) = Leanplum.track("popup_screen_view", mapOf("popup_id" to popupId))

    /** Whether the user granted [permission] when asked. */
    fun trackPermission(permission: PermissionName, granted: Boolean) =
        Leanplum.track("permission_result", mapOf("permission" to permission.permission, "granted" to granted))

    private const val TAG = "AnalyticsTracker"

    /** The signed-in user the tracker's events belong to; null when signed out. */
    var userId: String? = null
        private set

    fun setUserId(userId: String?) {
        this.userId = userId
        Log.d(TAG, "user $userId")
    }

    /** The tracker itself, for callers written against an instance. */
    val instance: AnalyticsTracker
        get() = this
}
