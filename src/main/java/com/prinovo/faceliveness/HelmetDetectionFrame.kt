package com.prinovo.faceliveness

import com.prinovo.sdk.protocol.Au10Update

/**
 * A frame judged by the helmet service: whether a helmet is worn and the scores (0..100) for no
 * head cover, a hat and a helmet. result is true once the service answered for it.
 */
class HelmetDetectionFrame : FaceLivenessUpdate {
    var isHelmet: Boolean = false
    var noneScore: Long = 0L
    var hatScore: Long = 0L
    var helmetScore: Long = 0L
    var result: Boolean = false

    constructor(frame: Au10Update) : super(frame)

    constructor(statusCode: Int, statusDescription: String?) : super(statusCode, statusDescription)
}
