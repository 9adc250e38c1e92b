/*
 * Drives the face liveness screen as the Flutter side opens it. A Flutter engine with the PFL
 * plug-in is attached to a host activity, and "start_ui" is invoked on the "sdk_pfl_flutter"
 * channel. The test then builds the PFLUIActivity that the plug-in requested. Drawn selfie frames
 * are fed to Au10xCore until a still is up for review. Approving it sends a liveness check to the
 * local server, and the screen finishes with result code 1212. That result is passed back to the
 * engine, which answers the pending channel call. The other tests cover the retry path set by
 * maxRetries, camera timeouts, and restarting after a trip to the background.
 */
package com.prinovo

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.prinovo.backend.BackendCache
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.protocol.ProtocolError
import org.json.JSONObject
import com.prinovo.sdk_pfl_flutter.PFLUIActivity
import com.prinovo.sdk_pfl_flutter.SdkPflFlutterPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import server.IdentityCaptureServer
import java.io.File

/** A selfie frame: a face (skin oval, eyes, mouth) at the centre given, on a grey-blue wall. */
fun selfieFrame(cx: Float = 240f, cy: Float = 320f, eyesOpen: Boolean = true, size: Float = 180f): Bitmap {
    // With the defaults (size 180, centre 240, 320) the skin oval spans x 150..330 and y 203..437.
    // The eyes lie at y 275..293, and the mouth bar at y 374..384.8. The helmet tests reuse this
    // helper with cy = 360.
    val bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.rgb(90, 110, 140))
    val skin = Paint().apply { color = Color.rgb(224, 172, 140) }
    val dark = Paint().apply { color = Color.rgb(20, 15, 15) }
    canvas.drawOval(RectF(cx - size / 2, cy - size * 0.65f, cx + size / 2, cy + size * 0.65f), skin)
    if (eyesOpen) {
        canvas.drawOval(RectF(cx - size * 0.3f, cy - size * 0.25f, cx - size * 0.1f, cy - size * 0.15f), dark)
        canvas.drawOval(RectF(cx + size * 0.1f, cy - size * 0.25f, cx + size * 0.3f, cy - size * 0.15f), dark)
    }
    canvas.drawRect(cx - size * 0.2f, cy + size * 0.3f, cx + size * 0.2f, cy + size * 0.36f, dark)
    return bitmap
}

