package com.prinovo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.OnPrepareCallback
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Runs the main looper until the condition holds (background threads post their answers there). */
fun waitFor(timeoutMs: Long = 30000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) fail("timed out waiting")
        Thread.sleep(10)
    }
}

/** Prepares the SDK with the token and returns the session id, or fails with the prepare error. */
fun prepareSdk(context: Context, token: String): String {
    var sessionId: String? = null
    var error: Au10Error? = null
    Au10xCore.prepare(context, token, object : OnPrepareCallback {
        override fun onPrepared(id: String) { sessionId = id }
        override fun onPrepareError(e: Au10Error) { error = e }
    })
    waitFor { sessionId != null || error != null }
    return sessionId ?: throw AssertionError("prepare failed: $error")
}

/**
 * A frame like the camera's: a dark table with a light ID card (85.6 x 54) at the given place; with
 * [code], the card carries it as a QR code at its top right.
 */
fun cardFrame(width: Int = 640, height: Int = 480, left: Int = 120, top: Int = 120, cardWidth: Int = 400, code: String? = null): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.rgb(30, 30, 40))
    val paint = Paint().apply { color = Color.rgb(235, 225, 200) }
    canvas.drawRect(left.toFloat(), top.toFloat(), (left + cardWidth).toFloat(), top + cardWidth * 54f / 85.6f, paint)
    code?.let {
        val matrix = QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 0, 0)
        val x0 = left + cardWidth - matrix.width * 4f
        val dark = Paint().apply { color = Color.BLACK }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix[x, y]) canvas.drawRect(x0 + x * 4, top + y * 4f, x0 + x * 4 + 4, top + y * 4f + 4, dark)
        }
    }
    return bitmap
}

fun saveJpeg(bitmap: Bitmap, dir: File, name: String): File {
    val file = File(dir, name)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}
