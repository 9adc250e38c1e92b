/*
 * Drives DocumentCaptureFragment in Robolectric through three cases: a readable PDF417 barcode, an
 * unreadable one, and a denied camera permission. A fake camera returns a prepared JPEG frame, and
 * a callback collects every handed-over frame. The tests check which of shutter, confirm and
 * warning is visible after each click, the camera state, and what was handed over. Camera
 * permission is granted or denied before the fragment starts, because the fragment reads it while
 * it is being set up.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.pdf417.PDF417Writer
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class DocumentCaptureFlowTest {

    /**
     * The fragment is added with the deprecated platform fragment manager and commitNow, so its
     * views exist by the time this returns. The returned list holds every frame passed to
     * onDocumentCaptured.
     */
    private fun start(requiresBarcode: Boolean, photo: DocumentDetectionFrame): Pair<DocumentCaptureFragment, MutableList<DocumentDetectionFrame>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val captured = mutableListOf<DocumentDetectionFrame>()
        val fragment = DocumentCaptureFragment().apply {
            arguments = Bundle().apply { putBoolean(DocumentCaptureFragment.ARG_REQUIRES_BARCODE, requiresBarcode) }
            camera = { photo }
            onDocumentCaptured = { captured += it }
        }
        @Suppress("DEPRECATION")
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment to captured
    }

    /**
     * Draws a 700x300 white image (eraseColor(-1) sets every bit, which gives opaque white). When
     * text is given, a 600x200 PDF417 symbol is drawn offset by 40 px to leave a white margin. The
     * image is then saved as a JPEG at quality 100. A null text gives a blank frame with no
     * barcode.
     */
    private fun jpegShowing(text: String?): DocumentDetectionFrame {
        val bitmap = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) }
        if (text != null) {
            val matrix = PDF417Writer().encode(text, BarcodeFormat.PDF_417, 600, 200)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                if (matrix[x, y]) bitmap.setPixel(x + 40, y + 40, 0xFF000000.toInt())
            }
        }
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        return DocumentDetectionFrame(jpeg, bitmap.width, bitmap.height)
    }

    @Test
    fun photoWithReadableBarcodeIsConfirmedAndHandedOver() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val photo = jpegShowing("DL12345<<MY")
        val (fragment, captured) = start(requiresBarcode = true, photo = photo)
        assertEquals(View.VISIBLE, fragment.shutter.visibility)
        assertEquals(CameraState.READY, fragment.cameraState)

        // After one shutter press with a readable barcode, the fragment swaps the shutter for the
        // confirm button and shows no warning. Confirming then hands over the same frame object
        // the camera returned.
        fragment.shutter.performClick()
        assertEquals(View.VISIBLE, fragment.confirm.visibility)
        assertEquals(View.GONE, fragment.shutter.visibility)
        assertEquals(View.GONE, fragment.warning.visibility)
        fragment.confirm.performClick()
        assertSame(photo, captured.single())
    }

    @Test
    fun unreadableBarcodeWarnsAndOffersTheShutterAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A blank frame has no barcode, yet barcode checking is required here.
        val (fragment, captured) = start(requiresBarcode = true, photo = jpegShowing(null))
        fragment.shutter.performClick()
        assertEquals(View.VISIBLE, fragment.warning.visibility)
        assertEquals(View.VISIBLE, fragment.shutter.visibility)
        assertEquals(View.GONE, fragment.confirm.visibility)
        // Besides the inline warning, an alert dialog is shown, the shutter is offered again and
        // nothing is handed over.
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog()?.isShowing)
        assertEquals(emptyList<DocumentDetectionFrame>(), captured)
    }

    @Test
    fun withoutCameraPermissionTheCaptureScreenStaysClosed() {
        // Denying the permission before start keeps the camera CLOSED, hides the shutter and
        // leaves the view model's confirmation unset.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val (fragment, _) = start(requiresBarcode = false, photo = jpegShowing(null))
        assertEquals(View.GONE, fragment.shutter.visibility)
        assertEquals(CameraState.CLOSED, fragment.cameraState)
        assertEquals("The camera permission is needed to take a photo of your document", fragment.message.text.toString())
        assertNull(fragment.viewModel.confirmation.value)
    }
}
