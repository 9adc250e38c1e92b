/*
 * A throwable for face detection failures with an optional message.
 */
package com.ixsafen.android.sdk.capture.detector.face

internal class FaceDetectionError(override val message: String = "") :
    Throwable(message)
