/*
 * Turns an SDK failure into a telemetry error event and sends it. createEvent stamps the event
 * with the core's current session id. report writes a log line first and then hands the event to
 * the shared collector.
 */
package com.prinovo.sdk.reporting

import com.prinovo.sdk.analytics.telemetry.TelemetryCollector
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.reporting.event.model.ErrorCategory
import com.prinovo.sdk.telemetry.event.BaseEvent
import org.json.JSONObject

/**
 * Reports SDK errors as telemetry events (and to the log): which part failed, doing what, why.
 */
object ErrorReporter {

    /**
     * The same values go to BaseEvent's constructor and to the overrides below, so toString and
     * the getters agree.
     */
    class ErrorEvent(
        private val sessionId: String,
        val component: String,
        val operation: String,
        val message: String?,
        val source: ErrorCategory.Source,
        val stackTrace: String?,
        val handled: Boolean
    ) : BaseEvent(sessionId, source.value, "Error", operation, "error") {
        override fun sessionId() = sessionId
        override fun feature() = source.value
        override fun category() = "Error"
        override fun action() = operation
        override fun type() = "error"
        /**
         * The timestamp is taken each time the event is serialized, not when it is created. A null
         * message or stack trace is sent as an empty string.
         */
        override fun toJson(): JSONObject = JSONObject()
            .put("sessionId", sessionId)
            .put("feature", source.value)
            .put("component", component)
            .put("action", operation)
            .put("message", message ?: "")
            .put("stackTrace", stackTrace ?: "")
            .put("handled", handled)
            .put("timeStamp", System.currentTimeMillis())
            .put("type", "error")
    }

    /**
     * The session id is read when the event is built, so an event built before a session exists
     * carries whatever id the core returns then.
     */
    @JvmStatic
    fun createEvent(
        component: String,
        operation: String,
        message: String?,
        source: ErrorCategory.Source,
        stackTrace: String?,
        handled: Boolean
    ): ErrorEvent = ErrorEvent(Au10xCore.getSessionId(), component, operation, message, source, stackTrace, handled)

    @JvmStatic
    fun report(event: ErrorEvent) {
        // The log line reads "null" when there is no message, while the JSON form sends an empty
        // string instead.
        ErrorLogger.logMessage("${event.component} ${event.operation} failed: ${event.message}")
        TelemetryCollector.getInstance().send(event)
    }
}
