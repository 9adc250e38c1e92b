package com.prinovo.faceliveness

import java.util.concurrent.ConcurrentHashMap

/**
 * The retries of the face-liveness capture, counted per session key (one SDK session and feature),
 * so that a screen created again keeps the count.
 */
object Action {
    private val retries = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun getRetryCount(sessionKey: String): Int = retries[sessionKey] ?: 0

    /** Counts one more retry; the new count. */
    @JvmStatic
    fun addRetry(sessionKey: String): Int = retries.merge(sessionKey, 1, Int::plus)!!

    @JvmStatic
    fun clear(sessionKey: String) {
        retries.remove(sessionKey)
    }
}
