/*
 * Checks whether a face in the camera feed is covered by a helmet by sending a cropped JPEG of the
 * head area to a remote check endpoint read from the session config. Live frames with a usable
 * face go through onFacesDetected, which queues a network check on a single-thread executor. On
 * the first helmet hit, it stores that frame and triggers a capture. processFrame handles one
 * update: it reuses the stored result when a helmet was already confirmed, and otherwise runs a
 * check through scheduleDetection with a bounded retry. Both paths widen the face quad with
 * expandQuad and crop with requestHelmetCheck, and helmetConfirmed and lastHelmetFrame carry the
 * result from one path to the other.
 */
package com.prinovo.faceliveness.feature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.prinovo.faceliveness.FaceLivenessUpdate
import com.prinovo.faceliveness.HelmetDetectionFrame
import com.prinovo.faceliveness.HelmetDetectionResult
import com.prinovo.faceliveness.R
import com.prinovo.faceliveness.detector.face.Au10Face
import com.prinovo.faceliveness.events.SessionEventLogger
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.commons.MethodChannel
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.ImageProcessor
import com.prinovo.sdk.network.MultipartRequest
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.Author
import com.google.mlkit.common.MlKitException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

internal class HelmetDetector(context: Context, owner: LifecycleOwner) : BaseFaceLivenessDetector(context, owner) {

    /**
     * Request credentials and endpoint, filled by readSessionConfig and sent with every helmet
     * check.
     */
    private var jwt: String? = null
    private var sessionId: String? = null
    private var apiUrl: String? = null
    /**
     * Per-request timeout; 3000 when the config has no timeout key.
     */
    private var timeoutMs: Int = DEFAULT_TIMEOUT_MS
    private var cancelled = false
    /**
     * When true, processFrame delivers a default frame without a network check if no face is
     * found; readSessionConfig defaults it to true when the key is absent.
     */
    private var detectFaceOnManualCapture: Boolean = false

    /**
     * One thread, so checks run one at a time in submission order, and a retry resubmitted from
     * inside a task queues behind whatever is already waiting.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val pendingTasks = arrayListOf<Future<*>>()
    private var lastHelmetFrame: HelmetDetectionFrame? = null
    /**
     * Set in the same task that stores lastHelmetFrame, so processFrame can dereference
     * lastHelmetFrame whenever this is true; only startSession clears it.
     */
    private var helmetConfirmed: Boolean = false

    /**
     * Counts failed scheduled checks across the whole session, not per frame; only startSession
     * resets it.
     */
    private var retryCount = 0

    companion object {
        private const val TIMEOUT_KEY = "timeout"
        private const val DEFAULT_TIMEOUT_MS = 3000
        private const val MAX_IMAGE_SIZE = 480
        private const val MAX_RETRIES = 3
    }

    /**
     * Returns null for a null config or a missing urlApi key; the JSONException thrown by get is
     * logged instead of propagated.
     */
    private fun buildCheckUrl(config: JSONObject?): String? = if (config != null) try {
        config.get("urlApi").toString() + "/helmet/v1/check"
    } catch (ex: JSONException) {
        ErrorLogger.logError(ex)
        null
    } else null

    /**
     * getString throws JSONException when jwt or sessionId is missing, while the URL and the
     * optional keys fall back quietly.
     */
    private fun readSessionConfig(config: JSONObject) {
        apiUrl = buildCheckUrl(config)
        jwt = config.getString("jwt")
        sessionId = config.getString("sessionId")
        timeoutMs = config.optInt(TIMEOUT_KEY, DEFAULT_TIMEOUT_MS)
        detectFaceOnManualCapture = config.optBoolean("detectFaceOnManualCapture", true)
    }

    override fun startSession(config: JSONObject?, author: Author?, cameraPreviewContainer: ViewGroup?) {
        // A null config throws NullPointerException here; the flags are reset before the base
        // session starts, so it begins with no confirmed helmet and a fresh retry budget.
        readSessionConfig(config!!)
        helmetConfirmed = false
        retryCount = 0
        super.startSession(config, author, cameraPreviewContainer)
    }

    /**
     * Refreshes the request settings only; helmetConfirmed and retryCount keep their current
     * values.
     */
    override fun startWithConfig(update: Au10Update, config: JSONObject, author: Author) {
        readSessionConfig(config)
        super.startWithConfig(update, config, author)
    }

