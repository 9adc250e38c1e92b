/*
 * Runs frame classification on one background thread by passing session protocol callbacks to a
 * FrameProcessor. onStart applies the stored crop rectangle and submits the processor. onUpdate
 * puts each update in the processor's queue, but a capture update first cancels the running task
 * and swaps in a fresh processor that inherits the old one's settings. Configuration and the
 * upload flag go straight to the current processor, and onStop cancels the task and shuts the
 * executor down.
 */
package com.prinovo.smartDocument.processing

import android.content.Context
import android.graphics.Rect
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.BaseProtocol
import com.prinovo.sdk.protocol.SessionConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.json.JSONObject

class DocumentProcessor(config: SessionConfig?) : BaseProtocol(config) {
    /**
     * With one thread, a replacement processor submitted after cancel(true) starts only once the
     * interrupted one has left its loop.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var frameProcessor = FrameProcessor(config)
    private var task: Future<*>? = null
    /**
     * Kept here and handed over only in onStart; later changes don't reach a processor that is
     * already running.
     */
    private var cropRect: Rect? = null

    override fun onConfig(json: JSONObject?) {
        if (json != null) {
            frameProcessor.configure(json)
        }
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun onStop() {
        queue.clear()
        // cancel(true) interrupts the worker, which makes FrameProcessor.run leave its loop
        // through Thread.interrupted or the InterruptedException from poll.
        task?.cancel(true)
        executor.shutdownNow()
    }

    override fun onUpdate(update: Au10Update) {
        // A capture restarts processing with a new processor that takes over the current settings
        if (update.isCapture) {
            task?.cancel(true)
            val old = frameProcessor
            // copyFrom must run before release, because release sets the old processor's config to
            // null and recycles the bitmaps still in its queue.
            frameProcessor = FrameProcessor(config).also {
                it.copyFrom(old)
                old.release()
            }
            task = executor.submit(frameProcessor)
        }
        // On a capture this goes to the new processor, so the capture is the first frame it
        // handles.
        frameProcessor.enqueue(update)
    }

    override fun onStart(ctx: Context?): Boolean {
        cropRect?.let { frameProcessor.setCropRect(it) }
        task = executor.submit(frameProcessor)
        return true
    }

    override fun onRectChanged(rect: Rect?) {
        if (rect != null) {
            cropRect = rect
        }
    }

    override fun onMessage(message: String?) {
        if (message != null) {
            // Sent as the isUpload form field of every later upload.
            frameProcessor.setUploadFlag(message)
        }
    }
}
