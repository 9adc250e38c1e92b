/*
 * Runs the helmet check directly on Au10xCore with a HelmetFeatureManager and a bare lifecycle
 * owner; no screen is involved. Drawn rider frames are fed in a loop, and the session callback
 * stores updates, the result and any error. A frame with a helmet must end in a result whose frame
 * data shows a helmet with a score of at least 50, and the server must record a helmet check. A
 * frame without a helmet must be judged with status 200 and isHelmet false, and must produce no
 * result.
 */
package com.prinovo

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.prinovo.faceliveness.HelmetDetectionFrame
import com.prinovo.faceliveness.HelmetFeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.IdentityCaptureServer

/** The helmet check: the service judges the live frames, and a confirmed helmet is captured. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelmetDetectionTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer
    /**
     * No test moves the registry from its initial state; it exists only to give
     * HelmetFeatureManager a lifecycle.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * These three fields are written only by the session callback set up in start.
     */
    private val updates = mutableListOf<Au10Update>()
    private var result: FeatureSessionResult? = null
    private var error: FeatureSessionError? = null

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

    /** A selfie with (or without) a blue helmet shell over the head. */
    private fun rider(helmet: Boolean): Bitmap {
        // The face is drawn 40 px lower than the default, so its oval spans y 243..477. The helmet
        // rectangle spans x 105..375 (240 ± 135) and y 144..279 (360 − 216 to 360 − 81). It covers
        // the top of the head but stops above the eyes at y 315..333.
        val bitmap = selfieFrame(cy = 360f)
        if (helmet) {
            Canvas(bitmap).drawRect(240f - 135f, 360f - 216f, 240f + 135f, 360f - 81f, Paint().apply { color = Color.rgb(30, 80, 200) })
        }
        return bitmap
    }

    private fun start(): HelmetFeatureManager {
        prepareSdk(app, server.issueToken("bigpay", listOf("media")))
        val manager = HelmetFeatureManager(app, owner)
        // The session is started directly on Au10xCore with the manager and a null second
        // argument. The callback only records what arrives.
        Au10xCore.getInstance(app).startSession(manager, null, object : SessionCallback {
            override fun onSessionResult(r: FeatureSessionResult) { result = r }
            override fun onSessionUpdate(update: Au10Update) { updates.add(update) }
            override fun onSessionError(e: FeatureSessionError) { error = e }
        })
        return manager
    }

    @Test
    fun aHelmetConfirmedByTheServiceIsCaptured() {
        start()
        waitFor {
            Au10xCore.getInstance(app).deliverFrame(rider(helmet = true))
            // Judging happens off the test thread, so the short pause between frames gives the
            // service answers time to reach the callback.
            Thread.sleep(20)
            result != null || error != null
        }
        assertNull(error)
        val frame = result!!.frameData as HelmetDetectionFrame
        assertTrue(frame.isHelmet)
        assertTrue(frame.helmetScore >= 50)
        // The first face check recorded on the single server session must be a helmet check whose
        // isHelmet is true.
        val check = server.sessions().single().faceChecks.first()
        assertEquals("helmet", check.first)
        assertEquals(true, check.second.getBoolean("isHelmet"))
    }

    @Test
    fun withoutHelmetTheFrameIsJudgedButNotCaptured() {
        start()
        waitFor {
            Au10xCore.getInstance(app).deliverFrame(rider(helmet = false))
            Thread.sleep(20)
            // Updates arrive before any frame has been judged, so the test waits for a
            // HelmetDetectionFrame whose result flag is set.
            updates.any { it is HelmetDetectionFrame && it.result }
        }
        val judged = updates.filterIsInstance<HelmetDetectionFrame>().first { it.result }
        assertEquals(200, judged.statusCode)
        assertEquals(false, judged.isHelmet)
        // A judged frame without a helmet never becomes a session result.
        assertNull(result)
    }
}
