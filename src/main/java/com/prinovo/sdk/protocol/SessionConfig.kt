package com.prinovo.sdk.protocol

import org.json.JSONObject

/**
 * The session a frame processor works for: it is told each frame's evaluation (null when the
 * frame got none) with a status (0 answered, 2 timed out, 8 failed).
 */
fun interface SessionConfig {
    fun onFrameResult(update: Au10Update, result: JSONObject?, status: Int)
}
