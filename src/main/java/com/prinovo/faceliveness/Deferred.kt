package com.prinovo.faceliveness

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.CameraFacing
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.errors.NetworkErrorType
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.network.MultipartRequest
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.ProtocolError
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The face-liveness features' common part: their settings (the SDK config's entry under the
 * feature's name, read again before each session), the retries counted per session key, and the
 * liveness service's verdict on a captured face.
 */
abstract class Deferred : FeatureManager(), LivenessFeatureManager {

    /** Forwards what the session reports to the listener the core set for it. */
    class SessionSender(private val target: SessionListener) {
        fun sendUpdate(update: Au10Update) = target.onUpdate(update)
        fun sendError(error: ProtocolError) = target.onError(error)
        fun sendResult(result: FeatureSessionResult, isFinal: Boolean) = target.onResult(result, isFinal)
    }

    /** The SDK session and feature the retries are counted for; null until a session was prepared. */
    @JvmField
    protected var sessionKey: String? = null

    @JvmField
    protected var maxRetries: Int = DEFAULT_MAX_RETRIES

    @JvmField
    protected var sessionListener: SessionSender? = null

    @JvmField
    protected var recordingEnabled: Boolean = false

    @JvmField
    protected var sessionExtras: Bundle? = null

    /** The feature's settings: the SDK config's defaults plus what the feature set itself. */
    @JvmField
    protected var configParams: JSONObject = JSONObject()

    /** Captures are handed over without the liveness service. */
    var offlineMode: Boolean = false

    private var retrying = false

    fun isOfflineMode(): Boolean = offlineMode

    /** The next session counts as a retry of the last one. */
    fun setRetry(isRetry: Boolean) {
        retrying = isRetry
    }

    abstract fun disableDetection()

    /** The kind of picture the service is sent ("photo", "ff1" face to face, ...). */
    abstract fun getAssetType(): String

    abstract fun getVersion(): String

    /** Another capture attempt (manual when capture is true); false when none is left. */
    abstract fun retry(capture: Boolean?): Boolean

    /** The name the feature's settings are kept under in the SDK config. */
    open fun featureName(): String = getFeatureName()

    override fun getFeatureType(): String = featureName()

    override fun getCameraFacing(): CameraFacing = CameraFacing.CAMERA_FRONT

    /** The button's still picture goes through the capture path. */
    open fun submitResult(value: Boolean): Boolean = retry(value)

    override fun captureStillImage() {
        submitResult(true)
    }

    /**
     * Recording waits for the recording to start (its update enables the button); the config may
     * turn manual capture off.
     */
    override fun isCaptureBlocked(): Boolean =
        !configParams.optBoolean(KEY_MANUAL_CAPTURE, true) || recordingEnabled

    /**
     * Adds the SDK config's entry under featureName (keys the feature already set stay), then reads
     * the retries, recording and offline settings from the result.
     */
    @Throws(JSONException::class)
    open fun loadConfig() {
        ConfigManager.getConfig().optJSONObject(featureName())?.let { defaults ->
            for (key in defaults.keys()) {
                if (!configParams.has(key)) configParams.put(key, defaults.get(key))
            }
        }
        maxRetries = configParams.optInt(KEY_MAX_RETRIES, DEFAULT_MAX_RETRIES)
        recordingEnabled = configParams.optBoolean(KEY_RECORDING, false)
        offlineMode = configParams.optBoolean(KEY_OFFLINE, offlineMode)
    }

    /**
     * Before each session: settings read again and copied into the session config, the host's
     * extras and listener taken over, and a retry counted for the session key when one was asked.
     */
    @Throws(JSONException::class)
    protected open fun prepareSession() {
        loadConfig()
        for (key in configParams.keys()) sessionConfig.put(key, configParams.get(key))
        sessionExtras = extras
        sessionListener = listener?.let { SessionSender(it) }
        val key = Au10xCore.getSessionId() + "/" + featureName()
        sessionKey = key
        if (retrying) {
            Action.addRetry(key)
            retrying = false
        }
    }

    override fun captureFromGallery(context: Context, config: JSONObject, assetUri: Uri, listener: SessionCallback) {
        processGalleryImage(context, config, assetUri, listener)
    }

    /** A picked image instead of the camera; features that take none report so. */
    open fun processGalleryImage(context: Context, jsonObject: JSONObject, uri: Uri, sessionCallback: SessionCallback) {
        super.captureFromGallery(context, jsonObject, uri, sessionCallback)
    }

    /**
     * Sends the captured face (its cropped picture when there is one) to the liveness service and
     * tells the callback its verdict on the main thread: onSuccess when live, onFail when not, or
     * onError when there is no picture or no answer.
     */
    open fun validateLiveness(livenessResult: FaceLivenessResult?, livenessCallback: LivenessCallback) {
        val file = livenessResult?.croppedImageFile
        if (livenessResult == null || file == null || !file.isFile) {
            livenessCallback.onError(FeatureSessionError(ERROR_NO_CAPTURE, "No captured face to validate").also { it.type = getFeatureName() })
            return
        }
        val url = Au10xCore.getSessionClaims().globalApiUrl + LIVENESS_PATH
        Thread({
            val outcome: () -> Unit = try {
                val request = MultipartRequest(url, "UTF-8", Au10xCore.getJwt(), Au10xCore.getSessionId(), getVersion(), 1, TIMEOUT_MS)
                request.addFormField("assetType", getAssetType())
                request.addFilePart("file", file.name, file.inputStream())
                val response = request.execute()
                val json = JSONObject(response.bodyAsString().ifEmpty { "{}" })
                if (!response.isSuccessful()) {
                    val error = FeatureSessionError(response.statusCode(), json.optString("error", "Liveness check failed"))
                    error.type = getFeatureName();
                    { livenessCallback.onError(error) }
                } else {
                    livenessResult.probability = json.optDouble("probability", 0.0)
                    livenessResult.quality = json.optDouble("quality", 0.0)
                    livenessResult.score = json.optDouble("score", 0.0)
                    val live = json.optBoolean("isLive", false)
                    livenessResult.isLive = live
                    if (live) ({ livenessCallback.onSuccess(livenessResult) }) else ({ livenessCallback.onFail(livenessResult) })
                }
            } catch (e: IOException) {
                ErrorLogger.logError(e)
                val error = FeatureSessionError(NetworkErrorType.NETWORKING_ERROR.errorCode(), e.message ?: e.javaClass.simpleName)
                error.type = getFeatureName();
                { livenessCallback.onError(error) }
            } catch (e: JSONException) {
                ErrorLogger.logError(e)
                val error = FeatureSessionError(ERROR_BAD_ANSWER, "The liveness answer could not be read")
                error.type = getFeatureName();
                { livenessCallback.onError(error) }
            }
            Handler(Looper.getMainLooper()).post(outcome)
        }, "Au10Liveness").start()
    }

    override fun destroy() {
        sessionListener = null
        super.destroy()
    }

    companion object {
        const val DEFAULT_MAX_RETRIES = 3
        const val KEY_MAX_RETRIES = "maxRetries"
        const val KEY_RECORDING = "recording"
        const val KEY_OFFLINE = "offlineMode"
        const val KEY_MANUAL_CAPTURE = "manualCapture"
        const val LIVENESS_PATH = "/pfl/v1/liveness"
        const val ERROR_NO_CAPTURE = 2001
        const val ERROR_BAD_ANSWER = 2002
        private const val TIMEOUT_MS = 15000
    }
}
