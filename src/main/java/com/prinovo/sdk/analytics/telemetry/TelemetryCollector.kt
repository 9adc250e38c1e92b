/*
 * Queues telemetry events as JSON in one shared array and posts them in batches from a single
 * daemon thread, so flushes never overlap and run in the order they were scheduled. sendJson
 * always queues the event, but schedules a flush only while the core is prepared and online. A
 * flush takes the whole queue and posts it to the session's global API with the token and session
 * id. If the response fails or an exception is thrown, the batch goes back in front of anything
 * queued meanwhile.
 */
package com.prinovo.sdk.analytics.telemetry

import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.network.NetworkClient
import com.prinovo.sdk.telemetry.event.BaseEvent
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Collects the SDK's telemetry events and sends them to the session's API in order. Events made
 * while no session is prepared (or the core is offline) wait and go out with the next send.
 */
class TelemetryCollector private constructor() {
    /**
     * Every read and write locks this array itself, because callers add events from any thread
     * while the executor thread drains it.
     */
    private val pending = JSONArray()
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "Au10Telemetry").apply { isDaemon = true } }

    fun send(event: BaseEvent) {
        // An event whose toJson throws is logged and dropped, never queued.
        val json = try {
            event.toJson()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return
        }
        sendJson(json)
    }

    fun sendJson(json: JSONObject) {
        synchronized(pending) { pending.put(json) }
        if (Au10xCore.isPrepared() && !Au10xCore.isOffline()) {
            executor.execute { flush() }
        }
    }

    /** Events not yet sent. */
    fun pendingCount(): Int = synchronized(pending) { pending.length() }

    private fun flush() {
        val batch = synchronized(pending) {
            // When an earlier flush has already taken the whole queue, this one finds it empty and
            // returns without sending a request.
            if (pending.length() == 0) return
            val copy = JSONArray(pending.toString())
            while (pending.length() > 0) pending.remove(0)
            copy
        }
        try {
            val response = NetworkClient.postNow(
                Au10xCore.getSessionClaims().globalApiUrl + ENDPOINT,
                JSONObject().put("events", batch).toString(),
                mapOf("Authorization" to "Bearer ${Au10xCore.getJwt()}", "au-sessionid" to Au10xCore.getSessionId()),
                null
            )
            if (!response.isSuccessful()) requeue(batch)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            requeue(batch)
        }
    }

    private fun requeue(batch: JSONArray) {
        synchronized(pending) {
            // The failed batch goes back first, then the events queued during the request, so the
            // original order holds: a batch [a, b] with [c] added meanwhile becomes [a, b, c] and
            // waits for the next send.
            val rest = JSONArray(pending.toString())
            while (pending.length() > 0) pending.remove(0)
            for (i in 0 until batch.length()) pending.put(batch.get(i))
            for (i in 0 until rest.length()) pending.put(rest.get(i))
        }
    }

    companion object {
        private const val ENDPOINT = "/telemetry/v1/events"
        private val shared by lazy { TelemetryCollector() }

        @JvmStatic
        fun getInstance(): TelemetryCollector = shared
    }
}
