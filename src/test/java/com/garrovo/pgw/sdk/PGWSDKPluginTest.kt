/*
 * Drives the gateway plug-in that the app registers on its cached Flutter engine, with the app's
 * Flutter screen open as host. Calls go out on the Dart side of the engine's messenger, as in
 * PGWSDKFlutterTest. Some helper methods reply only after opening a payment screen, so call
 * watches the host for started activities and builds the one it finds. The intent it finds is kept
 * in nextStarted, which the tests then read to check which screen opened.
 */
package com.garrovo.pgw.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.garrovo.pgw.sdk.flutter.core.PGWApi
import com.garrovo.pgw.sdk.flutter.core.PGWHelperApi
import com.garrovo.pgw.sdk.flutter.core.PGWSDKPlugin
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPayment
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import flutter.FlutterArgs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.gateway.GatewayServer
import support.SignedIn

/** The gateway plug-in on the app's Flutter engine, shown by the app's Flutter screen, driven from the Dart side. */
@RunWith(RobolectricTestRunner::class)
class PGWSDKPluginTest {
    private lateinit var signedIn: SignedIn
    private lateinit var gateway: GatewayServer
    private lateinit var engine: FlutterEngine
    private lateinit var host: Activity

    @Before
    fun setUp() {
        signedIn = SignedIn()
        // This test starts its own server rather than using startGateway; where a test needs the
        // SDK, it sets it up through the plug-in's initialize call.
        gateway = GatewayServer().start()
        // The app's plug-in registrant adds the gateway plug-in to every new engine.
        engine = FlutterEngineCache.getInstance().get(BigPayApp.FLUTTER_ENGINE_ID)!!
        assertTrue(engine.plugins.has(PGWSDKPlugin::class.java))
        // A plain activity starts the Flutter screen, and the intent it started then builds the
        // host.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlutterBPActivity.start(launcher, FlutterArgs())
        host = Robolectric.buildActivity(FlutterBPActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    @After
    fun tearDown() {
        gateway.close()
        signedIn.close()
        // Empties the process-wide engine cache so this engine is not kept into later tests.
        FlutterEngineCache.getInstance().clear()
    }

    /**
     * Returns the raw reply list. The codec is passed in because the two APIs use different
     * codecs.
     */
    private fun call(api: String, codec: MessageCodec<Any?>, method: String, vararg args: Any?): List<*>? {
        val channel = BasicMessageChannel(engine.dartExecutor.getDartSide(), "dev.flutter.pigeon.pgw_sdk.$api.$method", codec)
        var reply: Any? = null
        var replied = false
        channel.send(args.toList()) { reply = it; replied = true }
        // Stops waiting on a reply or on the first activity the host starts, whichever comes
        // first.
        waitFor { replied || startedActivity() != null }
        if (!replied) {
            // The helper opened its payment screen; the system starts it.
            Robolectric.buildActivity(Class.forName(startedActivity()!!.component!!.className) as Class<Activity>, nextStarted).setup()
            waitFor { replied }
        }
        return reply as List<*>?
    }

    /**
     * Taken once from the host and kept, since nextStartedActivity removes the intent it returns;
     * it stays null while no start has been seen.
     */
    private var nextStarted: Intent? = null

    private fun startedActivity(): Intent? {
        // Only the first started intent is kept; later starts stay queued on the host.
        if (nextStarted == null) nextStarted = shadowOf(host).nextStartedActivity
        return nextStarted
    }

    @Test
    fun dartPaysThroughThePluginAndTheGatewayKeepsThePayment() {
        // Sets the SDK up through the plug-in before any payment call.
        call("PGWApi", PGWApi.codec, "initialize", """{"apiEnvironment":"Sandbox","clientID":"app-1"}""")
        val token = gateway.createPaymentToken("M9", "INV-90", "Fare", 18.0, "SGD", listOf("PROMPTPAY"))
        val payment = """{"paymentToken":"$token","payment":{"code":{"channelCode":"PROMPTPAY"},"data":{"qrType":"URL"}}}"""

        val reply = call("PGWApi", PGWApi.codec, "proceedTransaction", payment)

        // The reply's first element is the JSON response, carrying the code the gateway gave for
        // this QR payment.
        assertEquals("1005", JSONObject(reply!![0] as String).getString("responseCode"))
        // The gateway stored the payment data exactly as Dart sent it.
        assertEquals("URL", gateway.paymentToken(token)!!.payment!!.getJSONObject("data").getString("qrType"))
    }

    @Test
    fun dartPaysByDirectDebitWithTheAccountsToken() {
        call("PGWApi", PGWApi.codec, "initialize", """{"apiEnvironment":"Sandbox"}""")
        val token = gateway.createPaymentToken("M9", "INV-91", "Bill", 25.0, "SGD", listOf("ODD"))
        // The ODD payment carries the account's saved token in its data.
        val payment = """{"paymentToken":"$token","payment":{"code":{"channelCode":"ODD"},"data":{"token":"odd-mandate-1"}}}"""

        val reply = call("PGWApi", PGWApi.codec, "proceedTransaction", payment)

        assertEquals("2000", JSONObject(reply!![0] as String).getString("responseCode"))
        // After this one call, the token is marked completed on the gateway.
        assertEquals("completed", gateway.paymentToken(token)!!.status)
    }

    @Test
    fun googlePayIsReportedUnsupportedOnThisDevice() {
        call("PGWApi", PGWApi.codec, "initialize", """{"apiEnvironment":"Sandbox"}""")
        val provider = """{"id":"GPAY","channels":["VI","MA"],"capabilities":["PAN_ONLY","CRYPTOGRAM_3DS"],
            "merchantInfo":{"countryCode":"SG"},"transactionInfo":{"amount":"12.00","currencyCode":"SGD"}}"""

        // The helper opens its Google Pay screen before answering, so call builds that screen and
        // then reads the reply.
        val reply = call("PGWHelperApi", PGWHelperApi.codec as MessageCodec<Any?>, "supportGooglePayPayment", provider, 3L)

        // nextStarted still holds the intent of the screen that call built.
        assertEquals(GooglePayPayment::class.java.name, nextStarted!!.component!!.className)
        assertEquals("0003", JSONObject(reply!![0] as String).getString("responseCode"))
    }

    @Test
    fun deepLinkPaymentOpensTheBankAppAndReturnsWithTheToken() {
        call("PGWApi", PGWApi.codec, "initialize", """{"apiEnvironment":"Sandbox"}""")
        val result = """{"paymentToken":"tok+1","channelCode":"BBL","data":"bankapp://pay?ref=1","fallbackData":"https://bank.example/pay?ref=1"}"""
        // A channel is used directly here, not call, because the reply comes only after a second
        // screen receives the return link; call would wait for the reply right after building the
        // first screen.
        val channel = BasicMessageChannel(
            engine.dartExecutor.getDartSide(), "dev.flutter.pigeon.pgw_sdk.PGWHelperApi.proceedDeepLinkPayment",
            PGWHelperApi.codec as MessageCodec<Any?>
        )
        var reply: List<*>? = null
        channel.send(listOf(result)) { reply = it as List<*> }
        // The first step is the payment screen opening, with no reply yet.
        waitFor { startedActivity() != null }
        assertEquals(DeepLinkPayment::class.java.name, nextStarted!!.component!!.className)

        // The payment screen opens the bank's app with the gateway's data and closes.
        val screen = Robolectric.buildActivity(DeepLinkPayment::class.java, nextStarted).setup().get()
        // The link opened is the result's data field.
        assertEquals(Uri.parse("bankapp://pay?ref=1"), shadowOf(screen).nextStartedActivity.data)
        // There is no answer yet, because the payment waits for the customer's return.
        assertNull(reply)
        // The bank's app sends the customer back through the app's gateway scheme.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("pgwcom.telsalia.bigpay://2c2p?paymentToken=tok+1"))
        // A second payment screen handles the return and sends the reply.
        Robolectric.buildActivity(DeepLinkPayment::class.java, back).setup()
        waitFor { reply != null }

        val answer = JSONObject(reply!![0] as String)
        assertEquals("0000", answer.getString("responseCode"))
        // The token comes back unchanged, including its '+'.
        assertEquals("tok+1", answer.getString("paymentToken"))
    }

    @Test
    fun googlePayWithoutCapabilitiesOrCountryFailsValidation() {
        call("PGWApi", PGWApi.codec, "initialize", """{"apiEnvironment":"Sandbox"}""")
        val provider = """{"id":"GPAY","channels":["VI"],"transactionInfo":{"amount":"12.00","currencyCode":"SGD"}}"""

        // The provider lacks capabilities and merchantInfo, so validation fails.
        val reply = call("PGWHelperApi", PGWHelperApi.codec as MessageCodec<Any?>, "proceedGooglePayPayment", provider, null, 3L)

        val answer = JSONObject(reply!![0] as String)
        assertEquals("0099", answer.getString("responseCode"))
        // The description names each missing field in order, capabilities then countryCode.
        assertEquals(
            "Validation failed due to invalid value for capabilities, countryCode, these value are required for the payment.",
            answer.getString("responseDescription")
        )
        assertNull(nextStarted)
    }

    @Test
    fun applePayIsRefusedOnAndroid() {
        // No initialize call is made before this one.
        val reply = call("PGWHelperApi", PGWHelperApi.codec as MessageCodec<Any?>, "supportApplePayPayment", "{}")

        // Unlike the other methods, this reply is a flat list of code, description and an empty
        // string, rather than one JSON string.
        assertEquals(listOf("0099", "The Apple Pay unsupported on Android.", ""), reply)
        assertNull(nextStarted)
    }
}
