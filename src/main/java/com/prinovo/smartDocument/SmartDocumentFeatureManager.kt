/*
 * Wraps a SmartDocumentSession in a FeatureManager that captures one side of a document, either
 * live from the back camera or from a gallery image. The frontSide flag decides which side is in
 * play. It picks the BackendSessionCache slot that startSession stops and dispatchResult fills,
 * the page name, and what the trackers are told. Live captures flow from the session through an
 * adapter to the inherited listener. Gallery images are size-checked, decoded and saved as a JPEG,
 * then either returned at once when offline or run through the session with results relayed on the
 * main thread. The companion object also runs a standalone classification request on its own
 * background thread.
 */
package com.prinovo.smartDocument

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import annotations.GeneratedSerializable
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.commons.CameraFacing
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.commons.ImageRepresentation
import com.prinovo.sdk.commons.JPEGRepresentation
import com.prinovo.sdk.commons.MediaUtils
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.BackendSessionCache
import com.prinovo.sdk.core.FeatureValidationResult
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.errors.NetworkErrorType
import com.prinovo.sdk.network.NetworkRequest
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionListener
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.ProtocolError as SessionError
import com.prinovo.smartDocument.analytics.FrontSideTracker
import com.prinovo.smartDocument.processing.SmartDocumentSession
import com.prinovo.smartDocument.usage.UsageMonitor
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import org.json.JSONException
import org.json.JSONObject

/**
 * A non-null context is required (see init). captureSession is created once in init and set to
 * null only by destroy. After destroy, the methods that dereference it with !! throw.
 */
class SmartDocumentFeatureManager(context: Context?, lifeCycleOwner: LifecycleOwner?) : FeatureManager() {

    private var captureSession: SmartDocumentSession? = null

    /**
     * Which side is being captured; it is true until setFrontSide or restoreState changes it.
     * startSession, dispatchResult and getPageName read it, so set it before a session starts.
     */
    private var frontSide = true
    /**
     * When false, dispatchResult leaves BackendSessionCache untouched, but results still reach the
     * listeners.
     */
    private var uploadResult = true
    /**
     * This class only stores, exposes, saves and restores this flag; nothing here acts on it.
     */
    private var showIntroScreen = true

    override fun getCameraFacing() = CameraFacing.CAMERA_BACK
    override fun getFeatureType() = "smartDocumentCapture"

    override fun getRequiredPermissions(): Array<String>
            = arrayOf(Manifest.permission.CAMERA)

    init {
        // requireNotNull throws IllegalArgumentException with this message, so a manager never
        // exists without a session.
        requireNotNull(context) { "Context cannot be null" }
        captureSession = SmartDocumentSession(context, lifeCycleOwner)
    }

