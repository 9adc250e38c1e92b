package com.prinovo.sdk.abstractions

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.prinovo.sdk.commons.CameraFacing
import com.prinovo.sdk.commons.Capability
import com.prinovo.sdk.core.FeatureValidationResult
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.ProtocolError
import org.json.JSONObject

/**
 * One capture feature (document, face liveness, proof of address, ...): what it needs from the
 * device, how its session starts and stops, and the state it keeps across re-creation. The core
 * fills sessionConfig (token, session id, API) and listener before startSession.
 */
abstract class FeatureManager {

    /** What a running session reports; set by the core before startSession. */
    interface SessionListener {
        fun onResult(result: FeatureSessionResult, isFinal: Boolean)
        fun onUpdate(update: Au10Update)
        fun onError(error: ProtocolError)
    }

    @JvmField
    var sessionConfig: JSONObject = JSONObject()
    var sessionOptions: JSONObject = JSONObject()
    var listener: SessionListener? = null
    var extras: Bundle? = null
        private set
    private var destroyed = false

    abstract fun getCameraFacing(): CameraFacing
    abstract fun getFeatureType(): String
    abstract fun getRequiredPermissions(): Array<String>
    @Throws(org.json.JSONException::class)
    abstract fun startSession()
    abstract fun isAvailable(): Boolean
    abstract fun checkFeatureAvailability(context: Context): FeatureValidationResult

    /** The key callbacks are registered under; the feature type unless a feature says otherwise. */
    open fun getFeatureName(): String = getFeatureType()

    open fun getSdkVersion(): String = "3.7.2"
    open fun getPageName(): String = getFeatureType()
    open fun clearCapture() {}
    open fun pauseCapture() {}
    open fun stopSession() {
        pauseCapture()
    }

    /** The still-image capture of a running session; features without one ignore it. */
    open fun captureStillImage() {}

    /** A picture from the gallery instead of the camera; features that accept none report so. */
    open fun captureFromGallery(context: Context, config: JSONObject, assetUri: Uri, listener: SessionCallback) {
        val error = com.prinovo.sdk.protocol.FeatureSessionError(
            com.prinovo.sdk.errors.CoreErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY)
        error.type = getFeatureType()
        error.failureReason = "Gallery capture is not supported"
        listener.onSessionError(error)
    }

    fun setExtras(bundle: Bundle?) {
        extras = bundle
        bundle?.let { restoreState(it) }
    }

    open fun saveState(): Bundle = Bundle().apply { putString(KEY_FEATURE, getFeatureType()) }

    open fun restoreState(bundle: Bundle) {}

    open fun destroy() {
        destroyed = true
        listener = null
    }

    fun isDestroyed(): Boolean = destroyed

    /** The camera this feature needs, when the device lacks it. */
    open fun getMissingCapability(context: Context): Capability? {
        val needed = if (getCameraFacing() == CameraFacing.CAMERA_FRONT) Capability.CAMERA_FRONT else Capability.CAMERA_BACK
        return if (needed.isPresent(context)) null else needed
    }

    private var lastContext: Context? = null

    /** The capability found missing by the last availability check. */
    fun getMissingCapability(): Capability? = lastContext?.let { getMissingCapability(it) }

    fun getMissingPermissions(context: Context): List<String> =
        getRequiredPermissions().filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }

    /** Denied permissions and a missing camera, in words. */
    fun getAvailabilityIssues(context: Context): List<String> {
        lastContext = context
        val issues = getMissingPermissions(context).toMutableList()
        getMissingCapability(context)?.let { issues.add(it.name) }
        return issues
    }

    companion object {
        private const val KEY_FEATURE = "feature"

        @JvmStatic
        fun savedStateKey(): String = "au10SavedState"
    }
}
