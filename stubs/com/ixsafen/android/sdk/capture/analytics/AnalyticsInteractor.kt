// Stands in for the Ixsafen capture SDK's AnalyticsInteractor (the flow's analytics events; the
// vendor's analytics upload is not reachable here, so the events are kept in order in memory).
package com.ixsafen.android.sdk.capture.analytics

class AnalyticsInteractor {
    /** One event: its name and properties. */
    data class Event(val name: String, val properties: Map<String, String>)

    private val tracked = mutableListOf<Event>()

    /** The events tracked so far, oldest first. */
    val events: List<Event> get() = synchronized(tracked) { tracked.toList() }

    fun track(name: String, properties: Map<String, String> = emptyMap()) {
        synchronized(tracked) { tracked += Event(name, properties) }
    }
}
