/*
 * Holds one detected face's bounding box and angle, both defaulting to zero.
 */
package com.ixsafen.android.sdk.capture.detector.face

import android.graphics.Rect

internal data class FaceDetectionData(
    val boundingBox: Rect = Rect(),
    val faceAngle: Float = 0F
)
