/*
 * Runs BarcodeDetector on hand-made frames. A PDF417 code drawn into a frame's luminance plane
 * must be decoded, while a frame of uniform grey and a photo that is no JPEG must both give the
 * shared omitted result.
 */
package com.ixsafen.android.sdk.capture.detector.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.pdf417.PDF417Writer
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodeDetectorTest {
    /** An NV21 frame whose luminance plane shows [text] as a PDF417 code on white. */
    private fun frameShowing(text: String): DocumentDetectionFrame {
        // The matrix returned for the requested 600 × 200 sets the frame size below.
        val matrix = PDF417Writer().encode(text, BarcodeFormat.PDF_417, 600, 200)
        // Adds a 20-pixel white margin on every side, hence the +40.
        val width = matrix.width + 40
        val height = matrix.height + 40
        // NV21 size: width × height luminance bytes plus half as many chroma bytes; every byte
        // starts at 0xFF, which makes the luminance plane white.
        val yuv = ByteArray(width * height * 3 / 2) { 0xFF.toByte() }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            // Row-major index shifted by the 20-pixel margin; every set module becomes a black
            // luminance byte (0).
            if (matrix[x, y]) yuv[(y + 20) * width + x + 20] = 0
        }
        return DocumentDetectionFrame(yuv, width, height)
    }

    @Test
    fun pdf417OnALiveFrameIsRead() {
        val result = BarcodeDetector().detect(frameShowing("ID123456789<<MY")).blockingGet()
        assertEquals("ID123456789<<MY", result.rawContent)
        assertEquals("PDF_417", result.rawFormat)
    }

    @Test
    fun frameWithoutCodeGivesTheOmittedResult() {
        // 300 × 200 × 3 / 2 = 90000 bytes of uniform grey, with no code to find.
        val blank = DocumentDetectionFrame(ByteArray(300 * 200 * 3 / 2) { 0x7F }, 300, 200)
        // assertSame requires the very same constant object, not merely an equal result.
        assertSame(BarcodeDetector.OMITTED_FRAME_ANALYSE_RESULT, BarcodeDetector().detect(blank).blockingGet())
    }

    @Test
    fun photoThatIsNoJpegGivesTheOmittedResult() {
        // isRealtimeAnalysis = false makes the detector treat the three bytes as a photo, and
        // since they are no JPEG the omitted result comes back.
        val notJpeg = DocumentDetectionFrame(byteArrayOf(1, 2, 3), 1, 3)
        assertSame(
            BarcodeDetector.OMITTED_FRAME_ANALYSE_RESULT,
            BarcodeDetector().detect(notJpeg, isRealtimeAnalysis = false).blockingGet(),
        )
    }
}
