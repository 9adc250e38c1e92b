/*
 * Face liveness telemetry event whose fields feed BaseEvent and are written to JSON. The feature
 * defaults to "PFL" and the type defaults to "sdk".
 */
package com.prinovo.faceliveness.events

import com.prinovo.sdk.telemetry.event.BaseEvent
import org.json.JSONException
import org.json.JSONObject

data class FaceLivenessEvent(
    val sessionId: String,
    val feature: String = "PFL",
    val category: String,
    val action: String,
    val type: String = "sdk",
    var subsessionId: String,
    val timestamp: Long,
    val isUiElement: Boolean,
    val countNumber: Int?
) : BaseEvent(sessionId, feature, category, action, type) {
    override fun sessionId(): String = sessionId

    override fun feature(): String = feature

    override fun category(): String = category

    override fun action(): String = action

    override fun type(): String = type

    /**
     * JSON errors are not caught here and pass to the caller.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject  {

        var json = JSONObject()
            json.put("sessionId", sessionId())
            json.put("timeStamp", timestamp)
            // subsessionId is mutable, so the value it holds when toJson runs is the one written.
            json.put("subsessionId", subsessionId)
            json.put("feature", feature())
            json.put("category", category())
            json.put("action", action())
            // With org.json, putting a null value removes the key, so a null countNumber leaves
            // "attempt" out. isUiElement is written as "isUi".
            json.put("attempt", countNumber)
            json.put("isUi", isUiElement)
            json.put("type", type())

        return json
    }

}
