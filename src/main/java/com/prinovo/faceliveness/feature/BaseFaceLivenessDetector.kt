package com.prinovo.faceliveness.feature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.PointF
import android.media.Image
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.prinovo.faceliveness.FaceLivenessResult
import com.prinovo.faceliveness.FaceLivenessUpdate
import com.prinovo.faceliveness.R
import com.prinovo.faceliveness.SnapCallback
import com.prinovo.faceliveness.detector.FaceDetectionController
import com.prinovo.faceliveness.detector.face.Au10Face
import com.prinovo.faceliveness.events.SessionEventLogger
import com.prinovo.sdk.commons.JPEGRepresentation
import com.prinovo.sdk.commons.MediaUtils
import com.prinovo.sdk.commons.MethodChannel
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.frame.FrameCallback
import com.prinovo.sdk.frame.FrameConsumer
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.logging.LogEvent
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.Author
import com.prinovo.sdk.protocol.FeatureSessionListener
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.ProtocolError
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The passive face-liveness detector. Camera frames (from the core) go through face detection; each
 * frame's face is judged (found, alone, near enough, centred) and the verdict reported as an
 * update. After FRAMES_TO_CAPTURE good frames in a row, once the start delay has passed, the next
 * frame is taken as the still picture; the button's capture takes it at once. The still's face is
 * outlined and saved (whole and cropped) and delivered as the session's result.
 */
open class BaseFaceLivenessDetector(context: Context, private val owner: LifecycleOwner) : FrameConsumer {