    override fun processFrame(au10Update: Au10Update) {
        val originalBitmap = au10Update.bitmap
        // Faces are searched on a half-size copy; passing 0.5 to applyFaceQuad maps the found face
        // back onto the full-size update before expandQuad clamps it to the original width.
        val scaledBitmap = ImageProcessor.scale(originalBitmap, 0.5f)
        val scaledUpdate = Au10Update(scaledBitmap)

        try {
            detectFaces(scaledUpdate) { faces ->
                scaledUpdate.bitmap.recycle()

                if (!faces.isNullOrEmpty()) {
                    applyFaceQuad(au10Update, faces[0], 0.5f)
                    expandQuad(au10Update, originalBitmap.width)
                }

                // A helmet was already seen on a live frame, so its scores are copied into a frame
                // for this update and delivered without a new request.
                if (helmetConfirmed) {
                    val confirmedFrame = HelmetDetectionFrame(au10Update).apply {
                        noneScore = lastHelmetFrame!!.noneScore
                        isHelmet = lastHelmetFrame!!.isHelmet
                        hatScore = lastHelmetFrame!!.hatScore
                        helmetScore = lastHelmetFrame!!.helmetScore
                        result = true
                        SessionEventLogger.logHelmetResult(lastHelmetFrame!!.isHelmet)
                    }
                    deliverResult(HelmetDetectionResult(confirmedFrame))
                    return@detectFaces
                }

                // With the face requirement on, an update with no face gets a default frame
                // instead of a request.
                if (detectFaceOnManualCapture) {
                    if (faces.isNullOrEmpty()) {
                        deliverResult(HelmetDetectionResult(buildFrame(au10Update)))
                    } else {
                        scheduleDetection(au10Update)
                    }
                } else {
                    scheduleDetection(au10Update)
                }
            }
        } catch (ex: MlKitException) {
            // The model error is reported only once, however many frames fail this way.
            if (!modelErrorReported) {
                modelErrorReported = true
                reportError(MethodChannel(40, "The required model is not yet available. Please wait."))
            }
        }
    }

    override fun onFacesDetected(au10Update: Au10Update, faces: List<Au10Face>?) {
        // No task will run for a skipped or offline frame, so the image and the processing flag
        // are released here.
        if (shouldSkipFrame(au10Update, faces) || Au10xCore.isOffline()) {
            setProcessing(false)
            au10Update.image.close()
            return
        }

        pendingTasks.add(executor.submit {
            try {
                // Coordinates are full-size here (scale 1), and the quad's right edge is clamped
                // to the shorter image side.
                applyFaceQuad(au10Update, faces!![0], 1f)
                expandQuad(au10Update, min(au10Update.image.width, au10Update.image.height))
                val detectionFrame = requestHelmetCheck(au10Update)
                onDetectionFrame(detectionFrame)
                updateStatus(200, appContext().getString(R.string.au10_pfl_hold_steady))

                // Only the first helmet-positive frame triggers a capture; the isCaptureTriggered
                // guard stops tasks still queued behind it from triggering again, and a null frame
                // means the response body was empty.
                if (detectionFrame != null && detectionFrame.isHelmet && !isCaptureTriggered()) {
                    setCaptureTriggered(true)
                    helmetConfirmed = true
                    lastHelmetFrame = detectionFrame
                    triggerCapture()
                }
            } catch (t: Throwable) {
                ErrorLogger.logError(t)
            }
            au10Update.image.close()
            setProcessing(false)
        })
    }

    override fun release() {
        super.release()
        // Runs after the base release; shutdownNow interrupts a running check and drops the queued
        // ones.
        executor.shutdownNow()
    }

    private fun cancelPending() {
        pendingTasks.forEach { it.cancel(true) }
        pendingTasks.clear()
        cancelled = true
    }

    private fun scheduleDetection(update: Au10Update) {
        // Each failure resubmits the same update until retryCount reaches 3, e.g. from 0: fail to
        // 1 and retry, fail to 2 and retry, fail to 3 and deliver a default frame; the counter is
        // not reset per call, so later calls in the session get fewer retries.
        pendingTasks.add(executor.submit {
            try {
                val detectionFrame = requestHelmetCheck(update)
                if (detectionFrame != null) {
                    SessionEventLogger.logHelmetResult(detectionFrame.isHelmet)
                }
                // An empty response body yields null, which falls back to a default frame.
                deliverResult(HelmetDetectionResult(detectionFrame ?: buildFrame(update)))
            } catch (t: Throwable) {
                ErrorLogger.logError(t)
                retryCount++
                if (retryCount < MAX_RETRIES) {
                    scheduleDetection(update)
                } else {
                    deliverResult(HelmetDetectionResult(buildFrame(update)))
                }
            }
        })
    }

    private fun buildFrame(update: Au10Update): HelmetDetectionFrame {
        val frame = HelmetDetectionFrame(update)
        // The helmet-result event is skipped once a helmet is confirmed, because processFrame logs
        // that case itself.
        if (!helmetConfirmed) {
            SessionEventLogger.logHelmetResult(frame.isHelmet)
        }
        return frame
    }

