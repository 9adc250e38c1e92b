/*
 * Turns each proof-of-address screen step into a PoaEvent and hands it to the shared
 * TelemetryCollector. Each event carries the core's session id and an attempt counter. The counter
 * lives in this object for the whole process, starts at 1 and goes up only in onSessionReset.
 */
package com.prinovo.poa.analytics

import com.prinovo.sdk.analytics.telemetry.TelemetryCollector
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.telemetry.event.BaseEvent
import org.json.JSONObject

/**
 * The proof-of-address screens' analytics: each step the user reaches becomes a telemetry event
 * of the POA feature, counted per attempt (a reset starts the next attempt).
 */
object AccessLevelBuilder {
    private const val FEATURE = "POA"
    private var attempt = 1

    private class PoaEvent(
        private val sessionId: String,
        private val category: String,
        private val action: String,
        private val attempt: Int
    ) : BaseEvent(sessionId, FEATURE, category, action, "sdk") {
        override fun sessionId() = sessionId
        override fun feature() = FEATURE
        override fun category() = category
        override fun action() = action
        override fun type() = "sdk"
        override fun toJson(): JSONObject = JSONObject()
            .put("sessionId", sessionId)
            .put("feature", FEATURE)
            .put("category", category)
            .put("action", action)
            .put("attempt", attempt)
            .put("timeStamp", System.currentTimeMillis())
            .put("type", "sdk")
    }

    private fun send(category: String, action: String) {
        // Reads the core's session id at send time, so events sent before prepare, or after a
        // reset, carry an empty id.
        TelemetryCollector.getInstance().send(PoaEvent(Au10xCore.getSessionId(), category, action, attempt))
    }

    @JvmStatic fun onIntroShown() = send("IntroPage", "PageLoaded")
    @JvmStatic fun onIntroStartClicked() = send("IntroPage", "ClickStart")
    @JvmStatic fun onCaptureShown() = send("CapturePage", "PageLoaded")
    @JvmStatic fun onReviewShown() = send("ReviewPage", "PageLoaded")
    @JvmStatic fun onFileUploaded() = send("CapturePage", "FileUploaded")

    @JvmStatic
    fun onSessionReset() {
        // Sent before the increment, so the Reset event still carries the attempt it ends: the
        // first reset reports attempt 1, and the events after it report 2.
        send("CapturePage", "Reset")
        attempt++
    }
}
