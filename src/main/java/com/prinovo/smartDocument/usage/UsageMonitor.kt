/*
 * Collects usage events in a JSON array and sends them in batches to the session's global API
 * after a delay. recordEvent adds a header event when the session changes and an event for each
 * client frame, then posts one delayed send on the main looper. sendPendingEvents posts the batch
 * with fresh auth headers and removes the sent entries on success, or drops everything after too
 * many failures. flush forces an immediate send and then discards the singleton. buildBiEventJson
 * builds a separate event string for frame uploads, and initialize supplies the country and client
 * key.
 */
package com.prinovo.smartDocument.usage

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.commons.Deferred
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.commons.SendResult
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.logging.LogEntry
import com.prinovo.sdk.logging.LogLevel
import com.prinovo.sdk.telemetry.DeviceInfo
import com.prinovo.sdk.network.NetworkClient
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UsageMonitor {
    /**
     * Main looper, so flushTask and the sends it starts run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Replaced with a new array, not cleared, on reset and after too many failures.
     */
    private var pendingEvents = JSONArray()
    private var failureCount: Int = 0
    private var frontSide = true
    private val headers = HashMap<String, String>()
    private val endpoint = "/webevents/sdc"
    /**
     * True from the time flushTask is posted until sendPendingEvents runs while online; while
     * offline it stays true, so recordEvent posts no further send.
     */
    private val scheduled = AtomicBoolean(false)
    /**
     * Set by flush so that the next send's result discards this instance through reset.
     */
    private var flushPending = false
    private var logFile: File? = null
    private var country: String? = null
    private var clientKey: String? = null
    private var lastSessionId = ""
    private val flushTask = Runnable {
        sendPendingEvents()
    }

    fun initialize(context: Context, clientKey: String) {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Locale.ROOT keeps the uppercasing independent of the device language.
        country = telephony.networkCountryIso.uppercase(Locale.ROOT)
        this.clientKey = clientKey
        addAuthHeaders()
    }

    fun recordEvent(idStatus: Int, isAboveThreshold: Boolean, source: FrameSource, isClient: Boolean) {
        // A new session gets a leading event that describes the device and SDK
        if (lastSessionId != DeviceInfo.getSessionId()) {
            lastSessionId = DeviceInfo.getSessionId()
            val json = JSONObject()
            try {
                json.put("osName", "Android")
                json.put("source", "Mobile SDK")
                // putOpt adds nothing when the value is null, for example before initialize has
                // set country.
                json.putOpt("country", country)
                json.put("sdkVersion", DeviceInfo.getSdkVersion())
                json.putOpt("requestId", getRequestId())
                json.put("sessionId", lastSessionId)
                json.put("timestamp", System.currentTimeMillis())
                json.put("platform", "Mobile")
            } catch (e: JSONException) {
                // Rethrown unchecked; recordEvent has no catch around this, so it reaches the
                // caller.
                throw RuntimeException(e)
            }
            ErrorLogger.logMessage(json.toString())
            pendingEvents.put(json)
        }

        // Only client frames are recorded, so sdcModule below is always "Client".
        if (isClient) {
            val json = JSONObject()

            try {
                json.put("timestamp", System.currentTimeMillis())
                json.put("idStatus", idStatus)
                json.put(
                    "isSelected",
                    idStatus == 1 && isAboveThreshold || source == FrameSource.CAPTURE && isAboveThreshold
                )
                json.put("imageType", if (frontSide) "Front" else "Back")
                json.put("sessionId", lastSessionId)
                json.putOpt("requestId", getRequestId())
                json.put("frameSource", source.label)
                json.put("sdcModule", if (isClient) "Client" else "Server")
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }

            ErrorLogger.logMessage(json.toString())
            pendingEvents.put(json)
        }

        try {
            // The lock and the flag together make sure only one delayed send is pending at a time.
            synchronized(TAG) {
                if (!scheduled.get()) {
                    // Events recorded in the next 20 seconds are sent in the same batch.
                    handler.postDelayed(flushTask, SEND_DELAY_MS.toLong())
                    scheduled.set(true)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun getRequestId() : String? = FeatureFlags.getRequestId()

    fun flush() {
        // A pending send is moved ahead to run now, and flushPending makes its result call reset;
        // with nothing scheduled, the monitor resets at once.
        if (scheduled.get()) {
            flushPending = true
            handler.removeCallbacks(flushTask)
            handler.post(flushTask)
        } else {
            reset()
        }
    }

    /**
     * Not queued. The string is returned for FrameProcessor's event-data field, with frameSource
     * fixed to "Video Stream" and the current DeviceInfo session id.
     */
    fun buildBiEventJson(): String {
        val event = JSONObject()
        try {
            event.put("osName", "Android")
            event.put("frameSource", "Video Stream")
            event.put("source", "Mobile SDK")
            event.putOpt("country", country)
            event.put("sdkVersion", DeviceInfo.getSdkVersion())
            event.put("platform", "Mobile")
            event.putOpt("requestId", getRequestId())
            event.put("sessionId", DeviceInfo.getSessionId())
            event.put("imageType", if (frontSide) "Front" else "Back")
            event.put("timestamp", System.currentTimeMillis())
            event.put("type", "bi")
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }

        ErrorLogger.logMessage(event.toString())
        return event.toString()
    }

    fun setFrontSide(value: Boolean) {
        frontSide = value
    }

    val isFrontSide: Boolean get() = frontSide

    enum class FrameSource(val label: String) {
        CAPTURE("Capture"),
        GALLERY("Gallery"),
        STREAM("Video Stream")
    }

    /**
     * The next getInstance creates a new monitor, which has no country or client key until
     * initialize runs again.
     */
    private fun reset() {
        pendingEvents = JSONArray()
        instance = null
    }
    /**
     * Rebuilt before each send so it carries the current session id and JWT from Au10xCore.
     */
    private fun addAuthHeaders() {
        headers.clear()
        headers["au-sessionid"] = Au10xCore.getSessionId()
        headers["authorization"] = Au10xCore.getJwt()
    }

    private fun sendPendingEvents() {
        try {
            if (Au10xCore.isOffline()) {
                // Events stay queued while offline.
                return
            }
            scheduled.set(false)
            if (pendingEvents.length() == 0) return
            // Payload and count are taken before the asynchronous post, so events added while it
            // is in flight are not removed on success.
            val payload = pendingEvents.toString()
            val sentCount = pendingEvents.length()
            addAuthHeaders()
            NetworkClient.post(Au10xCore.getSessionClaims().globalApiUrl + endpoint, payload, headers, null, object : Deferred {
                override fun onError(result: Au10Error) {
                    ErrorLogger.logEntry(LogEntry(TAG, "Usage Monitoring event sending failed: ${result.message}", LogLevel.ERROR))
                    failureCount++
                    // Drop the queued events after too many failed attempts
                    if (failureCount > MAX_FAILURES) {
                        pendingEvents = JSONArray()
                        failureCount = 0
                    }
                    if(flushPending) reset()
                }
                override fun onSuccess(result: SendResult) {
                    ErrorLogger.logEntry(LogEntry(TAG, "Usage Monitoring events sent: $payload", LogLevel.INFO))
                    // Only the sent events leave the queue; those recorded while the request was in
                    // flight wait for the flush they scheduled.
                    repeat(sentCount) { pendingEvents.remove(0) }
                    if(flushPending) reset()
                }
            })
        } catch (e: Exception) {
            // Any exception thrown here or in NetworkClient.post is logged, and the events stay
            // queued.
            ErrorLogger.logException(e)
        }
    }

    companion object {
        private const val TAG = "UsageMonitoringManager"
        private const val SEND_DELAY_MS = 20000
        private const val MAX_FAILURES = 20
        private var instance: UsageMonitor? = null
        /**
         * Creates the monitor on the first call and again after reset has set instance to null.
         */
        fun getInstance(): UsageMonitor? {
            if (instance == null) {
                instance = UsageMonitor()
            }
            return instance
        }
    }
}
