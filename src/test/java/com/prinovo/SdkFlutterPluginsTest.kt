/*
 * Plays the Dart side of the core Flutter plug-in: calls go out on the com.prinovo.fluttersdk
 * method channel through the engine's messenger. The native plug-in answers them as it would a
 * Dart caller. setUp builds an engine, registers SdkCoreFlutterPlugin and attaches a plain
 * activity. Each test then runs init with a token from the local server and checks the maps
 * returned by init, send_idv and send_poa.
 */
package com.prinovo

import android.app.Activity
import android.app.Application
import com.prinovo.sdk.commons.JPEGRepresentation
import com.prinovo.sdk.core.BackendSessionCache
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk_core_flutter.SdkCoreFlutterPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import server.IdentityCaptureServer

/** The Dart side of the identity-capture plug-ins, played through the engine's messenger. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkFlutterPluginsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: IdentityCaptureServer
    private lateinit var engine: FlutterEngine

    @Before
    fun setUp() {
        server = IdentityCaptureServer().start()
        engine = FlutterEngine(app)
        engine.plugins.add(SdkCoreFlutterPlugin())
        engine.activityControlSurface.attachToActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Calls the method from Dart and waits for the answer: the success value, or "error:code". */
    private fun callFromDart(channel: String, method: String, args: Any?): Any? {
        var answer: Any? = null
        var answered = false
        // Errors and notImplemented are folded into the answer as strings, so a test compares one
        // value. answered is kept separately because a success may carry null.
        MethodChannel(engine.dartExecutor.getDartSide(), channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result; answered = true }
            override fun error(code: String, message: String?, details: Any?) { answer = "error:$code"; answered = true }
            override fun notImplemented() { answer = "notImplemented"; answered = true }
        })
        // Uses the shared waitFor, which fails after 30 s if the plug-in never answers.
        waitFor { answered }
        return answer
    }

    @Test
    fun dartPreparesTheSdkAndSendsTheCapturedDocument() {
        // init takes the token under authorizationToken and answers with a map holding sessionId.
        val init = callFromDart("com.prinovo.fluttersdk", "init", mapOf("authorizationToken" to server.issueToken("bigpay", listOf("media")))) as Map<*, *>
        val sessionId = init["sessionId"] as String
        // Exactly one server session carries that id.
        assertEquals(1, server.sessions().count { it.id == sessionId })

        val front = FeatureSessionResult(Au10Update(cardFrame()))
        front.imageRepresentation = JPEGRepresentation(saveJpeg(cardFrame(), app.cacheDir, "front.jpg").path)
        // A front side is cached directly instead of captured, so send_idv has a page to send.
        BackendSessionCache.getInstance()!!.setIdFront(front)
        // send_idv answers with a map whose beKit entry holds the outcome: message and requestID
        // on success.
        val sent = (callFromDart("com.prinovo.fluttersdk", "send_idv", null) as Map<*, *>)["beKit"] as Map<*, *>

        assertEquals("Send IDV Success", sent["message"])
        assertEquals(server.session(sessionId)!!.requests.single().requestId, sent["requestID"])
    }

    @Test
    fun proofOfAddressWithoutPersonalDetailsIsRefused() {
        callFromDart("com.prinovo.fluttersdk", "init", mapOf("authorizationToken" to server.issueToken("bigpay", listOf("media"))))
        // An explicit null for personalDetails is refused with an error entry inside beKit, not a
        // channel error.
        val sent = (callFromDart("com.prinovo.fluttersdk", "send_poa", mapOf("personalDetails" to null)) as Map<*, *>)["beKit"] as Map<*, *>
        assertEquals("Personal details missing", sent["error"])
    }

    @Test
    fun malformedTokenFailsThePrepare() {
        // A token the server cannot read fails init through the channel's error path, with code
        // prepareError.
        assertEquals("error:prepareError", callFromDart("com.prinovo.fluttersdk", "init", mapOf("authorizationToken" to "not-a-token")))
    }
}
