/*
 * Keeps one process-wide SDK session in companion fields (prepared and offline flags, session id,
 * token, parsed claims) and one instance that runs a single feature session at a time. prepare
 * resets all of it and validates the token. It then either opens an offline session at once or
 * creates one over the network on a worker thread, and every prepare callback comes on the main
 * thread. open stores the session, sets the tag and licensed scopes and schedules the expiry task.
 * startSession checks the session, permissions and device, stops any running feature, fills the
 * new feature's config and wraps the host callback as its listener.
 */
package com.prinovo.sdk.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.errors.ErrorMapper
import com.prinovo.sdk.errors.NetworkErrorType
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.network.NetworkClient
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.ProtocolError
import com.prinovo.sdk.telemetry.EventLogger
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The identity-capture SDK's core. prepare opens a session for the host's token with the API the
 * token names (or, offline, a local session that licenses nothing); startSession then runs one
 * capture feature at a time and passes its results, updates and errors to the host.
 */
class Au10xCore private constructor(private val appContext: Context?) {

    /**
     * Copy-on-write, so listeners can be added or removed while onJwtExpired walks the list;
     * addIfAbsent keeps each listener only once.
     */
    private val expirationListeners = CopyOnWriteArrayList<JwtExpirationListener>()
    private var currentFeature: FeatureManager? = null
    private var currentContainer: ViewGroup? = null

    fun addExpirationListener(listener: JwtExpirationListener) {
        expirationListeners.addIfAbsent(listener)
    }

    fun removeExpirationListener(listener: JwtExpirationListener) {
        expirationListeners.remove(listener)
    }

    /**
     * Starts the feature's session. The callback gets an error, and the feature does not start,
     * when no session is prepared, a permission is denied or the device lacks what it needs.
     */
    fun startSession(featureManager: FeatureManager, container: ViewGroup?, callback: SessionCallback) {
        // Checked first, so an unprepared core reports CORE_INACTIVE even when permissions are
        // also missing.
        if (!isPrepared()) {
            callback.onSessionError(typedError(CoreErrorType.CORE_INACTIVE, featureManager))
            return
        }
        // With neither an application context nor a container, the permission and availability
        // checks are skipped and the feature starts without them.
        val context = appContext ?: container?.context
        if (context != null) {
            val denied = featureManager.getMissingPermissions(context)
            if (denied.isNotEmpty()) {
                // Each permission is renamed by its last dotted segment: android.permission.CAMERA
                // becomes Manifest.permission.CAMERA.
                val names = ArrayList(denied.map { "Manifest.permission." + it.substringAfterLast('.') })
                callback.onSessionError(typedError(ErrorMapper.mapPermissionError(names), featureManager))
                return
            }
            if (!featureManager.checkFeatureAvailability(context).isAvailable) {
                callback.onSessionError(typedError(ErrorMapper.mapCapabilityError(featureManager), featureManager))
                return
            }
        }
        // Any previous feature stops before the new one is configured, so at most one feature is
        // current at a time.
        stopSession()
        // The same three keys detectObjectInImage sets; the feature reads its token, session id
        // and API URL from its config.
        featureManager.sessionConfig.apply {
            put("jwt", jwt)
            put("sessionId", sessionId)
            put("urlApi", claims.globalApiUrl)
        }
        featureManager.listener = object : FeatureManager.SessionListener {
            override fun onResult(result: FeatureSessionResult, isFinal: Boolean) {
                callback.onSessionResult(result)
            }

            override fun onUpdate(update: Au10Update) {
                callback.onSessionUpdate(update)
            }

            override fun onError(error: ProtocolError) {
                // An error without a type gets the feature's type, so the host can tell which
                // feature failed; a type already set is kept.
                if (error.type == null) error.type = featureManager.getFeatureType()
                callback.onSessionError(error)
            }
        }
        // Recorded before startSession, so stopSession and captureStillImage can reach the feature
        // while it starts; a start that throws clears it again.
        currentFeature = featureManager
        currentContainer = container
        try {
            featureManager.startSession()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            currentFeature = null
            // Code -1 with the exception's message, or its class name when the exception has no
            // message.
            val error = FeatureSessionError(-1, e.message ?: e.javaClass.simpleName)
            error.type = featureManager.getFeatureType()
            callback.onSessionError(error)
        }
    }

    private var frameConsumer: com.prinovo.sdk.frame.FrameConsumer? = null

    /** The running session that takes the camera's frames; null detaches it. */
    fun setFrameConsumer(consumer: com.prinovo.sdk.frame.FrameConsumer?) {
        frameConsumer = consumer
    }