/** The face check screen, opened the way the Dart side opens it through the PFL plug-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceLivenessScreenTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer
    private lateinit var engine: FlutterEngine
    private lateinit var host: Activity
    /**
     * Receives the reply to the most recent start_ui call; openScreen replaces it each time.
     */
    private var pending: MutableList<Any?> = mutableListOf()
    private lateinit var controller: ActivityController<PFLUIActivity>

    @Before
    fun setUp() {
        server = IdentityCaptureServer().start()
        // The package manager is made to report a front camera before the screen is opened.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        engine = FlutterEngine(app)
        engine.plugins.add(SdkPflFlutterPlugin())
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The plug-in needs an attached activity to start PFLUIActivity from, and later to receive
        // its result through onActivityResult.
        engine.activityControlSurface.attachToActivity(host)
    }

    @After
    fun tearDown() {
        // Au10xCore, BackendCache and ConfigManager are process-wide singletons. Stopping the
        // session, clearing the cache and removing the maxRetries override keep one test's state
        // out of the next.
        Au10xCore.getInstance(app).stopSession()
        BackendCache.getInstance().clear()
        ConfigManager.config.remove("passiveFaceLiveness")
        server.stop()
    }

    private fun openScreen(): Activity {
        val answer = mutableListOf<Any?>()
        // Calling through getDartSide stands in for a Dart call. Whichever of success, error or
        // not-implemented comes back is added to answer, so a single element is expected once the
        // call completes.
        MethodChannel(engine.dartExecutor.getDartSide(), "sdk_pfl_flutter").invokeMethod("start_ui", mapOf("isF2F" to false), object : MethodChannel.Result {
            override fun success(result: Any?) { answer.add(result) }
            override fun error(code: String, message: String?, details: Any?) { answer.add("error:$code") }
            override fun notImplemented() { answer.add("notImplemented") }
        })
        pending = answer
        // Robolectric records the activity start but does not launch it. The test takes the
        // recorded intent, checks that it targets PFLUIActivity, and builds the activity itself.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(PFLUIActivity::class.java.name, started.intent.component!!.className)
        // The controller is kept so the background test can step the screen through pause, stop,
        // restart and resume.
        return Robolectric.buildActivity(PFLUIActivity::class.java, started.intent).setup().also { controller = it }.get()
    }

    private fun message(screen: Activity) = screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.errorMessage).text.toString()

    /** Starts the camera from the intro page and shows frames until the still is up for review. */
    private fun captureSelfie(screen: Activity, frame: () -> Bitmap) {
        screen.findViewById<View>(com.prinovo.faceliveness.R.id.startButton).performClick()
        // Frames are only delivered once a feature session exists, so the test waits for one
        // first.
        waitFor { Au10xCore.getInstance(app).getCurrentFeature() != null }
        // A blank frame must first give "No face detected". This shows that frames reach the
        // detector before the real selfie is fed.
        Au10xCore.getInstance(app).deliverFrame(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888))
        assertEquals("No face detected", message(screen))
        // A single frame may not be enough, so the selfie is fed repeatedly until the preview view
        // becomes visible.
        waitFor {
            Au10xCore.getInstance(app).deliverFrame(frame())
            screen.findViewById<View>(com.prinovo.sdk.ui.R.id.preview).visibility == View.VISIBLE
        }
    }

    /**
     * This one button approves, retries or ends the session, depending on the state the screen is
     * in, as the later tests show.
     */
    private fun approve(screen: Activity) =
        screen.findViewById<FrameLayout>(com.prinovo.sdk.ui.R.id.primaryButton).getChildAt(0).performClick()

    @Test
    fun dartOpensTheFaceCheckAndGetsTheLiveSelfie() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        val title = screen.findViewById<TextView>(com.prinovo.sdk.ui.R.id.title)
        assertEquals("Face check", title.text.toString())

        captureSelfie(screen) { selfieFrame() }
        assertEquals("Check your picture", title.text.toString())
        assertEquals("Happy with the picture?", message(screen))

        approve(screen)
        waitFor { screen.isFinishing }
        val result = shadowOf(screen)
        // The screen finishes with result code 1212 and puts the cropped selfie's file path in the
        // result intent.
        assertEquals(1212, result.resultCode)
        assertTrue(File(result.resultIntent.getStringExtra("croppedFilePath")!!).isFile)
        val check = server.session(sessionId)!!.faceChecks.single()
        assertEquals("liveness", check.first)
        assertEquals(true, check.second.getBoolean("isLive"))
        // the live selfie waits in the back-end cache for the verification request
        assertEquals(result.resultIntent.getStringExtra("croppedFilePath"), BackendCache.getInstance().getPfl()!!.croppedImageFile.absolutePath)

        // Passing the result back through the engine completes the pending start_ui call. Its
        // reply is a map whose "pfl" entry has status 200.
        engine.activityControlSurface.onActivityResult(1212, result.resultCode, result.resultIntent)
        val pfl = (pending.single() as Map<*, *>)["pfl"] as Map<*, *>
        assertEquals(200, pfl["status"])
    }

    @Test
    fun closedEyesAreNotLiveAndTheUserMayTryAgain() {
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        captureSelfie(screen) { selfieFrame(eyesOpen = false) }

        approve(screen)
        waitFor { message(screen) == "We could not confirm it is you. Please try again" }
        // The server recorded exactly one liveness check, and that check was not live.
        assertEquals(false, server.session(sessionId)!!.faceChecks.single().second.getBoolean("isLive"))
        // the button now retries: the camera runs again
        approve(screen)
        waitFor { Au10xCore.getInstance(app).getCurrentFeature() != null }
        assertEquals(false, screen.isFinishing)
    }

    @Test
    fun whenNoRetryIsLeftTheSessionEndsAsAFailure() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        // With maxRetries set to 1, the trace is: the first attempt fails, one retry is allowed,
        // the second attempt fails, and the next approve finds no retry left. The server then
        // holds 2 face checks.
        ConfigManager.config.put("passiveFaceLiveness", JSONObject().put("maxRetries", 1))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        captureSelfie(screen) { selfieFrame(eyesOpen = false) }
        approve(screen)
        waitFor { message(screen) == "We could not confirm it is you. Please try again" }

        // the one retry
        approve(screen)
        waitFor { Au10xCore.getInstance(app).getCurrentFeature() != null }
        waitFor {
            Au10xCore.getInstance(app).deliverFrame(selfieFrame(eyesOpen = false))
            screen.findViewById<View>(com.prinovo.sdk.ui.R.id.preview).visibility == View.VISIBLE
        }
        approve(screen)
        waitFor { message(screen) == "We could not confirm it is you. Please try again" }

        // none left: the screen ends and hands the host the failed attempt
        approve(screen)
        // With no retry left, approving does not restart the camera: it shows the final failure
        // message and finishes with result code 1212.
        assertEquals("The face check failed on every try", message(screen))
        waitFor { screen.isFinishing }
        assertEquals(1212, shadowOf(screen).resultCode)
        // The session id is taken from Au10xCore here instead of from the return value of
        // prepareSdk.
        assertEquals(2, server.session(Au10xCore.getSessionId())!!.faceChecks.size)
    }

    @Test
    fun timeoutsBeforeAnyPictureEndTheSessionAsAFailureOnceNoRetryIsLeft() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        ConfigManager.config.put("passiveFaceLiveness", JSONObject().put("maxRetries", 1))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        screen.findViewById<View>(com.prinovo.faceliveness.R.id.startButton).performClick()
        // the camera session times out twice: the one retry, then none left
        repeat(2) {
            waitFor { Au10xCore.getInstance(app).getCurrentFeature() != null }
            // A "Session timeout" error is raised directly on the current feature's listener, so
            // no frame is ever delivered. Each approve after a timeout uses up one attempt,
            // exactly as a failed picture does.
            Au10xCore.getInstance(app).getCurrentFeature()!!.listener!!.onError(ProtocolError("Session timeout"))
            approve(screen)
        }
        assertEquals("The face check failed on every try", message(screen))
        waitFor { screen.isFinishing }
        assertEquals(1212, shadowOf(screen).resultCode)
    }

    @Test
    fun afterABreakInTheBackgroundTheCameraRunsAgain() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = openScreen()
        screen.findViewById<View>(com.prinovo.faceliveness.R.id.startButton).performClick()
        waitFor { Au10xCore.getInstance(app).getCurrentFeature() != null }
        // The screen goes through pause, stop, restart and resume. A blank frame delivered
        // afterwards must still give "No face detected" within 5000, which shows that detection
        // runs again.
        controller.pause().stop().restart().resume()
        Au10xCore.getInstance(app).deliverFrame(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888))
        waitFor(5000) { message(screen) == "No face detected" }
    }
}
