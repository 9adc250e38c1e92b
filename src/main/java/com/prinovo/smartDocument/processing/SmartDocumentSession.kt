/*
 * Runs one document capture. Camera bitmaps enter through deliverBitmap and go to a
 * DocumentProcessor. Its answers come back through onFrameResult, which judges each frame, reports
 * it on the main thread and moves the capture state. finishCapture saves the images and reads
 * barcodes before it delivers the result. The fields active, state and captureInFlight are written
 * by both the frame thread and the answer thread. start must run before frames are accepted, and
 * release ends everything.
 */
package com.prinovo.smartDocument.processing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.ViewGroup
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LifecycleOwner
import com.prinovo.sdk.commons.JPEGRepresentation
import com.prinovo.sdk.commons.MediaUtils
import com.prinovo.sdk.commons.SessionFailure
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.flow.model.Deferred
import com.prinovo.sdk.frame.FrameCallback
import com.prinovo.sdk.frame.FrameConsumer
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.Author
import com.prinovo.sdk.protocol.FailureUpdate
import com.prinovo.sdk.protocol.FeatureSessionListener
import com.prinovo.sdk.protocol.ProtocolError
import com.prinovo.sdk.protocol.SessionConfig
import com.prinovo.sdk.stability.StabilityDetector
import com.prinovo.sdk.stability.StabilityListener
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame
import com.prinovo.smartDocument.SmartDocumentResult
import com.prinovo.smartDocument.SmartDocumentUtils
import com.prinovo.smartDocument.detector.BarcodeDetectorFacade
import com.prinovo.smartDocument.usage.UsageMonitor
import org.json.JSONObject
import java.io.File

/**
 * A document capture session. Camera frames go to the classification service (DocumentProcessor);
 * each answer is judged (document found, whole, not too far or close) and reported as an update.
 * While the device holds still, a good frame starts the capture and the next good frame, at least
 * totalDelay() later, is taken: saved as a JPEG with a cropped copy, its barcodes read, and handed
 * over as the result. Frames that get no answer RETRY_LIMIT times in a row end the session with a
 * failure. A gallery image (processImage) is judged once and taken when it shows a document.
 */
open class SmartDocumentSession(context: Context?, owner: LifecycleOwner?) : SessionConfig, FrameConsumer, Deferred {

    /**
     * All file and system work uses this context. When it is null, setup, the usage monitor, the
     * frame consumer registration and image saving are each skipped.
     */
    private val appContext: Context? = context?.applicationContext ?: context
    private val author = Author(owner)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val barcodes = BarcodeDetectorFacade()
    private var processor: DocumentProcessor? = null
    private var listener: FeatureSessionListener? = null
    private var frameCallback: FrameCallback? = null
    private var stability: StabilityDetector? = null
    private var deviceStable = true
    private var rectOfInterest: Rect? = null
    @Volatile private var active = false
    @Volatile private var state = CaptureState.AVAILABLE_0
    private var captureStartedAt = 0L
    private var failuresInRow = 0
    /** A capture frame is with the service: later frames wait so they do not replace it. */
    @Volatile private var captureInFlight = false
    private var galleryListener: FeatureSessionListener? = null

    // --- what subclasses change -------------------------------------------------------------

    open fun setup(json: JSONObject?, lifecycleOwner: Author?, container: ViewGroup?) {
        // Any earlier detector is released before a new one replaces it. The listener marks the
        // device as still only for STATE_STABLE, and any other state counts as moving.
        val context = appContext ?: return
        stability?.release()
        stability = StabilityDetector(context, json, StabilityListener { s -> deviceStable = s == StabilityDetector.STATE_STABLE })
        // Without an accelerometer the device counts as still.
        deviceStable = !stability!!.start()
    }

    /** A camera frame on its way to the classification service. */
    open fun onUpdate(update: Au10Update) {
        processor?.onUpdate(update)
    }

    /** The frame the capture is taken from. */
    open fun onFinalUpdate(update: Au10Update) {
        update.isCapture = true
    }

    open fun createResult(update: Au10Update): SmartDocumentResult = SmartDocumentResult(update)

    open fun createCaptureResult(update: Au10Update, status: Boolean): SmartDocumentResult = SmartDocumentResult(update, status)

    open fun createFrame(update: Au10Update): SmartDocumentFeatureSessionFrame = SmartDocumentFeatureSessionFrame(update)

    override fun featureType(): Deferred.FeatureType = Deferred.FeatureType.SMART_DOCUMENT

    /** How long a capture holds before the picture is taken. */
    open fun captureDelay(): Long = 0L

    open fun totalDelay(): Long = captureDelay()

    open fun onSessionFailure(deferredObject: SessionFailure) {
        reportFailure(FailureUpdate(deferredObject.details()))
        val error = ProtocolError(deferredObject.code, deferredObject.details())
        deliver { listener?.onError(error) }
    }

