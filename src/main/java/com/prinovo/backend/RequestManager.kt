/*
 * send checks the preconditions on the caller's thread and reports failures to the callback right
 * away. It then queues execute on one daemon thread. execute builds a JSON payload and a multipart
 * upload, and reports telemetry for ID-verification uploads. It maps the answer to a request id or
 * a FeatureSessionError. A generation counter, bumped by cancel, drops results of earlier sends
 * when they reach the main thread.
 */
package com.prinovo.backend

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.prinovo.backend.base.BaseRequestFactory
import com.prinovo.backend.factory.IDVRequest
import com.prinovo.backend.payload.PayloadBuilder
import com.prinovo.backend.telemetry.FlowType
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.network.MultipartRequest
import com.prinovo.sdk.protocol.FeatureSessionError
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Sends back-end requests one at a time: checks the request has what it needs, builds its payload,
 * uploads it with its images to the session's API and tells the callback (on the main thread) the
 * request id the server answered, or the error. A cancelled request tells nobody.
 */
internal class RequestManager private constructor() {
    /**
     * A single thread, so queued requests run strictly one after another.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "Au10Backend").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only the latest submitted future. Earlier ones still queued are not interrupted by cancel;
     * their results are dropped by the generation check.
     */
    private var running: Future<*>? = null
    /**
     * Volatile because cancel bumps it on the caller's thread and the posted check reads it on the
     * main thread.
     */
    @Volatile private var generation = 0

    fun send(request: BaseRequestFactory, callback: BackendCallback) {
        // These early errors reach the callback synchronously on the caller's thread, not through
        // mainHandler.
        if (!Au10xCore.isPrepared()) {
            callback.onError(FeatureSessionError(Au10Backend.ERROR_SDK_NOT_PREPARED))
            return
        }
        if (!request.hasMinimumRequirement()) {
            val error = FeatureSessionError(Au10Backend.ERROR_REQUIREMENTS_NOT_MET)
            // E.g. missing types 5 and 6 give "missing step types [5, 6]".
            error.failureReason = "missing step types " + request.getMissingDataTypes()
            callback.onError(error)
            return
        }
        // Snapshot compared on the main thread; a cancel in between makes the two differ.
        val requestGeneration = generation
        running = executor.submit {
            val outcome = execute(request)
            mainHandler.post {
                if (requestGeneration != generation) return@post
                // Relies on execute returning exactly one non-null half of the pair.
                if (outcome.first != null) callback.onSuccess(outcome.first) else callback.onError(outcome.second!!)
            }
        }
    }

    fun cancel() {
        // Bumped before interrupting, so a result already posted is dropped as well.
        generation++
        running?.cancel(true)
        running = null
    }

    /**
     * First is the server's request id, second the error; exactly one is non-null.
     */
    private fun execute(request: BaseRequestFactory): Pair<String?, FeatureSessionError?> {
        val requestData = JSONObject()
        try {
            // A failed payload build is only logged; the missing requestPayload below turns it
            // into ERROR_PARSING_REQUEST.
            PayloadBuilder().populateRequest(request, requestData)
        } catch (e: IOException) {
            ErrorLogger.logException(e)
        }
        val payload = requestData.optJSONObject("requestPayload")
            ?: return Pair(null, FeatureSessionError(Au10Backend.ERROR_PARSING_REQUEST))
        return try {
            val multipart = MultipartRequest(
                Au10xCore.getSessionClaims().globalApiUrl + request.getPath(), "UTF-8",
                Au10xCore.getJwt(), Au10xCore.getSessionId(), Au10xCore.getSDKVersion(), 1, TIMEOUT_MS
            )
            multipart.addFormField("requestPayload", payload.toString())
            val isIdv = request is IDVRequest
            for (step in request.getSteps()) {
                // Types without a part name, such as 6 and 9, get no file part.
                val part = PART_NAMES[step.type] ?: continue
                // Steps without an image are skipped silently.
                val bytes = stepImage(step) ?: continue
                // Telemetry for ID document sides: type 1 is reported as the front, type 2 as the
                // back.
                if (isIdv && (step.type == 1 || step.type == 2)) BackendReporter.uploadSdc(step.type == 1)
                if (step.type == 3 && isIdv) BackendReporter.uploadPfl(FlowType.IDV_FLOW)
                // The file name follows the part, e.g. type 1 is sent as "page0.jpg".
                multipart.addFilePart(part, "$part.jpg", bytes.inputStream())
            }
            val response = multipart.execute()
            if (isIdv) {
                // Response telemetry is sent whether or not the upload succeeded.
                if (request.hasRequestType(1)) BackendReporter.uploadSdcResponse(true, response.statusCode())
                if (request.hasRequestType(2)) BackendReporter.uploadSdcResponse(false, response.statusCode())
            }
            if (response.isSuccessful()) {
                // A success body that is not JSON throws here and ends in the catch below as
                // ERROR_MEDIA_UPLOAD_FAILED.
                val requestId = JSONObject(response.body()).optString("requestId")
                // optString gives "" when requestId is absent, which counts as an unreadable
                // answer.
                if (requestId.isEmpty()) Pair(null, FeatureSessionError(Au10Backend.ERROR_PARSING_RESPONSE))
                else Pair(requestId, null)
            } else {
                val error = FeatureSessionError(response.statusCode(), Au10Backend.ERROR_MEDIA_UPLOAD_FAILED)
                // The server's "error" field when the body is JSON, otherwise the raw body.
                error.failureReason = try {
                    JSONObject(response.body()).optString("error")
                } catch (e: Exception) {
                    response.body()
                }
                Pair(null, error)
            }
        } catch (e: Exception) {
            // Any failure, network errors included, becomes ERROR_MEDIA_UPLOAD_FAILED carrying the
            // exception's message.
            ErrorLogger.logException(e)
            val error = FeatureSessionError(Au10Backend.ERROR_MEDIA_UPLOAD_FAILED)
            error.failureReason = e.message
            Pair(null, error)
        }
    }

    /** The step's image as JPEG bytes: the saved file of a capture, or the face bitmap. */
    private fun stepImage(step: RequestStep): ByteArray? {
        // A face-image step (type 4) is compressed to JPEG at quality 90.
        step.bitmap?.let { bitmap ->
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            return out.toByteArray()
        }
        val result = step.stepData ?: return null
        // When the result has an image file, its bytes are used. If reading fails, the method
        // returns null without trying the frame bitmap.
        result.imageRepresentation?.let { image ->
            return try {
                image.bytes
            } catch (e: IOException) {
                ErrorLogger.log(e)
                null
            }
        }
        val bitmap = result.frameData?.bitmap ?: return null
        // A recycled bitmap cannot be compressed, so the step gets no image.
        if (bitmap.isRecycled) return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }

    companion object {
        private const val TIMEOUT_MS = 30000
        /**
         * Types 3 and 8 share the part name "photo".
         */
        private val PART_NAMES = mapOf(
            1 to "page0", 2 to "page1", 3 to "photo", 4 to "face", 5 to "supp", 7 to "passport", 8 to "photo", 10 to "voice"
        )
        /**
         * One shared instance; its generation and executor cover every caller.
         */
        private val shared by lazy { RequestManager() }

        fun getInstance(): RequestManager = shared
    }
}
