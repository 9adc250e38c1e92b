// Stands in for the Ixsafen capture SDK's frame-to-image helpers (feeds frames to the barcode scanner).
package com.ixsafen.android.sdk.capture.detector.helper

import android.graphics.BitmapFactory
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame

/** The luminance (Y) plane of an NV21 frame. */
internal fun DocumentDetectionFrame.toInputImageFromYuv(): LuminanceSource =
    PlanarYUVLuminanceSource(data, frameWidth, frameHeight, 0, 0, frameWidth, frameHeight, false)

internal fun DocumentDetectionFrame.toInputImageFromJpeg(): LuminanceSource {
    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        ?: throw IllegalArgumentException("The frame is not a readable JPEG")
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
}