    fun reportFailure(update: FailureUpdate) {
        deliver { listener?.onUpdate(update) }
    }

    /** Judges the frame from its evaluation: status GOOD when the document can be taken. */
    open fun processFrame(
        frame: SmartDocumentFeatureSessionFrame,
        message: String,
        avgSimilarity: Float,
        avgLikelihood: Float,
        idRect: Rect?,
        whiteAVG: Float,
        whiteCounter: Float
    ) {
        val bitmap = frame.bitmap
        val ok = frame.hasResult() && SmartDocumentUtils.updateFrameStatus(frame, Size(bitmap.width, bitmap.height), false)
        frame.status = if (ok) SmartDocumentFeatureSessionFrame.GOOD_IMAGE_QUALITY else SmartDocumentFeatureSessionFrame.BAD_IMAGE_QUALITY
    }

    open fun shouldCapture(frame: SmartDocumentFeatureSessionFrame, size: Size): Boolean =
        frame.status == SmartDocumentFeatureSessionFrame.GOOD_IMAGE_QUALITY &&
            frame.idStatus == SmartDocumentFeatureSessionFrame.GOOD_IMAGE_QUALITY

    // --- what the feature manager calls -----------------------------------------------------

    fun start(config: JSONObject, listener: FeatureSessionListener, options: JSONObject?) {
        this.listener = listener
        // The state and counters are reset after the processor starts and before the session
        // registers as the core's frame consumer. Frames are only accepted once active is true.
        appContext?.let { UsageMonitor.getInstance()?.initialize(it, Au10xCore.getSessionClaims().clientOrganizationId) }
        setup(config, author, null)
        startProcessor(config)
        state = CaptureState.AVAILABLE_0
        failuresInRow = 0
        captureInFlight = false
        active = true
        appContext?.let { Au10xCore.getInstance(it).setFrameConsumer(this) }
    }

    private fun startProcessor(config: JSONObject) {
        // Any running processor is stopped first, so only one worker feeds onFrameResult.
        processor?.onStop()
        processor = DocumentProcessor(this).also {
            it.onConfig(config)
            it.onRectChanged(rectOfInterest)
            it.start(appContext)
        }
    }

    /** Judges one picked image and hands over the result (or an error) to the listener. */
    fun processImage(update: Au10Update, config: JSONObject, listener: FeatureSessionListener, context: Context) {
        // The picked image is marked as a capture frame. Its answer is handled by the gallery
        // branch of onFrameResult, which clears galleryListener, so that listener is told exactly
        // once.
        galleryListener = listener
        startProcessor(config)
        update.isCapture = true
        processor?.onUpdate(update)
    }

    fun isAvailable(): Boolean = true

    fun setActive(isActive: Boolean) {
        active = isActive
        // Frames are ignored while the session is inactive, and the stability detector is paused
        // as well.
        if (!isActive) stability?.pause()
    }

    fun clear() {
        state = CaptureState.AVAILABLE_0
        captureInFlight = false
        failuresInRow = 0
        processor?.clearQueue()
    }

    fun closeCamera() {
        active = false
        appContext?.let { Au10xCore.getInstance(it).setFrameConsumer(null) }
    }

    fun release() {
        closeCamera()
        UsageMonitor.getInstance()?.flush()
        processor?.onStop()
        processor = null
        stability?.release()
        stability = null
        barcodes.destroy()
        listener = null
        galleryListener = null
    }

    fun getRectOfInterest(): Rect? = rectOfInterest

    fun setRectOfInterest(rect: Rect?) {
        rectOfInterest = rect
        processor?.onRectChanged(rect)
    }

    // --- frames in ----------------------------------------------------------------------------

    override fun setListener(listener: FrameCallback?) {
        frameCallback = listener
    }

    override fun deliverProxy(image: ImageProxy) {
        val bitmap = SmartDocumentUtils.imageProxyToBitmap(image)
        // The proxy is closed straight after conversion, so the camera can deliver its next image.
        // A failed conversion drops the frame.
        image.close()
        bitmap?.let { deliverBitmap(it) }
    }

    override fun deliverBitmap(bitmap: Bitmap) {
        // Frames are dropped while the capture frame is being answered, so nothing overtakes it.
        // For example, if captureStartedAt is 1000 ms and totalDelay() is 500, a frame at 1400 ms
        // goes out as a normal frame and the first frame at 1500 ms or later becomes the capture
        // frame.
        if (!active || state == CaptureState.FINISH || captureInFlight) return
        val update = Au10Update(bitmap)
        if (state == CaptureState.CAPTURING && System.currentTimeMillis() - captureStartedAt >= totalDelay()) {
            onFinalUpdate(update)
            captureInFlight = true
        }
        onUpdate(update)
    }

    // --- answers of the classification service (worker thread) -------------------------------

