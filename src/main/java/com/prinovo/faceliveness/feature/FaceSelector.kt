package com.prinovo.faceliveness.feature

import com.prinovo.faceliveness.detector.face.Au10Face
import kotlin.math.abs

/**
 * Chooses the faces a liveness check can use: turned towards the camera (yaw and roll within
 * MAX_ANGLE), and among several, the one face clearly in front (at least twice the area of the
 * next).
 */
object FaceSelector {
    const val MAX_ANGLE = 30f

    @JvmStatic
    fun selectValidFaces(faces: List<Au10Face>?): List<Au10Face> =
        faces.orEmpty().filter { it.width > 0 && it.height > 0 && abs(it.yaw) <= MAX_ANGLE && abs(it.roll) <= MAX_ANGLE }

    /** The face to use, or null for none or several of like size. */
    @JvmStatic
    fun selectSingleFace(faces: List<Au10Face>?): Au10Face? {
        val sorted = faces.orEmpty().sortedByDescending { it.width * it.height }
        return when {
            sorted.isEmpty() -> null
            sorted.size == 1 -> sorted[0]
            sorted[0].width * sorted[0].height >= 2 * sorted[1].width * sorted[1].height -> sorted[0]
            else -> null
        }
    }
}
