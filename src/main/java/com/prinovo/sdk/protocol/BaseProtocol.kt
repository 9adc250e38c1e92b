/*
 * Base for a session protocol: subclasses supply the availability check, start/stop, rectangle,
 * update, message and JSON config hooks, while this class keeps the ready, started and stopped
 * flags and a task queue that clearQueue empties.
 */
package com.prinovo.sdk.protocol

import android.content.Context
import android.graphics.Rect
import com.prinovo.sdk.frame.TaskQueue
import org.json.JSONException
import org.json.JSONObject

abstract class BaseProtocol(var config: SessionConfig?) {
    var isReady = false
    var isStarted: Boolean = false
    var isStopped: Boolean = false

    var queue: TaskQueue = TaskQueue(1)

    var fallbackConfig = config

    abstract fun isAvailable(context: Context): Boolean
    abstract fun onStart(context: Context?): Boolean?
    abstract fun onStop()

    abstract fun onRectChanged(rectangle: Rect?)
    abstract fun onUpdate(au10Update: Au10Update)
    abstract fun onMessage(message: String?)

    @Throws(JSONException::class)
    abstract fun onConfig(message: JSONObject?)

    fun setEnabled(enabled: Boolean) {
        isReady = enabled
    }

    fun start(context: Context?): Boolean? {
        // Set before onStart runs, so it stays true even when onStart returns false or null.
        isStarted = true
        return onStart(context)
    }

    fun clearQueue() {
        queue.clear()
    }
}
