/*
 * Runs face detection on drawn selfie frames and checks session telemetry against a local
 * IdentityCaptureServer that is started and stopped for each test. One drawn face must be found
 * near its drawn centre, with open-eye probabilities that follow whether eyes were drawn. An empty
 * frame and a frame with two faces must both give null from the single-face call. The last test
 * checks that three intro events reach the server in order, tagged with the logger's flow id.
 */
package com.prinovo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.google.mlkit.vision.common.InputImage
import com.prinovo.faceliveness.detector.FaceDetectionController
import com.prinovo.faceliveness.detector.face.Au10Face
import com.prinovo.faceliveness.detector.face.MlKitFaceDetector
import com.prinovo.faceliveness.events.SessionEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import server.IdentityCaptureServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceDetectionTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer

    @Before
    fun setUp() {
        server = IdentityCaptureServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** A selfie frame: a face (skin oval, eyes, mouth) for each centre given, on a grey-blue wall. */
    private fun selfie(vararg centres: Pair<Float, Float>, eyesOpen: Boolean = true, size: Float = 180f): Bitmap {
        // With the default size of 180 and a centre of (240, 320), the face oval spans x 150..330
        // and y 203..437. The eyes sit at y 275..293, and the mouth bar at y 374..384.8.
        val bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(90, 110, 140))
        val skin = Paint().apply { color = Color.rgb(224, 172, 140) }
        val dark = Paint().apply { color = Color.rgb(20, 15, 15) }
        for ((cx, cy) in centres) {
            canvas.drawOval(RectF(cx - size / 2, cy - size * 0.65f, cx + size / 2, cy + size * 0.65f), skin)
            if (eyesOpen) {
                canvas.drawOval(RectF(cx - size * 0.3f, cy - size * 0.25f, cx - size * 0.1f, cy - size * 0.15f), dark)
                canvas.drawOval(RectF(cx + size * 0.1f, cy - size * 0.25f, cx + size * 0.3f, cy - size * 0.15f), dark)
            }
            canvas.drawRect(cx - size * 0.2f, cy + size * 0.3f, cx + size * 0.2f, cy + size * 0.36f, dark)
        }
        return bitmap
    }

    private fun detectSingle(bitmap: Bitmap): List<Au10Face>? {
        // Starts as an empty list rather than null, so the null assertions only pass if the
        // callback ran before return and actually delivered null.
        var faces: List<Au10Face>? = emptyList()
        FaceDetectionController(app).detectSingleFace(InputImage.fromBitmap(bitmap, 0)) { faces = it }
        return faces
    }

    @Test
    fun oneFaceIsFoundWhereTheFrameShowsIt() {
        var warmedUp = false
        // Warm-up reports success through its callback; the rest of the test relies on the
        // detector being ready.
        MlKitFaceDetector.warmUp(app) { warmedUp = it }
        assertTrue(warmedUp)

        val face = detectSingle(selfie(240f to 320f))!!.single()
        // The face's horizontal centre, position.x plus half the width, must fall within 12 px of
        // the drawn 240.
        assertEquals(240f, face.position.x + face.width / 2, 12f)
        assertTrue(face.isLeftEyeOpenProbability > 0.5f && face.isRightEyeOpenProbability > 0.5f)
        assertEquals(0f, face.yaw, 10f)

        val closed = detectSingle(selfie(240f to 320f, eyesOpen = false))!!.single()
        assertTrue(closed.isLeftEyeOpenProbability < 0.2f)
    }

    @Test
    fun noFaceOrTwoAlikeGiveNoSingleFace() {
        assertNull(detectSingle(selfie()))
        // Two faces of size 150 at x 120 and x 360 do not overlap, yet the single-face call still
        // gives null, just as it does for no face.
        assertNull(detectSingle(selfie(120f to 320f, 360f to 320f, size = 150f)))
    }

    @Test
    fun introEventsWaitForTheSessionAndCarryItsFlowId() {
        // prepareSdk returns the session id under which the server records telemetry.
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        SessionEventLogger.logIntroPageLoaded()
        SessionEventLogger.logClickStart()
        SessionEventLogger.logSessionStart()
        val flowId = SessionEventLogger.getFlowId()
        assertTrue(flowId.isNotEmpty())
        // The events reach the server asynchronously, so the test polls until at least three PFL
        // events have arrived before checking their order.
        waitFor { server.session(sessionId)!!.telemetry.count { it.optString("feature") == "PFL" } >= 3 }
        val events = server.session(sessionId)!!.telemetry.filter { it.optString("feature") == "PFL" }
        assertEquals(listOf("PageLoaded", "ClickStart", "SessionStart"), events.map { it.getString("action") })
        assertTrue(events.all { it.getString("subsessionId") == flowId })
    }
}
