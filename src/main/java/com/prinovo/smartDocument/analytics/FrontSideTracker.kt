package com.prinovo.smartDocument.analytics

/**
 * Which side of the document the current capture is for, as analytics events report it.
 */
object FrontSideTracker {
    @Volatile
    private var frontSide = true

    @JvmStatic
    fun setFrontSide(front: Boolean) {
        frontSide = front
    }

    @JvmStatic
    fun isFrontSide(): Boolean = frontSide

    @JvmStatic
    fun pageName(): String = if (frontSide) "Front" else "Back"
}
