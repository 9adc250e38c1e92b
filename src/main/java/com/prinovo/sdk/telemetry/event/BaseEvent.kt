package com.prinovo.sdk.telemetry.event

import org.json.JSONObject

/**
 * A telemetry event of a session: which feature, what happened, and its JSON form as sent.
 */
abstract class BaseEvent(
    private val baseSessionId: String,
    private val baseFeature: String,
    private val baseCategory: String,
    private val baseAction: String,
    private val baseType: String
) {
    abstract fun sessionId(): String
    abstract fun feature(): String
    abstract fun category(): String
    abstract fun action(): String
    abstract fun type(): String
    abstract fun toJson(): JSONObject

    override fun toString(): String = "$baseType/$baseFeature $baseCategory:$baseAction ($baseSessionId)"
}
