/*
 * Exercises the smart document capture session on drawn camera frames against the local server.
 * The instance's callback stores every update, the final result and any error in fields that the
 * tests read afterwards. JUnit builds a fresh instance per test, so these fields start empty each
 * time. Frames are pushed with deliverFrame until the session reports an outcome; then the result,
 * the cache and the server's counters are checked. A third test drives UsageMonitor directly and
 * advances the main looper's clock to release its batches.
 */
package com.prinovo

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prinovo.backend.BackendCache
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame
import com.prinovo.smartDocument.usage.UsageMonitor
import com.prinovo.sdk.logging.ErrorLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import server.IdentityCaptureServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartDocumentCaptureTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer
    private val updates = mutableListOf<Au10Update>()
    private var result: FeatureSessionResult? = null
    private var error: FeatureSessionError? = null
    private val callback = object : SessionCallback {
        override fun onSessionResult(r: FeatureSessionResult) { result = r }
        override fun onSessionUpdate(u: Au10Update) { updates.add(u) }
        override fun onSessionError(e: FeatureSessionError) { error = e }
    }

    @Before
    fun setUp() {
        server = IdentityCaptureServer().start()
        // Only the camera feature is set here; each test grants or denies the permission itself.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
    }

    @After
    fun tearDown() {
        // Ends any session left running before the server goes away.
        Au10xCore.getInstance(app).stopSession()
        server.stop()
    }

    /** A card with a QR code printed on it, as the camera would see it. */
    private fun cardWithQr(): Bitmap {
        // Starts from cardFrame's default card: 400 px wide at 120,120, so about 400 * 54 / 85.6 ≈
        // 252 px tall. The QR code drawn from 130,130 is about 120 px square, so it lies inside
        // the card.
        val frame = cardFrame()
        val matrix = QRCodeWriter().encode("ID-4711", BarcodeFormat.QR_CODE, 120, 120)
        val canvas = Canvas(frame)
        val paint = android.graphics.Paint()
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            // Every module is painted, white ones included, so the code keeps a light margin
            // against the card's color.
            paint.color = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            canvas.drawPoint(130f + x, 130f + y, paint)
        }
        return frame
    }

    @Test
    fun frontSideIsCapturedFromCameraFramesAndCached() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val manager = SmartDocumentFeatureManager(app, null)
        Au10xCore.getInstance(app).startSession(manager, null, callback)

        // no document in view: the service reports none and nothing is captured
        Au10xCore.getInstance(app).deliverFrame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) })
        // A blank dark-gray frame: the first update must report that no ID was detected.
        waitFor { updates.isNotEmpty() }
        assertEquals(SmartDocumentFeatureSessionFrame.NO_ID_DETECTED, (updates[0] as SmartDocumentFeatureSessionFrame).idStatus)

        // the card held still: frames until the capture is taken
        waitFor(60000) {
            // Keeps pushing the QR card until a result or an error arrives, failing after 60 s.
            if (result == null) Au10xCore.getInstance(app).deliverFrame(cardWithQr())
            result != null || error != null
        }
        val frame = result!!.frameData as SmartDocumentFeatureSessionFrame
        // The frame data attached to the result records good image quality and the decoded
        // barcode.
        assertEquals(SmartDocumentFeatureSessionFrame.GOOD_IMAGE_QUALITY, frame.idStatus)
        assertTrue(result!!.imageFile.isFile)
        assertTrue(result!!.croppedImageFile.length() > 0)
        assertEquals("ID-4711", frame.barcodes.single().rawValue)
        // The result given to the callback must be the one cached as the ID front.
        assertSame(result, BackendCache.getInstance().getIdFront())
        // At least three frames were classified by the server on the way to the capture.
        assertTrue(server.session(sessionId)!!.framesClassified.get() >= 3)
    }

    @Test
    fun cameraPermissionDeniedStopsTheSession() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        Au10xCore.getInstance(app).startSession(SmartDocumentFeatureManager(app, null), null, callback)
        // Checked right after startSession with no wait, so the denial must reach the callback
        // during that call.
        assertEquals(CoreErrorType.CAMERA_PERMISSION_ERROR.code, error!!.errorCode)
        // The error names the feature it came from.
        assertEquals("smartDocumentCapture", error!!.type)
    }

    @Test
    fun aUsageEventRecordedWhileABatchIsSentGoesOutWithTheNext() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        val usage = UsageMonitor()
        // The first argument ends up as idStatus in the event the server stores, which tells the
        // two events apart.
        usage.recordEvent(71, true, UsageMonitor.FrameSource.CAPTURE, true)
        // Advances the main looper's clock by 20 s so the batch holding event 71 goes out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // the batch is on its way when the next frame's event comes
        usage.recordEvent(72, true, UsageMonitor.FrameSource.CAPTURE, true)
        // Waits for the log entry that reports a sent batch for this session.
        waitFor { ErrorLogger.getEntries().any { it.message.startsWith("Usage Monitoring events sent") && sessionId in it.message } }
        // Another 20 s so the following batch, the one holding event 72, goes out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // Only 5 s here: event 72 must arrive with that next batch.
        waitFor(5000) { server.session(sessionId)!!.usageEvents.any { it.optInt("idStatus") == 72 } }
    }
}