    /** A camera frame (the camera's stand-in calls this): handed to the session taking frames. */
    fun deliverFrame(bitmap: android.graphics.Bitmap): Boolean {
        // False tells the caller that no session takes frames, so the bitmap was not delivered.
        val consumer = frameConsumer ?: return false
        consumer.deliverBitmap(bitmap)
        return true
    }

    /**
     * Runs the feature's checks on a picked image instead of camera frames; the callback gets the
     * result or the error as from a camera session.
     */
    fun detectObjectInImage(featureManager: FeatureManager?, uri: android.net.Uri, callback: SessionCallback) {
        // A null feature is reported through the callback rather than thrown.
        val feature = featureManager ?: return callback.onSessionError(FeatureSessionError(-1, "No feature to check the image with"))
        val context = appContext
        // Unlike startSession, this path needs the application context, so a core built without
        // one always reports CORE_INACTIVE here.
        if (!isPrepared() || context == null) {
            callback.onSessionError(typedError(CoreErrorType.CORE_INACTIVE, feature))
            return
        }
        feature.sessionConfig.apply {
            put("jwt", jwt)
            put("sessionId", sessionId)
            put("urlApi", claims.globalApiUrl)
        }
        // Features that keep FeatureManager's default captureFromGallery answer with a
        // gallery-not-supported error.
        feature.captureFromGallery(context, feature.sessionConfig, uri, callback)
    }

    /** The feature whose session runs now, if any. */
    fun getCurrentFeature(): FeatureManager? = currentFeature

    fun stopSession() {
        // Clears the current feature before stopping it, so a repeated call, or one made from
        // inside the feature's own stop, does nothing.
        val feature = currentFeature ?: return
        currentFeature = null
        currentContainer = null
        feature.stopSession()
    }

    fun captureStillImage() {
        currentFeature?.captureStillImage()
    }

    companion object {
        const val SDK_VERSION = "3.7.2"
        private const val CREATE_PATH = "/session/v1/create"

        /**
         * Replaced by getInstance when a context is first supplied after an instance was built
         * without one.
         */
        private var instance: Au10xCore? = null
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Volatile because prepare's worker thread writes these fields while other threads read
         * them.
         */
        @Volatile private var prepared = false
        @Volatile private var offline = false
        @Volatile private var sessionId: String = ""
        @Volatile private var jwt: String = ""
        @Volatile private var claims: SessionClaims = SessionClaims.NONE
        /**
         * One Runnable object, so removeCallbacks can cancel a pending expiry when a new session
         * opens or the core resets.
         */
        private val expiryTask = Runnable { onJwtExpired() }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): Au10xCore {
            val existing = instance
            // The existing instance is kept if it has a context or the caller gives none.
            // Otherwise a new instance built on the application context replaces it and inherits
            // its expiration listeners: getInstance(null) followed by getInstance(ctx) yields a
            // second instance. The current feature is not carried over.
            if (existing != null && (existing.appContext != null || context == null)) return existing
            return Au10xCore(context?.applicationContext ?: context).also { created ->
                existing?.expirationListeners?.let { created.expirationListeners.addAll(it) }
                instance = created
            }
        }

        @JvmStatic fun isPrepared(): Boolean = prepared
        @JvmStatic fun isOffline(): Boolean = offline
        @JvmStatic fun getSessionId(): String = sessionId
        @JvmStatic fun getJwt(): String = jwt
        @JvmStatic fun getSDKVersion(): String = SDK_VERSION
        @JvmStatic fun getSessionClaims(): SessionClaims = claims

        /**
         * Opens a session for the token. Online, the token's API creates the session and answers
         * its id; offline, the id is made here and no feature is licensed. The callback is told on
         * the main thread.
         */
        @JvmStatic
        @JvmOverloads
        fun prepare(context: Context?, token: String, callback: OnPrepareCallback, offlineMode: Boolean = false) {
            getInstance(context)
            // Resetting first means a failed prepare leaves the core unprepared, with any earlier
            // session, its running feature and its expiry task gone.
            reset()
            val parsed = try {
                SessionClaims.parse(token)
            } catch (e: IllegalArgumentException) {
                deliver { callback.onPrepareError(Au10Error(CoreErrorType.CORE_INACTIVE.code, "Invalid token: ${e.message}")) }
                return
            }
            // The token's expiry is checked before any network call, so an expired token fails
            // without contacting the API.
            if (parsed.isExpired(System.currentTimeMillis())) {
                deliver { callback.onPrepareError(Au10Error(CoreErrorType.EXPIRED_JWT.code, CoreErrorType.EXPIRED_JWT.message)) }
                return
            }
            if (offlineMode) {
                // Offline: the id is a random UUID, the config is empty, and open licenses no
                // scope.
                open(UUID.randomUUID().toString(), token, parsed, isOffline = true)
                ConfigManager.applyConfig(JSONObject())
                deliver { callback.onPrepared(sessionId) }
                return
            }
            // The request runs on its own thread, so prepare returns before the callback fires.
            Thread({ createSession(token, parsed, callback) }, "Au10Prepare").start()
        }

