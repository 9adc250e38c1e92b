package analytics

import android.os.Bundle
import android.util.Log
import com.leanplum.Leanplum

/**
 * The analytics front that the Flutter screens report through: screens, taps, scrolls, form and
 * network events. Each event is logged and kept, newest last, with its parameters; events marked
 * for marketing also go to Leanplum.
 */
object AnalyticsTracker {

    data class Event(val name: String, val params: Map<String, Any?> = emptyMap())

    private val tracked = ArrayList<Event>()

    /** The id events are reported under, once the user is known. */
    var userId: String? = null
        private set

    val events: List<Event> get() = synchronized(tracked) { tracked.toList() }

    /** The tracker itself, for callers written against an instance. */
    val instance: AnalyticsTracker get() = this

    fun setUserId(id: String) {
        userId = id
    }

    fun trackEvent(name: String, params: Bundle, toMarketing: Boolean) {
        val values = params.keySet().associateWith { params.get(it) }
        track(Event(name, values))
        if (toMarketing) Leanplum.track(name, values)
    }

    fun trackScreenView(screenName: String) = track(Event("screen_view", mapOf("screen_name" to screenName)))

    fun trackPopupScreenView(popupId: String) = track(Event("popup_view", mapOf("popup_id" to popupId)))

    fun trackButtonTap(tapId: String) = track(Event("button_tap", mapOf("tap_id" to tapId)))

    fun trackHorizontalScroll(scrollName: String) = track(Event("horizontal_scroll", mapOf("scroll_name" to scrollName)))

    fun trackVerticalScroll(scrollName: String) = track(Event("vertical_scroll", mapOf("scroll_name" to scrollName)))

    fun trackFormInsert(formId: String) = track(Event("form_insert", mapOf("form_id" to formId)))

    fun trackFormError(formId: String) = track(Event("form_error", mapOf("form_id" to formId)))

    fun trackNetworkError(endpoint: String, errorCode: Int?) =
        track(Event("network_error", mapOf("endpoint" to endpoint, "error_code" to errorCode)))

    private fun track(event: Event) {
        synchronized(tracked) { tracked.add(event) }
        Log.i("Analytics", "${event.name} ${event.params} user=$userId")
    }
}
