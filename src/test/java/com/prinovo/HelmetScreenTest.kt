/*
 * Opens the helmet check screen the way a host would: Au10UIManager builds a fragment for a
 * HelmetFeatureManager, and the fragment is added to a FragmentActivity. The test goes from the
 * intro to the camera and checks that the title changes. Frames with a drawn helmet are then fed
 * until a still is up for review. Each test starts and stops a local IdentityCaptureServer and
 * stops the Au10xCore session afterwards.
 */
package com.prinovo

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prinovo.faceliveness.HelmetFeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.Au10UIManager
import com.prinovo.sdk.ui.UICallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.IdentityCaptureServer
import java.time.Duration

/** The helmet check's screen, built by the SDK's UI manager the way a host builds it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelmetScreenTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer

    @Before
    fun setUp() {
        server = IdentityCaptureServer().start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        Au10xCore.getInstance(app).stopSession()
        server.stop()
    }

    @Test
    fun theIntroLeadsToTheCameraAndAConfirmedHelmetIsShownForReview() {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        // The FragmentActivity serves as both the context and the lifecycle owner of the manager,
        // and gives access to the support fragment manager.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Every callback is empty; the test checks the screen's views instead.
        val callback = object : UICallback {
            override fun onSessionResult(result: FeatureSessionResult) {}
            override fun onSessionUpdate(update: Au10Update) {}
            override fun onSessionError(error: FeatureSessionError) {}
            override fun onFail(result: FeatureSessionResult) {}
        }
        // build() returns a nullable value, which is asserted non-null before the fragment is
        // generated.
        val fragment = Au10UIManager.Builder(host, HelmetFeatureManager(host, host), callback).build()!!.generateFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        // commit is asynchronous, so the main looper is idled until the fragment's views are
        // attached.
        shadowOf(Looper.getMainLooper()).idle()

        val title = host.findViewById<TextView>(com.prinovo.sdk.ui.R.id.title)
        assertEquals("Helmet check", title.text.toString())
        host.findViewById<View>(com.prinovo.faceliveness.R.id.startButton).performClick()
        // Once the camera starts, the title changes from "Helmet check" to "Face check".
        assertEquals("Face check", title.text.toString())
        waitFor { Au10xCore.getInstance(app).getCurrentFeature() != null }
        // the first updates are held for the detection delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val helmet = selfieFrame(cy = 360f).also {
            // These are the same coordinates as the helmet rectangle in HelmetDetectionTest: x
            // 105..375 and y 144..279 over a face centred at y 360.
            Canvas(it).drawRect(105f, 144f, 375f, 279f, Paint().apply { color = Color.rgb(30, 80, 200) })
        }
        // The service judges frames asynchronously, so this loop allows up to 60000 before the
        // review preview must appear.
        waitFor(60000) {
            // Each delivery gets its own immutable copy, so the drawn original is never handed to
            // the SDK.
            Au10xCore.getInstance(app).deliverFrame(helmet.copy(helmet.config, false))
            Thread.sleep(20)
            host.findViewById<View>(com.prinovo.sdk.ui.R.id.preview).visibility == View.VISIBLE
        }
        assertEquals("Happy with the picture?", host.findViewById<TextView>(com.prinovo.sdk.ui.R.id.errorMessage).text.toString())
    }
}
