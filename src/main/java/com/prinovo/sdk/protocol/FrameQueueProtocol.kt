package com.prinovo.sdk.protocol

import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject

/**
 * A frame-processing loop (run on its own thread) fed through a queue; it tells config what each
 * frame gave.
 */
abstract class FrameQueueProtocol(var config: SessionConfig?) : Runnable {
    lateinit var queue: LinkedBlockingQueue<Au10Update>

    abstract fun configure(json: JSONObject)
    abstract fun enqueue(update: Au10Update)
    abstract fun release()
}
