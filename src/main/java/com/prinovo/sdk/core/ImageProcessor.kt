package com.prinovo.sdk.core

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Frame preparation before detection.
 */
object ImageProcessor {
    /** A filtered copy of the bitmap at factor times its size (at least one pixel each way). */
    @JvmStatic
    fun scale(bitmap: Bitmap, factor: Float): Bitmap =
        Bitmap.createScaledBitmap(
            bitmap,
            max(1, (bitmap.width * factor).roundToInt()),
            max(1, (bitmap.height * factor).roundToInt()),
            true
        )
}
