package com.prinovo.sdk.frame

import com.prinovo.sdk.protocol.Au10Update
import java.util.concurrent.LinkedBlockingQueue

/**
 * A bounded queue of frames waiting to be processed; with capacity 1 only the newest waits.
 */
class TaskQueue(capacity: Int) : LinkedBlockingQueue<Au10Update>(capacity) {

    /** Adds the frame, dropping the oldest waiting one when full, so a put never blocks the camera. */
    override fun put(e: Au10Update) {
        while (!offer(e)) poll()
    }
}
