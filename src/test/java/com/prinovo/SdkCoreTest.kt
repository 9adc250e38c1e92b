/*
 * Walks the online IDV path with a hand-built front side. The SDK is prepared with the media and
 * fec features. The test checks that the fec flag and a uiKit config reach FeatureFlags and
 * Au10Theme. It then caches a FeatureSessionResult backed by a saved JPEG, sends it, and compares
 * the request the server filed. The test ends only once the server has also received the IDV
 * Response telemetry event for that session.
 */
package com.prinovo

import android.app.Application
import android.graphics.Color
import com.prinovo.backend.Au10Backend
import com.prinovo.backend.BackendCallback
import com.prinovo.sdk.commons.FeatureFlags
import com.prinovo.sdk.commons.JPEGRepresentation
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.BackendSessionCache
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.Au10Theme
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
class SdkCoreTest {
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

    @Test
    fun preparedSessionSendsCapturedFrontSideForVerification() {
        // A token granting fec should turn the flag on once prepared.
        val sessionId = prepareSdk(app, server.issueToken("bigpay", listOf("media", "fec")))
        assertTrue(Au10xCore.isPrepared())
        assertTrue(FeatureFlags.isEnabled("fec"))

        // captureColor #FF0000 must become the theme's primary color, which equals Color.RED.
        ConfigManager.applyConfig(JSONObject().put("uiKit", JSONObject().put("buttonShape", "rounded").put("captureColor", "#FF0000")))
        assertEquals(Color.RED, Au10Theme.primaryColor)

        val front = FeatureSessionResult(Au10Update(cardFrame()))
        // The image is written to the cache dir as a JPEG so the send has a real file to upload.
        front.imageRepresentation = JPEGRepresentation(saveJpeg(cardFrame(), app.cacheDir, "front.jpg").path)
        front.putData("optionalData", JSONObject().put("barcodes", 0))
        // Placed straight into the cache instead of coming from a capture session.
        BackendSessionCache.getInstance()!!.setIdFront(front)

        var requestId: String? = null
        var error: FeatureSessionError? = null
        Au10Backend.sendIDVerification(object : BackendCallback {
            override fun onError(e: FeatureSessionError) { error = e }
            override fun onSuccess(result: String) { requestId = result }
        })
        waitFor { requestId != null || error != null }

        val filed = server.session(sessionId)!!.requests.single()
        assertEquals(filed.requestId, requestId)
        // The single front side goes up as one part, page0.
        assertEquals(setOf("page0"), filed.parts)
        // The payload carries the tag the token was issued for.
        assertEquals("bigpay", filed.payload.getString("tag"))
        // Telemetry may arrive after the request answer, so it gets its own wait with the 30 s
        // default.
        waitFor { server.session(sessionId)!!.telemetry.any { it.optString("category") == "IDV" && it.optString("action") == "Response" } }
    }
}
