/*
 * A Runnable worker that takes frame updates from a queue and sends each frame as a multipart
 * upload to a classification server. Each frame is converted to ARGB_8888, then cropped and scaled
 * down. The parsed result or an error code goes to the config's onFrameResult. configure supplies
 * the URL, token and session, so it has to run before frames are sent. The caller thread fills the
 * queue through enqueue while run drains it on the worker thread. release recycles the queued
 * bitmaps and detaches config, so frames still in progress report nothing after that.
 */
package com.prinovo.smartDocument.processing

import android.graphics.Bitmap
import android.graphics.Rect
import com.prinovo.sdk.frame.TaskQueue
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.network.MultipartRequest
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FrameQueueProtocol
import com.prinovo.sdk.protocol.SessionConfig
import com.prinovo.smartDocument.SmartDocumentUtils
import com.prinovo.smartDocument.usage.UsageMonitor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class FrameProcessor : FrameQueueProtocol {
    companion object {
        private const val TIMEOUT_KEY = "sdc_timeout"
        private const val MAX_DIMENSION = 480
    }

    private var serverUrl: String? = null
    private var sessionId: String? = null
    private var jwt: String? = null
    /**
     * Default request timeout, which configure replaces when the JSON holds sdc_timeout.
     */
    private var timeoutMs = 3000
    private var uploadFlag = "0"
    private var cropRect: Rect? = null

    constructor(config: SessionConfig?) : super(config) {
        queue = TaskQueue(1)
    }

    constructor(config: SessionConfig?, queue: LinkedBlockingQueue<Au10Update>) : super(config) {
        this.queue = queue
    }

    fun copyFrom(other: FrameProcessor) {
        serverUrl = other.serverUrl
        sessionId = other.sessionId
        jwt = other.jwt
        timeoutMs = other.timeoutMs
        uploadFlag = other.uploadFlag
        cropRect = other.cropRect
        // config is copied as well, so the replacement reports to the same callback as the
        // processor it replaces.
        config = other.config
    }

    override fun configure(json: JSONObject) {
        serverUrl = SmartDocumentUtils.getClassificationUrl(json)
        // getString throws JSONException when a key is missing, which leaves serverUrl set but
        // jwt, sessionId and the timeout unchanged; optInt keeps the current timeout when its key
        // is absent.
        jwt = json.getString("jwt")
        sessionId = json.getString("sessionId")
        timeoutMs = json.optInt(TIMEOUT_KEY, timeoutMs)
    }

    fun setCropRect(rect: Rect?) {
        cropRect = rect
    }

    override fun enqueue(update: Au10Update) {
        try {
            // A capture throws away frames still waiting, so it is handled next instead of behind
            // stream frames; if put is interrupted, the update is logged and dropped.
            if (update.isCapture) queue.clear()
            queue.put(update)
        } catch (ex: InterruptedException) {
            ErrorLogger.logException(ex)
        }
    }

    fun setUploadFlag(value: String) {
        uploadFlag = value
    }

    override fun run() {
        // Thread.interrupted clears the flag as it checks it. The 50 ms poll lets an interrupt
        // stop the loop soon even when no frames arrive.
        while (!Thread.interrupted()) {
            val update = try {
                queue.poll(50, TimeUnit.MILLISECONDS) ?: continue
            } catch (e: InterruptedException) {
                break
            }
            // A null bitmap throws here, which ends run for this processor; bitmaps that are
            // already recycled are skipped.
            var bitmap = update.bitmap!!
            if (bitmap.isRecycled) continue

            if (bitmap.config != Bitmap.Config.ARGB_8888) {
                // The copy belongs to this loop and is recycled below; the update's own bitmap is
                // never recycled here.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            }

            // Scale down so that the shorter side is at most MAX_DIMENSION
            val minDim = minOf(bitmap.width, bitmap.height)
            // For example, 1920x1080 gives minDim 1080 and a scale of 480/1080 ≈ 0.444, about
            // 853x480, while 640x360 keeps a scale of 1.0.
            val scale = if (MAX_DIMENSION < minDim) MAX_DIMENSION.toFloat() / minDim else 1.0f
            // The field is read once so that the null flag and the rectangle passed to
            // cropAndScale agree even if setCropRect runs at the same time.
            val cropCopy = cropRect
            val output = SmartDocumentUtils.cropAndScale(
                bitmap,
                cropCopy == null,
                cropCopy,
                scale,
                scale,
                MAX_DIMENSION
            )
            if (output == null) {
                if (bitmap != update.bitmap) bitmap.recycle()
                continue
            }

            // The uncropped, unscaled bitmap is passed so that object locations in the result can
            // be mapped back to it.
            processFrame(update, bitmap, output)
            // cropAndScale may return its input, so the output is recycled only when it is a
            // separate bitmap.
            if (output != bitmap) output.recycle()
            if (bitmap != update.bitmap) bitmap.recycle()
        }
    }

    private fun processFrame(update: Au10Update, original: Bitmap, processed: Bitmap) {
        val fields = HashMap<String, String>()
        val usage = UsageMonitor.getInstance()
        if (usage != null) {
            // Attaches the usage monitor's event JSON to every upload.
            fields["event-data"] = usage.buildBiEventJson()
        }

        try {
            val multipart = MultipartRequest(
                serverUrl,
                "UTF-8",
                jwt,
                sessionId,
                "3.7.2",
                0,
                timeoutMs,
                fields
            )
            multipart.addFormField("width", "${processed.width}")
            multipart.addFormField("height", "${processed.height}")
            multipart.addFormField("isUpload", uploadFlag)
            multipart.addFormField("api-version", "1.0")
            multipart.addFilePart("frame", "tmp", SmartDocumentUtils.toJpegStream(processed))

            val response = multipart.execute()
            val body = response.body()
            // An empty body sends no callback at all for this frame.
            if (body.isNotEmpty()) {
                ErrorLogger.logMessage("Doc response: $body")
                // A 408 status or a body that is not valid JSON still reports code 0, with a null
                // result.
                val result = if (response.statusCode() != HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    try {
                        JSONObject(body)
                    } catch (ignored: Exception) {
                        null
                    }
                } else {
                    null
                }
                SmartDocumentUtils.scaleObjectLocation(result, original, MAX_DIMENSION)
                config?.onFrameResult(update, result, 0)
            }
        } catch (e: SocketTimeoutException) {
            config?.onFrameResult(update, null, 2)
        } catch (e: IOException) {
            config?.onFrameResult(update, null, 8)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            config?.onFrameResult(update, null, 8)
        }
    }

    /**
     * Frees the queued frames and sets config to null, which turns later onFrameResult calls into
     * no-ops.
     */
    override fun release() {
        if (queue != null) {
            for (update in queue) {
                update.bitmap?.recycle()
                update.rawData = null
            }
            queue.clear()
        }
        config = null
    }
}
