/*
 * Records backend session-creation events as JSON objects and passes each one to the addEvent
 * method of the AccessLevelBuilder singleton. Both events share the feature, category and type
 * values and the current attempt counter, so callers set the attempt before logging. logCreate
 * uses a timestamp supplied by the caller, while logCreateResponse stamps the current time.
 */
package com.prinovo.sdk.telemetry

import org.json.JSONObject

internal object EventLogger {
    const val FEATURE_BE = "BE"
    val eventType = "backEnd"
    /**
     * The counter starts at 1, changes only through setAttempt, and is written as a string in each
     * event.
     */
    private var attempt = 1
    fun getAttempt() = attempt
    fun setAttempt(value: Int) { attempt = value }

    fun logCreate(sessionId: String, timeStamp: Long) {
        val accessLog = AccessLevelBuilder.getInstance()
        accessLog.addEvent(JSONObject().apply {
            put("sessionId", sessionId)
            put("feature", FEATURE_BE)
            put("category","INIT")
            put("action", "Create")
            // The Create event carries an empty response, while logCreateResponse writes the
            // numeric code.
            put("response", "")
            put("timeStamp", timeStamp)
            put("isMediaService", true)
            put("attempt",attempt.toString())
            put("type",eventType)
        })
    }

    fun logCreateResponse(sessionId: String, response: Int) {
        val accessLog = AccessLevelBuilder.getInstance()
        accessLog.addEvent(JSONObject().apply {
            put("sessionId", sessionId)
            put("feature", FEATURE_BE)
            put("category","INIT")
            put("action", "CreateResponse")
            put("response", response)
            put("timeStamp", System.currentTimeMillis())
            put("isMediaService", true)
            put("attempt",attempt.toString())
            put("type",eventType)

        })
    }
}
