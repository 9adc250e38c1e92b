package com.prinovo.sdk.telemetry

import com.prinovo.sdk.analytics.telemetry.TelemetryCollector
import org.json.JSONObject

/**
 * The access log of the core's own calls (session creation and its answer); its entries travel
 * with the other telemetry events.
 */
internal class AccessLevelBuilder private constructor() {
    private var count = 0

    fun addEvent(event: JSONObject) {
        synchronized(this) { count++ }
        TelemetryCollector.getInstance().sendJson(event)
    }

    fun eventCount(): Int = synchronized(this) { count }

    companion object {
        private val shared by lazy { AccessLevelBuilder() }

        fun getInstance(): AccessLevelBuilder = shared
    }
}