    /**
     * Before starting, the cached backend entry for the current side is stopped: only the front
     * entry when frontSide is true, otherwise only the back one.
     */
    override fun startSession() {
        if (frontSide) {
            BackendSessionCache.getInstance()?.stopIdFront()
        } else {
            BackendSessionCache.getInstance()?.stopIdBack()
        }
        UsageMonitor.getInstance()?.setFrontSide(frontSide)
        try {
            // The quality key is added with value 1 only when the config lacks it, so a
            // caller-supplied value wins. A failure here is logged and the session still starts.
            if (sessionConfig.has(QUALITY_KEY) == false) sessionConfig.put(
                QUALITY_KEY,
                1
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        val sessionListenerAdapter = object : FeatureSessionListener {
            override fun onResult(sessionResult: FeatureSessionResult) {
                // The listener sees the result first, flagged true, and only then is it stored in
                // the cache if uploading is on.
                listener?.onResult(sessionResult, true)
                dispatchResult(sessionResult)
            }

            override fun onUpdate(featureSessionFrame: Au10Update) {
                listener?.onUpdate(featureSessionFrame)
            }

            override fun onError(sessionError: SessionError) {
                listener?.onError(sessionError)
            }
        }
        // Throws if destroy has already nulled the session.
        captureSession!!.start(sessionConfig, sessionListenerAdapter, sessionOptions)
    }

    /**
     * Stores a result in the cache slot of the current side. For example, frontSide false with
     * uploads on goes to setIdBack. frontSide is read at delivery time, so changing it while a
     * capture runs changes the slot used.
     */
    private fun dispatchResult(sessionResult: FeatureSessionResult) {
        if (isUploadResult()) {
            if (frontSide) {
                BackendSessionCache.getInstance()?.setIdFront(sessionResult)
            } else {
                BackendSessionCache.getInstance()?.setIdBack(sessionResult)
            }
        }
    }

    fun closeCamera() {
        captureSession?.closeCamera()
    }

    override fun checkFeatureAvailability(context: Context): FeatureValidationResult {
        // Returns false after destroy rather than throwing, unlike isAvailable. The issues come
        // from the base class either way.
        val available = captureSession != null && captureSession!!.isAvailable()
        val issues = getAvailabilityIssues(context)
        return FeatureValidationResult(available, issues)
    }

    /**
     * Also informs FrontSideTracker, so the call from restoreState keeps the tracker in step with
     * the restored value.
     */
    fun setFrontSide(frontSide: Boolean) {
        this.frontSide = frontSide
        FrontSideTracker.setFrontSide(frontSide)
    }

    fun isFrontSide(): Boolean {
        return frontSide
    }

    fun isShowIntroScreen(): Boolean {
        return showIntroScreen
    }

    fun isUploadResult() = uploadResult
    fun setUploadResult(uploadResult: Boolean) {
        this.uploadResult = uploadResult
    }

    /**
     * Null once the session has been released.
     */
    fun getRectOfInterest(): Rect? {
        return captureSession?.getRectOfInterest()
    }

    fun setRectOfInterest(rect: Rect?) {
        captureSession?.setRectOfInterest(rect)
    }

    /**
     * Adds the side, upload flag, rect of interest (null when there is no session) and intro flag
     * to the base state, and marks the bundle as saved.
     */
    override fun saveState(): Bundle =
        super.saveState().apply {
            putBoolean(FRONT_KEY, frontSide)
            putBoolean(UPLOAD_KEY, isUploadResult())
            putParcelable(RECT_KEY, getRectOfInterest())
            putBoolean(FeatureManager.savedStateKey(), true)
            putBoolean("showIntroScreen", showIntroScreen)
        }

    /**
     * Each value is applied only when its key exists, so a bundle without it leaves the current
     * field unchanged; showIntroScreen falls back to its current value. The rect uses the typed
     * getParcelable on API 33 and later, and the older form below that.
     */
    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        if (bundle.containsKey(FRONT_KEY)) {
            setFrontSide(bundle.getBoolean(FRONT_KEY))
        }
        if (bundle.containsKey(RECT_KEY)) {
            setRectOfInterest(if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(RECT_KEY, Rect::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getParcelable(RECT_KEY)
            })
        }
        if (bundle.containsKey(UPLOAD_KEY)) {
            uploadResult = bundle.getBoolean(UPLOAD_KEY)
        }
        showIntroScreen = bundle.getBoolean("showIntroScreen", showIntroScreen)
    }

    @GeneratedSerializable
    override fun isAvailable(): Boolean {
        return captureSession!!.isAvailable()
    }

    fun setShowIntroScreen(show: Boolean) {
        showIntroScreen = show
    }

    override fun clearCapture() {
        captureSession?.clear()
    }

    /**
     * Only deactivates the session; destroy is still needed to release it.
     */
    override fun pauseCapture() {
        captureSession?.setActive(false)
    }

    /**
     * Base cleanup runs first, then the session is released and dropped. Later calls that use ?.
     * become no-ops.
     */
    override fun destroy() {
        super.destroy()
        captureSession?.release()
        captureSession = null
    }

    override fun getSdkVersion() = "3.7.2"

    /**
     * The front side maps to page0 and the back side to page1.
     */
    override fun getPageName(): String {
        return if (frontSide) "page0" else "page1"
    }

    /**
     * Returns true when the asset was rejected and an error has already gone to sessionListener,
     * false when the caller may continue. Example: a 20 MB file exceeds 15,728,640 bytes and
     * yields "File exceeds the 15MB size limit". A size of -1 yields "Not a file", and a
     * RuntimeException yields its own message.
     */
    private fun validateFileSize(
        context: Context,
        assetUri: Uri,
        sessionListener: SessionCallback,
    ): Boolean {
        var cause = ""
        try {
            val size = MediaUtils.getFileSize(context, assetUri)

            if (size == -1L) {
                cause = "Not a file"
            } else if (size > MAX_FILE_SIZE) {
                cause = ("File exceeds the " + MAX_FILE_SIZE / (1024 * 1024) + "MB size limit")
            }
        } catch (sExc: RuntimeException) {
            cause = sExc.localizedMessage ?: "Failed to access file"
        }

        // Any non-empty cause means failure. All three cases share one error type and differ only
        // in the failure reason.
        if (cause.isNotEmpty()) {
            val featureSessionError = FeatureSessionError(CoreErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY)
            featureSessionError.setType(getFeatureType())
            featureSessionError.setFailureReason(cause)
            sessionListener.onSessionError(featureSessionError)
            return true
        }
        return false
    }

    /**
     * Runs on the caller's thread up to processImage. The steps are: validate the size, decode,
     * clear the session, save a JPEG copy and copy metadata, then either return the offline result
     * or process the image.
     */
    override fun captureFromGallery(
        context: Context,
        config: JSONObject,
        assetUri: Uri,
        listener: SessionCallback,
    ) {

        if (validateFileSize(context, assetUri, listener)) {
            return
        }

        // A decode failure reports the same error type as a size failure, but without a reason.
        val bmp = MediaUtils.loadBitmap(context, assetUri)
        if (bmp == null) {
            val featureSessionError =
                FeatureSessionError(CoreErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY)
            featureSessionError.setType(getFeatureType())
            listener.onSessionError(featureSessionError)
            return
        }

        // Clears any earlier capture state before the new image is saved and processed.
        captureSession!!.clear()
        // The copy is named with the current time in milliseconds plus .jpg.
        val dir = MediaUtils.getImageDirectory(context)
        // When saving returns null, the listener receives an error and nothing else runs.
        val savedPath = MediaUtils.saveBitmap(
            bmp,
            dir,
            "${System.currentTimeMillis()}.jpg"
        )
        if (savedPath == null) {
            val featureSessionError =
                FeatureSessionError(CoreErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY)
            featureSessionError.setType(getFeatureType())
            listener.onSessionError(featureSessionError)
            return
        }
        // Metadata read from the source Uri is written into the saved file, together with the
        // decoded bitmap's width and height.
        savedPath.let { filepath ->

            MediaUtils.applyImageMetadata(
                File(filepath),
                MediaUtils.getImageMetadata(context, assetUri),
                Size(bmp.width, bmp.height)
            )

            // When offline, no processing happens. The decoded bitmap and saved JPEG are returned
            // at once on the caller's thread, and the cache is not updated.
            if (Au10xCore.isOffline()) {
                val featureSessionResult = SmartDocumentResult(
                    SmartDocumentFeatureSessionFrame(
                        Au10Update(bmp)
                    )
                )
                featureSessionResult.setImageRepresentation(
                    JPEGRepresentation(
                        filepath
                    )
                )
                listener.onSessionResult(featureSessionResult)
                return
            }

            try {
                // Applies the same quality default as startSession, here to the per-call config.
                if (config.has(QUALITY_KEY) == false) config.put(
                    QUALITY_KEY,
                    1
                )
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            ErrorLogger.log("y bitmap.isRecycled " + bmp.isRecycled)
            // From here the adapter owns bmp and recycles it when a result arrives.
            captureSession!!.processImage(
                Au10Update(bmp),
                config,
                SmartDocumentCallbackAdapter(bmp, filepath, this, listener),
                context
            )
        }
    }

    /**
     * Relays session callbacks for gallery processing onto the main thread.
     */
    private class SmartDocumentCallbackAdapter(
        private val bitmap: Bitmap,
        private val path: String,
        private val manager: SmartDocumentFeatureManager,
        private val callback: SessionCallback,
    ) : FeatureSessionListener {

        override fun onResult(result: FeatureSessionResult) {
            // The decoded bitmap is recycled before posting. The frame's raw data is then reloaded
            // from the saved JPEG at path, so the result does not depend on the recycled bitmap.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }

            // On the main thread the result goes to the cache via dispatchResult (when uploading
            // is on) before the callback sees it. This is the reverse of the order used by the
            // live adapter in startSession.
            Handler(Looper.getMainLooper()).post {
                result.frameData.setRawData(JPEGRepresentation(path).getBitmap())
                result.setImageRepresentation(JPEGRepresentation(path))
                manager.dispatchResult(result)
                callback.onSessionResult(result)
            }
        }

        override fun onUpdate(frame: Au10Update) {
            Handler(Looper.getMainLooper()).post {
                callback.onSessionUpdate(frame)
            }
        }

        override fun onError(error: SessionError) {
            // The error type is set before posting, on the thread that reported the error.
            error.setType(manager.getFeatureType())
            Handler(Looper.getMainLooper()).post {
                callback.onSessionError(error)
            }
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_RUNNING = 1
        const val STATE_DONE = 2
        const val STATE_FAILED = 3

        private const val FRONT_KEY = "front"
        private const val RECT_KEY = "rect"
        private const val UPLOAD_KEY = "upload"

        const val RETRY_LIMIT = 8
        const val QUALITY_KEY = "featureQualityValue"
        /**
         * 15 * 1,048,576 = 15,728,640 bytes; validateFileSize prints it as 15MB.
         */
        const val MAX_FILE_SIZE = 15 * (1024 * 1024).toLong()

        fun getMaxFileSize(): Long = MAX_FILE_SIZE

        /**
         * Each call starts its own HandlerThread for a single request. Every outcome except the
         * disabled-flag case is posted to the main looper.
         */
        fun getClassification(imgBody: ImageRepresentation, fecCallback: FECCallback) {

            val mainHandler = Handler(Looper.getMainLooper())

            // verify fec feature-flag
            if (!FeatureFlags.isEnabled("fec")) {
                // When the flag is off, onError runs synchronously on the caller's thread and no
                // thread is created.
                fecCallback.onError(30, "missingScope")
                return
            }

            // create a new thread for the asynchronous execution
            val handlerThread = HandlerThread("FECThread")
            handlerThread.priority = Thread.MAX_PRIORITY
            handlerThread.start()
            val secondaryHandler = Handler(handlerThread.looper)

            secondaryHandler.post {

                // The finally block quits the thread's looper on every path, including the caught
                // exceptions.
                try {
                    // The URL is the global API URL from the session claims with the
                    // classification path appended. The image is sent as a part named image.
                    val url =
                        Au10xCore.getSessionClaims().getGlobalApiUrl() + "/fec/v1/classification"
                    val networkRequest = NetworkRequest(
                        url,
                        "UTF-8",
                        Au10xCore.getJwt(),
                        null,
                        Au10xCore.getSDKVersion(),
                        1,
                        30000
                    )
                    networkRequest.addPart("image", imgBody)
                    val reponse = networkRequest.execute().getBody()

                    // An empty body is reported as a parsing error. A non-empty body that is not
                    // JSON throws JSONException, which is handled below.
                    if (reponse.isNotEmpty()) {
                        var unsupportedDoc: Boolean? = null
                        var requestBoth: Boolean? = null

                        val result = JSONObject(reponse).optString("result")
                        // UNSUPPORTED_DOCUMENT gives (true, false), REQUIRED_BOTH_SIDES gives
                        // (false, true) and NOT_REQUIRED_BOTH_SIDES gives (false, false).
                        // UNRECOGNIZED_DOCUMENT, a missing result or any other string leaves both
                        // null. The raw body is passed along in every case.
                        when (result) {
                            "UNRECOGNIZED_DOCUMENT" -> {
                                // both flags stay unset
                            }

                            "UNSUPPORTED_DOCUMENT" -> {
                                unsupportedDoc = true
                                requestBoth = false
                            }

                            "REQUIRED_BOTH_SIDES" -> {
                                unsupportedDoc = false
                                requestBoth = true
                            }

                            "NOT_REQUIRED_BOTH_SIDES" -> {
                                unsupportedDoc = false
                                requestBoth = false
                            }
                        }

                        mainHandler.post {
                            fecCallback.onResult(
                                FECResult(
                                    reponse,
                                    unsupportedDoc,
                                    requestBoth
                                )
                            )
                        }
                    } else {
                        val errorCode = NetworkErrorType.PARSING_ERROR.errorCode()
                        mainHandler.post {
                            fecCallback.onError(
                                errorCode,
                                "Network request returned an empty response"
                            )
                        }
                    }

                } catch (_: JSONException) {
                    mainHandler.post {
                        fecCallback.onError(
                            NetworkErrorType.PARSING_ERROR.errorCode(),
                            "Failed to parse the response"
                        )
                    }
                } catch (_: SocketTimeoutException) {
                    // SocketTimeoutException is a subclass of IOException, so this catch must come
                    // first to keep its own message.
                    mainHandler.post {
                        fecCallback.onError(
                            NetworkErrorType.NETWORKING_ERROR.errorCode(),
                            "Timeout error"
                        )
                    }
                } catch (_: IOException) {
                    mainHandler.post {
                        fecCallback.onError(
                            NetworkErrorType.NETWORKING_ERROR.errorCode(),
                            "Unknown error"
                        )
                    }
                } finally {
                    // Clean up
                    handlerThread.quitSafely()
                }
            }
        }
    }
}