    private fun requestHelmetCheck(update: Au10Update): HelmetDetectionFrame? {
        // Without a bitmap there is nothing to send, and callers treat null as no answer.
        val sourceBitmap = update.bitmap ?: return null
        val quad = update.quad
        val bounds = quad?.rect

        // Crops to the quad's bounding rectangle, or takes the whole bitmap when there is no quad.
        var croppedBitmap = Bitmap.createBitmap(
            sourceBitmap,
            if (quad == null || bounds == null) 0 else bounds.left,
            if (quad == null || bounds == null) 0 else bounds.top,
            if (quad == null || bounds == null) sourceBitmap.width else bounds.width(),
            if (quad == null || bounds == null) sourceBitmap.height else bounds.height()
        )

        // Downscales so the shorter side becomes 480 and keeps the aspect ratio, e.g. a 960x1280
        // crop gets scale 0.5 and becomes 480x640.
        if (croppedBitmap.width.coerceAtMost(croppedBitmap.height) > MAX_IMAGE_SIZE) {
            val scale = MAX_IMAGE_SIZE.toFloat() / min(croppedBitmap.width, croppedBitmap.height)
            croppedBitmap = Bitmap.createScaledBitmap(
                croppedBitmap,
                (croppedBitmap.width * scale).toInt(),
                (croppedBitmap.height * scale).toInt(),
                true
            )
        }

        val request = MultipartRequest(apiUrl, "UTF-8", jwt, sessionId, "3.7.2", 0, timeoutMs)
        request.addFormField("sessionId", sessionId)
        // The JPEG (quality 90) is copied into an in-memory stream, so the bitmap can be recycled
        // right after.
        request.addFilePart("file", "tmp", croppedBitmap.toJpegStream())

        // createBitmap can return the source itself for a full-size crop; the identity check keeps
        // the update's own bitmap from being recycled.
        if (croppedBitmap != sourceBitmap) {
            croppedBitmap.recycle()
        }

        // Runs on the executor thread, so this blocking call holds up any checks queued behind it.
        val responseBody = request.execute().bodyAsString()
        var detectionFrame: HelmetDetectionFrame? = null
        if (responseBody.isNotEmpty()) {
            ErrorLogger.logMessage("response: $responseBody")
            logEvaluation("HelmetEvaluationResult", responseBody, "getResultForFrame", false)
            detectionFrame = HelmetDetectionFrame(update)
            parseResponse(detectionFrame, responseBody)
        }
        return detectionFrame
    }

    private fun Bitmap.toJpegStream(): InputStream {
        val outputStream = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        return ByteArrayInputStream(outputStream.toByteArray())
    }

    /**
     * Missing fields default to false or 0, and any parsable body is marked as a successful result
     * with status 200; a body that is not JSON throws JSONException to the caller, which
     * scheduleDetection counts as a failed attempt.
     */
    private fun parseResponse(frame: HelmetDetectionFrame, body: String) {
        val json = JSONObject(body)
        frame.isHelmet = json.optBoolean("isHelmet", false)
        frame.noneScore = json.optLong("noneScore", 0L)
        frame.hatScore = json.optLong("hatScore", 0L)
        frame.helmetScore = json.optLong("helmetScore", 0L)
        frame.result = true
        frame.statusCode = 200
        frame.statusDescription = appContext().getString(R.string.au10_pfl_hold_steady)
    }

    // Widens the face quad sideways and upwards so the whole head is covered.
    private fun expandQuad(update: Au10Update, containerWidth: Int) {
        // For a rect of left 100, top 150, right 300 and bottom 450 (width 200, height 300), the
        // new quad spans x 50 to 350 and y 50 to 450, as long as containerWidth is at least 350.
        val bounds = update.quad.rect
        val topLeft = PointF(
            max(bounds.left - bounds.width() / 4, 0).toFloat(),
            max(0, bounds.top - bounds.height() / 3).toFloat()
        )
        val topRight = PointF(
            min(bounds.right + bounds.width() / 4, containerWidth).toFloat(),
            max(0, bounds.top - bounds.height() / 3).toFloat()
        )
        val bottomLeft = PointF(
            max(bounds.left - bounds.width() / 4, 0).toFloat(),
            bounds.bottom.toFloat()
        )
        val bottomRight = PointF(
            min(bounds.right + bounds.width() / 4, containerWidth).toFloat(),
            bounds.bottom.toFloat()
        )
        update.setQuad(topLeft, topRight, bottomRight, bottomLeft)
    }

    /**
     * Error updates are built as HelmetDetectionFrame, so consumers receive the same type as for
     * normal results.
     */
    override fun createErrorUpdate(statusCode: Int, description: String): FaceLivenessUpdate {
        return HelmetDetectionFrame(statusCode, description)
    }
}
