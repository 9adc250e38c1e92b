/*
 * Tests the Flutter host side of the gateway API by sending messages on the engine's Dart-side
 * messenger, as Dart code would, and decoding the replies. setUp registers the handlers on a fresh
 * engine. Each test then calls initialize first, passing the settings JSON. Replies are the lists
 * the API codec decodes, and for most methods the result is a JSON string at index 0.
 */
package com.garrovo.pgw.sdk

import com.garrovo.pgw.sdk.flutter.core.PGWApi
import com.garrovo.pgw.sdk.flutter.core.PGWSDKFlutter
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.gateway.GatewayServer

/** The Dart side of the gateway plug-in, played through the engine's messenger. */
@RunWith(RobolectricTestRunner::class)
class PGWSDKFlutterTest {
    private lateinit var gateway: GatewayServer
    private lateinit var engine: FlutterEngine

    @Before
    fun setUp() {
        gateway = GatewayServer().start()
        engine = FlutterEngine(RuntimeEnvironment.getApplication())
        // Registers a PGWSDKFlutter instance as the handler for the PGWApi channels on this
        // engine's messenger.
        PGWApi.setUp(engine.dartExecutor.binaryMessenger, PGWSDKFlutter(RuntimeEnvironment.getApplication()))
    }

    @After
    fun tearDown() {
        gateway.close()
    }

    /**
     * Sends the args as a list on the channel named after the method, then waits, running the main
     * looper, for the reply. A null reply is returned as null.
     */
    private fun callFromDart(method: String, vararg args: Any?): List<*>? {
        val channel = BasicMessageChannel(engine.dartExecutor.getDartSide(), "dev.flutter.pigeon.pgw_sdk.PGWApi.$method", PGWApi.codec)
        var reply: Any? = null
        var replied = false
        channel.send(args.toList()) { reply = it; replied = true }
        waitFor { replied }
        return reply as List<*>?
    }

    @Test
    fun dartInitializesTheSdkAndAsksForPaymentOptions() {
        // The initialize reply carries an empty JSON object as its only element.
        assertEquals(listOf("{ }"), callFromDart("initialize", """{"apiEnvironment":"Sandbox","clientID":"client-7","locale":"th"}"""))
        assertEquals("client-7", callFromDart("clientId")!![0])
        assertEquals("Sandbox", JSONObject(callFromDart("configuration")!![0] as String).getString("apiEnvironment"))
        val token = gateway.createPaymentToken("M7", "INV-70", "Topup", 99.5, "THB", listOf("PROMPTPAY"))

        val options = JSONObject(callFromDart("paymentOption", """{"paymentToken":"$token"}""")!![0] as String)

        assertEquals("0000", options.getString("responseCode"))
        // The amount 99.5 comes back formatted with two decimals, as "99.50".
        assertEquals("99.50", options.getJSONObject("transactionInfo").getString("amount"))
        // The locale given to initialize travels with the gateway request.
        assertEquals("th", gateway.requests.last().second.getString("locale"))
    }

    @Test
    fun gatewayRefusalReachesDartAsTheResponseCode() {
        callFromDart("initialize", """{"apiEnvironment":"Sandbox"}""")

        // A gateway refusal still arrives as a normal reply, and its code is read from the JSON.
        val status = JSONObject(callFromDart("transactionStatus", """{"paymentToken":"unknown"}""")!![0] as String)

        assertEquals("9040", status.getString("responseCode"))
    }

    @Test
    fun malformedRequestIsAnsweredWithNoReply() {
        callFromDart("initialize", "{}")

        // 42 is an Int where a JSON string is expected, and the handler answers with a null reply.
        val reply = callFromDart("paymentOption", 42)

        assertEquals(null, reply)
    }
}
