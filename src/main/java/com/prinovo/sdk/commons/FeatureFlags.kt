package com.prinovo.sdk.commons

import java.util.UUID

/**
 * The features the prepared session is licensed for (the token's scopes), and the id of the
 * current back-end request. With no session, every feature is off.
 */
object FeatureFlags {
    private val enabled = mutableSetOf<String>()
    private var requestId: String = ""

    @JvmStatic
    fun isEnabled(feature: String): Boolean = synchronized(enabled) { feature in enabled }

    @JvmStatic
    fun setEnabled(features: Collection<String>) {
        synchronized(enabled) {
            enabled.clear()
            enabled.addAll(features)
        }
        requestId = UUID.randomUUID().toString()
    }

    @JvmStatic
    fun clear() {
        synchronized(enabled) { enabled.clear() }
        requestId = ""
    }

    /** A fresh id per prepared session, sent along with requests to correlate them. */
    @JvmStatic
    fun getRequestId(): String = requestId
}