    private val context: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())
    private var faceDetection: FaceDetectionController? = null
    private var listener: FeatureSessionListener? = null
    private var frameCallback: FrameCallback? = null
    private var snapCallback: SnapCallback? = null
    private var config: JSONObject = JSONObject()
    private var extras: Bundle? = null

    private var enabled = true
    private var active = false
    private var released = false
    private var singleImage = false
    @Volatile private var processing = false
    @Volatile private var captureTriggered = false
    @Volatile private var captureRequested = false
    private var delayMillis = 0L
    private var startedAt = 0L
    private var goodFrames = 0
    @Volatile private var lastStatus = NO_STATUS

    /** Set once the "model not available" error was reported, so it is reported once a session. */
    protected var modelErrorReported = false

    fun appContext(): Context = context

    /** False once released: a new detector is needed then. */
    open fun isAvailable(): Boolean = !released

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setDelayMillis(delayMillis: Int) {
        this.delayMillis = delayMillis.toLong()
    }

    fun setSnapCallback(callback: SnapCallback?) {
        snapCallback = callback
    }

    fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    fun isCaptureTriggered(): Boolean = captureTriggered

    fun setCaptureTriggered(triggered: Boolean) {
        captureTriggered = triggered
    }

    /** Forgets the attempt's progress: counts, the last status and any capture under way. */
    fun reset() {
        goodFrames = 0
        lastStatus = NO_STATUS
        captureTriggered = false
        captureRequested = false
        processing = false
        modelErrorReported = false
    }

    /** Starts a camera session whose updates and result go to listener. */
    fun start(config: JSONObject, listener: FeatureSessionListener, extras: Bundle?) {
        this.listener = listener
        this.extras = extras
        startSession(config, Author(owner), null)
    }

    /** The camera session: frames of the core's camera come here from now on. */
    open fun startSession(config: JSONObject?, author: Author?, cameraPreviewContainer: ViewGroup?) {
        this.config = config ?: JSONObject()
        reset()
        singleImage = false
        enabled = true
        active = true
        startedAt = System.currentTimeMillis()
        Au10xCore.getInstance(context).setFrameConsumer(this)
        SessionEventLogger.logSessionStart()
    }

    /** One picture instead of the camera (a gallery image), taken as the still. */
    fun processImage(update: Au10Update, config: JSONObject, listener: FeatureSessionListener) {
        this.listener = listener
        startWithConfig(update, config, Author(owner))
    }

    open fun startWithConfig(update: Au10Update, config: JSONObject, author: Author) {
        this.config = config
        reset()
        singleImage = true
        active = false
        try {
            processFrame(update)
        } catch (e: MlKitException) {
            reportModelError()
        }
    }

    /**
     * Another attempt: with capture true the next frame is taken as the still (the button's
     * capture), otherwise live detection starts over.
     */
    fun retry(capture: Boolean?) {
        if (capture == true) {
            SessionEventLogger.logManualCapture()
            captureTriggered = true
            triggerCapture()
        } else {
            reset()
            enabled = true
            active = true
            Au10xCore.getInstance(context).setFrameConsumer(this)
        }
    }

    fun stop() {
        if (active) Au10xCore.getInstance(context).setFrameConsumer(null)
        active = false
        captureRequested = false
    }

    open fun release() {
        stop()
        faceDetection?.stop()
        faceDetection = null
        released = true
    }

    fun destroy() {
        release()
        listener = null
        snapCallback = null
    }

    /** The recording runs: the start delay counts from now, and the screen is told (update 9). */
    fun onRecordingStarted() {
        startedAt = System.currentTimeMillis()
        post { listener?.onUpdate(FaceLivenessUpdate(STATUS_RECORDING, FaceLivenessUpdate.getUpdateName(STATUS_RECORDING))) }
    }

    fun onRecordingEnded() {
        ErrorLogger.logMessage("Liveness recording ended after ${System.currentTimeMillis() - startedAt} ms")
    }

    override fun setListener(listener: FrameCallback?) {
        frameCallback = listener
    }

    override fun deliverProxy(image: ImageProxy) {
        // camera images without a bitmap carry nothing the face detector here can read
        image.close()
    }

    override fun deliverBitmap(bitmap: Bitmap) {
        if (!active || !enabled || processing || released) return
        processing = true
        val update = Au10Update(bitmap)
        update.image = BitmapImageProxy(bitmap)
        try {
            if (captureRequested) {
                captureRequested = false
                processFrame(update)
            } else {
                detectFaces(update) { faces -> onFacesDetected(update, faces) }
            }
        } catch (e: MlKitException) {
            processing = false
            reportModelError()
        }
        frameCallback?.onFrameProcessed(update)
    }

    /** The still picture: its face outlined, then delivered as the result. */
    open fun processFrame(au10Update: Au10Update) {
        detectFaces(au10Update) { faces ->
            if (!faces.isNullOrEmpty()) applyFaceQuad(au10Update, faces[0], 1f)
            deliverResult(FaceLivenessResult(FaceLivenessUpdate(au10Update)))
        }
    }

    /** A live frame's faces: judged, and after enough good frames in a row the capture is taken. */
    open fun onFacesDetected(au10Update: Au10Update, faces: List<Au10Face>?) {
        if (shouldSkipFrame(au10Update, faces)) {
            au10Update.image?.close()
            processing = false
            return
        }
        applyFaceQuad(au10Update, faces!![0], 1f)
        goodFrames++
        updateStatus(STATUS_OK, context.getString(R.string.au10_pfl_hold_steady))
        if (goodFrames >= FRAMES_TO_CAPTURE && delayElapsed() && !captureTriggered) {
            captureTriggered = true
            SessionEventLogger.logAutoCapture()
            triggerCapture()
        }
        au10Update.image?.close()
        processing = false
    }

    /**
     * True (with the reason reported as an update) when the frame's face cannot be used: none, more
     * than one, too small or too large for the frame, or away from its centre.
     */
    open fun shouldSkipFrame(au10Update: Au10Update, faces: List<Au10Face>?): Boolean {
        val width = au10Update.bitmap?.width ?: au10Update.image?.width ?: 0
        val height = au10Update.bitmap?.height ?: au10Update.image?.height ?: 0
        val problem = when {
            faces.isNullOrEmpty() -> STATUS_NO_FACE to R.string.au10_pfl_face_not_detected
            faces.size > 1 -> STATUS_TOO_MANY_FACES to R.string.au10_pfl_too_many_faces
            else -> {
                val face = faces[0]
                val share = face.width / max(1, width)
                val centreX = face.position.x + face.width / 2
                val centreY = face.position.y + face.height / 2
                when {
                    share < MIN_FACE_SHARE -> STATUS_TOO_FAR to R.string.au10_pfl_face_too_far
                    share > MAX_FACE_SHARE -> STATUS_TOO_CLOSE to R.string.au10_pfl_face_too_close
                    abs(centreX - width / 2f) > width * MAX_CENTRE_OFFSET ||
                        abs(centreY - height / 2f) > height * MAX_CENTRE_OFFSET ->
                        STATUS_NOT_CENTRED to R.string.au10_pfl_position_face_in_center
                    else -> null
                }
            }
        } ?: return false
        goodFrames = 0
        updateStatus(problem.first, context.getString(problem.second))
        return true
    }

    /** Runs face detection on the frame's bitmap; onResult gets the usable faces, or null. */
    @Throws(MlKitException::class)
    fun detectFaces(au10Update: Au10Update, onResult: (List<Au10Face>?) -> Unit) {
        val detection = faceDetection ?: FaceDetectionController(context).also { faceDetection = it }
        var answered = false
        detection.detectFaces(InputImage.fromBitmap(au10Update.bitmap, 0)) { faces ->
            // only the first answer for a frame counts
            if (!answered) {
                answered = true
                onResult(faces)
            }
        }
    }

    /** Outlines the face on the frame; scale is the size of the picture the face was found on. */
    fun applyFaceQuad(au10Update: Au10Update, face: Au10Face, scale: Float) {
        val width = au10Update.bitmap?.width ?: Int.MAX_VALUE
        val height = au10Update.bitmap?.height ?: Int.MAX_VALUE
        val left = max(0f, face.position.x / scale)
        val top = max(0f, face.position.y / scale)
        val right = min(width.toFloat(), (face.position.x + face.width) / scale)
        val bottom = min(height.toFloat(), (face.position.y + face.height) / scale)
        au10Update.setQuad(PointF(left, top), PointF(right, top), PointF(right, bottom), PointF(left, bottom))
    }

    /** The next frame becomes the still picture. */
    fun triggerCapture() {
        captureRequested = true
    }

    /** Reports a status once when it changes (200 as a plain update, problems as error updates). */
    fun updateStatus(statusCode: Int, description: String) {
        if (statusCode == lastStatus) return
        lastStatus = statusCode
        val update = if (statusCode == STATUS_OK) FaceLivenessUpdate(statusCode, description) else createErrorUpdate(statusCode, description)
        post { listener?.onUpdate(update) }
    }

    /** A frame a detection judged, reported as the session's update. */
    fun onDetectionFrame(frame: FaceLivenessUpdate?) {
        frame ?: return
        lastStatus = frame.statusCode
        post { listener?.onUpdate(frame) }
    }

    open fun createErrorUpdate(statusCode: Int, description: String): FaceLivenessUpdate =
        FaceLivenessUpdate(statusCode, description)

    /**
     * The session's result: the still (and for camera sessions its saved picture, whole and
     * cropped to the face) handed to the listener; frames stop coming.
     */
    fun deliverResult(result: FeatureSessionResult) {
        val frame = result.frameData
        if (singleImage) {
            cropToQuad(frame)?.let { frame.bitmap = it }
        } else {
            frame.bitmap?.let { bitmap ->
                val dir = MediaUtils.getImageDirectory(context)
                val stamp = System.currentTimeMillis()
                MediaUtils.saveBitmap(bitmap, dir, "pfl_$stamp.jpg")?.let { result.imageRepresentation = JPEGRepresentation(it) }
                cropToQuad(frame)?.let { cropped ->
                    MediaUtils.saveBitmap(cropped, dir, "pfl_face_$stamp.jpg")?.let { result.croppedImageFile = java.io.File(it) }
                }
            }
        }
        stop()
        processing = false
        val snap = snapCallback
        post {
            snap?.onSnap(frame)
            listener?.onResult(result)
        }
    }

    fun reportError(error: ProtocolError) {
        post { listener?.onError(error) }
    }

    /** An evaluation answer of a detection service, written to the SDK's log. */
    fun logEvaluation(name: String, body: String, method: String, isError: Boolean) {
        ErrorLogger.logEvent(LogEvent(name, mapOf("method" to method, "body" to body, "error" to isError)))
    }

    private fun reportModelError() {
        if (modelErrorReported) return
        modelErrorReported = true
        reportError(MethodChannel(ERROR_MODEL, "The required model is not yet available. Please wait."))
    }

    private fun delayElapsed(): Boolean = System.currentTimeMillis() - startedAt >= delayMillis

    private fun cropToQuad(frame: Au10Update): Bitmap? {
        val bitmap = frame.bitmap ?: return null
        val rect = frame.quad?.rect ?: return null
        val left = rect.left.coerceIn(0, bitmap.width - 1)
        val top = rect.top.coerceIn(0, bitmap.height - 1)
        val width = min(rect.width(), bitmap.width - left)
        val height = min(rect.height(), bitmap.height - top)
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    private fun post(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    /** A frame given as a bitmap, handed on as a camera image of its size. */
    private class BitmapImageProxy(private val bitmap: Bitmap) : ImageProxy {
        private val timestamp = System.nanoTime()
        var closed = false
            private set

        override fun getImage(): Image? = null
        override fun getWidth(): Int = bitmap.width
        override fun getHeight(): Int = bitmap.height
        override fun getFormat(): Int = if (bitmap.config == Bitmap.Config.ARGB_8888) PixelFormat.RGBA_8888 else ImageFormat.UNKNOWN
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getRotationDegrees(): Int = 0
            override fun getTimestamp(): Long = timestamp
        }

        override fun close() {
            closed = true
        }
    }

    companion object {
        const val FRAMES_TO_CAPTURE = 3
        const val STATUS_RECORDING = 9
        const val STATUS_OK = 200
        const val STATUS_NO_FACE = 302
        const val STATUS_TOO_MANY_FACES = 303
        const val STATUS_TOO_FAR = 304
        const val STATUS_TOO_CLOSE = 305
        const val STATUS_NOT_CENTRED = 309
        const val ERROR_MODEL = 40
        /** The face's width as a share of the frame's. */
        const val MIN_FACE_SHARE = 0.2f
        const val MAX_FACE_SHARE = 0.8f
        /** How far (share of the frame) the face's centre may be from the frame's. */
        const val MAX_CENTRE_OFFSET = 0.2f
        private const val NO_STATUS = -1
    }
}