    override fun onFrameResult(update: Au10Update, result: JSONObject?, status: Int) {
        // Clearing this flag lets frames flow again. If the capture frame gets no answer, the
        // state stays CAPTURING, so the next frame becomes the capture frame.
        if (update.isCapture) captureInFlight = false
        val gallery = galleryListener
        val frame = createFrame(update)
        if (result != null) {
            try {
                // If the evaluation cannot be applied, only the exception is logged, and the frame
                // is judged without it.
                SmartDocumentUtils.applyEvaluation(frame, result.toString(), 1f, 1f, null, 1f, 1f)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
        // The base processFrame reads only the frame, so the other arguments matter only to
        // overrides.
        processFrame(frame, "", 0f, 0f, frame.quad?.rect, 0f, 0f)
        val bitmap = frame.bitmap
        val good = shouldCapture(frame, Size(bitmap.width, bitmap.height))
        UsageMonitor.getInstance()?.recordEvent(frame.idStatus, good,
            if (gallery != null) UsageMonitor.FrameSource.GALLERY else if (update.isCapture) UsageMonitor.FrameSource.CAPTURE else UsageMonitor.FrameSource.STREAM, true)

        if (gallery != null) {
            galleryListener = null
            if (result == null) {
                gallery.onError(ProtocolError(status, "The image could not be checked"))
            } else if (good) {
                gallery.onResult(createResult(frame))
            } else {
                gallery.onError(ProtocolError(frame.idStatus, "No complete document found in the image"))
            }
            return
        }

        // a capture frame sent while the finished one was being answered: the capture is taken
        if (state == CaptureState.FINISH) return
        // Frames that get no answer count toward RETRY_LIMIT. Any answered frame resets the count,
        // so only consecutive misses end the session.
        if (result == null) {
            if (++failuresInRow >= SmartDocumentFeatureManager.RETRY_LIMIT) {
                active = false
                onSessionFailure(SessionFailure(status, "The document service did not answer"))
            }
            return
        }
        failuresInRow = 0
        frameCallback?.onFrameProcessed(frame)
        // Each answered frame reaches the frame callback on this thread and reaches the listener
        // on the main thread.
        deliver { listener?.onUpdate(frame) }

        val previous = state
        val next = if (previous == CaptureState.CAPTURING && !update.isCapture) {
            // frames sent before the capture was due do not end it
            if (good) CaptureState.CAPTURING else CaptureState.AVAILABLE_0
        } else {
            // The device's stillness is passed as 1 or 0, together with the frame's verdict and
            // the current state.
            SmartDocumentUtils.nextCaptureState(if (deviceStable) 1 else 0, good, previous)
        }
        // The start time is stamped only when the state moves into CAPTURING. Staying in CAPTURING
        // keeps the earlier time.
        if (next == CaptureState.CAPTURING && previous != CaptureState.CAPTURING) {
            frame.setPreCaptureFrame()
            captureStartedAt = System.currentTimeMillis()
        }
        if (next == CaptureState.FINISH && !good) {
            // the capture frame failed its checks: start over
            state = CaptureState.AVAILABLE_0
            return
        }
        state = next
        if (next == CaptureState.FINISH) finishCapture(frame)
    }

    private fun finishCapture(frame: SmartDocumentFeatureSessionFrame) {
        // The session is made inactive before saving, so no further frames are accepted while the
        // images and barcodes are produced.
        active = false
        val result = createCaptureResult(frame, true)
        val context = appContext
        if (context != null) {
            val dir = MediaUtils.getImageDirectory(context)
            val stamp = System.currentTimeMillis()
            // If either save returns null, that file is left off the result, and the result is
            // still delivered.
            MediaUtils.saveBitmap(frame.bitmap, dir, "$stamp.jpg")?.let { result.imageRepresentation = JPEGRepresentation(it) }
            cropToDocument(frame)?.let { cropped ->
                MediaUtils.saveBitmap(cropped, dir, "${stamp}_cropped.jpg")?.let { result.croppedImageFile = File(it) }
            }
        }
        // The result is delivered only from the barcode callback. When the scan returns null, the
        // frame's existing barcodes are kept.
        barcodes.detect(frame) { found ->
            if (found != null) frame.barcodes = ArrayList(found)
            SmartDocumentUtils.barcodesToJson(frame.barcodes)?.let { result.putData("optionalData", it) }
            deliver { listener?.onResult(result) }
        }
    }

    private fun cropToDocument(frame: SmartDocumentFeatureSessionFrame): Bitmap? {
        val bitmap = frame.bitmap
        val rect = frame.quad?.rect ?: return null
        // The bounds are clipped to the bitmap, and the crop is skipped when there is no quad or
        // no overlap.
        val bounds = SmartDocumentUtils.intersect(rect, Rect(0, 0, bitmap.width, bitmap.height)) ?: return null
        return Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height())
    }

    private fun deliver(action: () -> Unit) {
        // Every listener call is posted to the main looper, whichever thread it comes from.
        mainHandler.post(action)
    }
}