        private fun createSession(token: String, parsed: SessionClaims, callback: OnPrepareCallback) {
            val started = System.currentTimeMillis()
            try {
                val body = JSONObject()
                    .put("sdkVersion", SDK_VERSION)
                    .put("platform", "Android")
                    .put("clientOrganizationId", parsed.clientOrganizationId)
                val response = NetworkClient.postNow(
                    parsed.globalApiUrl + CREATE_PATH, body.toString(),
                    mapOf("Authorization" to "Bearer $token"), null
                )
                if (!response.isSuccessful()) {
                    // The message comes from the body's error field. An empty body becomes {}, so
                    // the message falls back to HTTP and the status code, for example "HTTP 401".
                    // A body that is not JSON throws and is reported as a networking error.
                    val message = JSONObject(response.body().ifEmpty { "{}" }).optString("error", "HTTP ${response.statusCode()}")
                    deliver { callback.onPrepareError(Au10Error(response.statusCode(), message)) }
                    return
                }
                val json = JSONObject(response.body())
                // A response without sessionId throws before open runs, so the session stays
                // closed and the catch reports a networking error.
                open(json.getString("sessionId"), token, parsed, isOffline = false)
                // the session's settings (theme, classification) as the service gives them
                ConfigManager.applyConfig(json.optJSONObject("config") ?: JSONObject())
                if (json.has("serverTime")) CoreExtras.setTimeOffset(json.getLong("serverTime"))
                EventLogger.logCreate(sessionId, started)
                EventLogger.logCreateResponse(sessionId, response.statusCode())
                deliver { callback.onPrepared(sessionId) }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                deliver { callback.onPrepareError(Au10Error(NetworkErrorType.NETWORKING_ERROR.errorCode(), e.message ?: e.javaClass.simpleName)) }
            }
        }

        private fun open(id: String, token: String, parsed: SessionClaims, isOffline: Boolean) {
            sessionId = id
            jwt = token
            claims = parsed
            offline = isOffline
            SdkTags.setTag(parsed.tag)
            FeatureFlags.setEnabled(if (isOffline) emptyList() else parsed.scopes)
            // Set last, after the id, token, claims, tag and scopes, so a thread that sees
            // prepared as true also sees the rest filled in.
            prepared = true
            // A token with no expiry (expiresAtSec 0 or less) schedules nothing. The delay is in
            // milliseconds: expiresAtSec 1000 with the clock at 999000 ms gives 1000 ms, and a
            // time already past gives 0, so the task runs at once.
            if (parsed.expiresAtSec > 0) {
                val delay = parsed.expiresAtSec * 1000 - System.currentTimeMillis()
                mainHandler.removeCallbacks(expiryTask)
                mainHandler.postDelayed(expiryTask, delay.coerceAtLeast(0))
            }
        }

        private fun reset() {
            // Stops the running feature, then clears every session field; the expiration listeners
            // stay registered.
            instance?.stopSession()
            prepared = false
            offline = false
            sessionId = ""
            jwt = ""
            claims = SessionClaims.NONE
            SdkTags.setTag(null)
            FeatureFlags.clear()
            mainHandler.removeCallbacks(expiryTask)
        }

        /** The token ran out: the session closes and the listeners are told. */
        private fun onJwtExpired() {
            // Only the prepared flag drops; the session id, token and claims stay until the next
            // prepare resets them. The listeners run on the main thread, where the expiry task was
            // posted.
            prepared = false
            instance?.expirationListeners?.forEach { it.onJwtExpired() }
        }

        private fun typedError(type: CoreErrorType, featureManager: FeatureManager): FeatureSessionError =
            FeatureSessionError(type).also { it.type = featureManager.getFeatureType() }

        private fun deliver(action: () -> Unit) {
            // Runs the action at once when already on the main thread, so an offline prepare
            // called from the main thread answers before it returns; otherwise the action is
            // posted to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
        }
    }
}
