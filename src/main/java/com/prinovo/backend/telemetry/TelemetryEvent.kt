/*
 * Telemetry record for backend calls. It passes its identifying fields to BaseEvent and serialises
 * them, with extra timing and attempt data, to JSON. The type defaults to "backEnd".
 */
package com.prinovo.backend.telemetry

import com.prinovo.sdk.telemetry.event.BaseEvent
import org.json.JSONException
import org.json.JSONObject

class TelemetryEvent(
    private val sessionId: String,
    private val feature: String,
    private val category: String,
    private val action: String,
    val response: Int?,
    val timestamp: Long,
    val isFaceDetected: Boolean,
    val attempt : Int,
    private val type: String = "backEnd"
) : BaseEvent(sessionId, feature, category, action, type) {

    override fun sessionId(): String = sessionId

    override fun feature(): String = feature

    override fun category(): String = category

    override fun action(): String = action

    override fun type(): String = type

    /**
     * If a put throws, the error is printed and the object built so far is returned. The output
     * can then lack later keys rather than failing.
     */
    override fun toJson(): JSONObject  {

        var json = JSONObject()
        try {
            json.put("sessionId", sessionId())
            json.put("timeStamp", timestamp)
            json.put("feature", feature())
            json.put("category", category())
            json.put("action", action())
            json.put("attempt", attempt)
            // A null response is omitted rather than written. isFaceDetected is written under the
            // "isMediaService" key.
            response?.let { json.put("response", it) }
            json.put("isMediaService", isFaceDetected)
            json.put("type", type())

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }


}
