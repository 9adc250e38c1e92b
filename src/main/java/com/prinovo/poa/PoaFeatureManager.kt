/*
 * Runs proof-of-address capture through PoaSession, either as a back-camera session or as one
 * gallery image. Each result is handed to the listener and, while uploadResult is true, also put
 * in the back end's session cache. Updates and errors pass straight through, and gallery answers
 * are posted to the main thread. showIntroScreen and uploadResult survive saveState and
 * restoreState. Once destroy has run, isAvailable is false and startSession or captureFromGallery
 * would throw on the null session.
 */
package com.prinovo.poa

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.CameraFacing
import com.prinovo.sdk.commons.JPEGRepresentation
import com.prinovo.sdk.commons.MediaUtils
import com.prinovo.sdk.core.BackendSessionCache
import com.prinovo.sdk.core.FeatureValidationResult
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionListener
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.ProtocolError
import com.prinovo.poa.session.PoaSession
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * The proof-of-address feature: a document page (bill, statement) captured with the back camera
 * or picked from the gallery; the result is kept in the back end's cache for sendProofOfAddress.
 */
class PoaFeatureManager(context: Context?, lifecycleOwner: LifecycleOwner?) : FeatureManager() {
    /**
     * Built at once; a null context makes requireNotNull throw IllegalArgumentException with this
     * message. Only destroy sets it to null.
     */
    private var session: PoaSession? = PoaSession(requireNotNull(context) { "Context cannot be null" }, lifecycleOwner)
    var showIntroScreen = true
    var uploadResult = true

    fun isShowIntroScreen(): Boolean = showIntroScreen

    override fun getCameraFacing() = CameraFacing.CAMERA_BACK
    override fun getFeatureType() = "poaFeatureManager"
    override fun getRequiredPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)
    /**
     * A null session gives null here rather than true, so the answer is false after destroy.
     */
    override fun isAvailable(): Boolean = session?.isAvailable() == true

    override fun checkFeatureAvailability(context: Context): FeatureValidationResult =
        FeatureValidationResult(isAvailable(), getAvailabilityIssues(context))

    override fun startSession() {
        // The cache's stopPoa runs before each new session; when getInstance gives null, the call
        // is skipped.
        BackendSessionCache.getInstance()?.stopPoa()
        // sessionConfig and sessionOptions come from FeatureManager.
        session!!.start(sessionConfig, object : FeatureSessionListener {
            override fun onResult(sessionResult: FeatureSessionResult) {
                // Cached before the listener is told, so the cache already holds the result when
                // onResult runs.
                cache(sessionResult)
                listener?.onResult(sessionResult, true)
            }

            override fun onUpdate(update: Au10Update) {
                listener?.onUpdate(update)
            }

            override fun onError(error: ProtocolError) {
                listener?.onError(error)
            }
        }, sessionOptions)
    }

    private fun cache(result: FeatureSessionResult) {
        // With uploadResult false, the listener still gets the result, but it is never cached.
        if (uploadResult) BackendSessionCache.getInstance()?.setPoa(result)
    }

    override fun captureFromGallery(context: Context, config: JSONObject, assetUri: Uri, listener: SessionCallback) {
        val bitmap = MediaUtils.loadBitmap(context, assetUri)
        // An asset that cannot be read ends the call with an error tagged with this feature's
        // type, and the session is never started.
        if (bitmap == null) {
            val error = FeatureSessionError(CoreErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY)
            error.type = getFeatureType()
            listener.onSessionError(error)
            return
        }
        // The picked image is saved as a JPEG named by the current time in milliseconds; a null
        // path leaves the result's image representation unset.
        val path = MediaUtils.saveBitmap(bitmap, MediaUtils.getImageDirectory(context), "${System.currentTimeMillis()}.jpg")
        // Every answer reaches listener through this main-looper handler, whatever thread the
        // session answers on.
        val main = Handler(Looper.getMainLooper())
        session!!.processImage(Au10Update(bitmap), config, object : FeatureSessionListener {
                override fun onResult(sessionResult: FeatureSessionResult) {
                    // Set before posting, so the cache and the listener both see the saved file.
                    path?.let { sessionResult.imageRepresentation = JPEGRepresentation(it) }
                    main.post {
                        cache(sessionResult)
                        listener.onSessionResult(sessionResult)
                    }
                }

                override fun onUpdate(update: Au10Update) {
                    main.post { listener.onSessionUpdate(update) }
                }

                override fun onError(error: ProtocolError) {
                    // Tagged with this feature's type before it is posted.
                    error.type = getFeatureType()
                    main.post { listener.onSessionError(error) }
                }
            }, context)
    }

    override fun clearCapture() {
        session?.clear()
    }

    override fun pauseCapture() {
        // Pausing resets the session. Both this and clearCapture do nothing once the session is
        // gone.
        session?.reset()
    }

    override fun saveState(): Bundle = super.saveState().apply {
        putBoolean("showIntroScreen", showIntroScreen)
        putBoolean("upload", uploadResult)
        // Marks the bundle as holding this feature's saved state, under the key FeatureManager
        // supplies.
        putBoolean(FeatureManager.savedStateKey(), true)
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // A key missing from the bundle keeps the current value.
        showIntroScreen = bundle.getBoolean("showIntroScreen", showIntroScreen)
        uploadResult = bundle.getBoolean("upload", uploadResult)
    }

    override fun destroy() {
        super.destroy()
        // Released after the base class's destroy; from here on the null session makes every
        // session call a no-op or a throw.
        session?.release()
        session = null
    }
}
