package com.prinovo.faceliveness

import com.prinovo.sdk.protocol.Au10Update

/**
 * A face-liveness session update: a status code (200 face fine, 3xx what is wrong with the face or
 * the device, 9 recording started, 12 session paused) with its description, on the frame it is
 * about when there is one.
 */
open class FaceLivenessUpdate : Au10Update {

    constructor(statusCode: Int, statusDescription: String?) : super() {
        this.statusCode = statusCode
        this.statusDescription = statusDescription
    }

    /** The frame's copy, keeping its bitmap, camera image and face quad. */
    constructor(frame: Au10Update) : super(frame)

    companion object {
        private val NAMES = mapOf(
            9 to "RecordingStarted",
            12 to "SessionPaused",
            200 to "FaceOk",
            301 to "DeviceHorizontal",
            302 to "FaceNotDetected",
            303 to "TooManyFaces",
            304 to "FaceTooFar",
            305 to "FaceTooClose",
            306 to "DeviceUnstable",
            309 to "FaceNotCentered",
            310 to "FaceOutOfFrameLeft",
            311 to "FaceOutOfFrameRight",
            312 to "FaceOutOfFrameTop",
            313 to "FaceOutOfFrameBottom",
            314 to "FaceLost",
            315 to "FacePositionChanged",
            316 to "FaceOccluded"
        )

        /** The update's name for logs and events; unknown codes read "Unknown(code)". */
        @JvmStatic
        fun getUpdateName(statusCode: Int): String = NAMES[statusCode] ?: "Unknown($statusCode)"
    }
}
