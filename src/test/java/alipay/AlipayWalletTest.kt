/*
 * Drives the Alipay+ plugin over its Flutter method channel as Dart would. A handler on the
 * engine's Dart side answers the plugin's calls back into Dart, one for an auth code and one for a
 * user-initiated pay. A fake network supplies merchants, rates and regions and records payments.
 * Each call goes out on the channel, then the main looper is idled so queued replies arrive, and
 * an Answer keeps the outcome. The two replaceable lambdas let a test change Dart's replies before
 * launching, and dartCalls records which callbacks the plugin made.
 */
package alipay

import android.content.Context
import android.os.Looper
import app.leanplum.AlipayClientPlugin
import com.iap.android.mppclient.basic.AlipayPlusClient
import com.iap.android.mppclient.basic.AlipayPlusNetwork
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AlipayWalletTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val network = AlipayPlusNetwork()
    private val dartCalls = ArrayList<String>()
    /**
     * The default code is built from how many Dart calls are already recorded, and the call is
     * recorded before this runs, so the first sign-in gets "auth-1".
     */
    private var answerAuthCode: (MethodChannel.Result) -> Unit = { it.success(mapOf("authCode" to "auth-${dartCalls.size}")) }
    /**
     * Echoes the call's arguments into the action payload, so the test sees the scanned URL reach
     * Dart as "pay:" plus that URL.
     */
    private var answerPay: (MethodCall, MethodChannel.Result) -> Unit = { call, result ->
        result.success(mapOf("actionType" to "HANDLE_BY_SDK", "actionPayload" to "pay:${call.arguments}"))
    }
    private lateinit var dart: MethodChannel

    /** What the Dart side got back: ("success", value) or ("error", code). */
    private class Answer : MethodChannel.Result {
        var outcome: Pair<String, Any?>? = null
        override fun success(result: Any?) { outcome = "success" to result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = "error" to errorCode }
        override fun notImplemented() { outcome = "notImplemented" to null }
    }

    @Before
    fun attachPlugin() {
        // Seeds one merchant code priced in SGD and an SGD-to-MYR rate of 3.3, which the quote
        // test also reads inverted.
        network.addMerchantCode("https://qr.alipayplus.test/kopi", AlipayPlusNetwork.Merchant("Kopi Corner", "SGD", BigDecimal("4.50")))
        network.addRate("SGD", "MYR", BigDecimal("3.3"))
        // The client singleton is pointed at this network before the plugin is attached, so the
        // plugin's lookups and payments reach the fake.
        AlipayPlusClient.getInstance().network = network
        val engine = FlutterEngine(context)
        AlipayClientPlugin(context).attachToEngine(engine)
        // A channel with the plugin's name on the Dart side. Invoking on it reaches the plugin,
        // and the plugin's own calls come back to the handler set below.
        dart = MethodChannel(engine.dartExecutor.dartSide, "com.bigpayme/alipay_client_sdk")
        dart.setMethodCallHandler { call, result ->
            dartCalls.add(call.method)
            when (call.method) {
                "createAuthorizationCode" -> answerAuthCode(result)
                "userInitiatedPay" -> answerPay(call, result)
                else -> result.notImplemented()
            }
        }
        // Configuration must succeed first, so every test starts from a configured client.
        assertEquals("success" to true, call("setConfiguration", mapOf("envType" to "SANDBOX", "clientId" to "bigpay-sg", "siteName" to "BigPay")))
    }

    private fun call(method: String, arguments: Any?): Pair<String, Any?>? {
        val answer = Answer()
        dart.invokeMethod(method, arguments, answer)
        // Replies are posted to the main looper; without idling it, the outcome would still be
        // null here.
        shadowOf(Looper.getMainLooper()).idle()
        return answer.outcome
    }

    @Test
    fun launchedCodeSignsInThroughTheWalletAndPays() {
        val outcome = call("launch", mapOf("url" to "https://qr.alipayplus.test/kopi", "userAgent" to "BigPay"))

        assertEquals("success", outcome!!.first)
        val payment = outcome.second as Map<*, *>
        assertEquals("SUCCESS", payment["paymentStatus"])
        assertEquals("pay:https://qr.alipayplus.test/kopi", payment["sdkActionPayload"])
        // The first launch has no sign-in yet, so Dart is asked for an auth code before the pay
        // call.
        assertEquals(listOf("createAuthorizationCode", "userInitiatedPay"), dartCalls)
        assertEquals(1, network.payments.size)
        // The payment id handed back to Dart is the one the network recorded.
        assertEquals(payment["paymentId"], network.payments[0].paymentId)
        assertEquals("Kopi Corner", network.payments[0].merchant!!.name)

        // Signed in now: a second code goes straight to payment.
        dartCalls.clear()
        answerPay = { _, result -> result.success(mapOf("actionType" to "HANDLE_BY_SDK", "actionPayload" to "pay:second")) }
        assertEquals("SUCCESS", (call("launch", mapOf("url" to "https://qr.alipayplus.test/kopi"))!!.second as Map<*, *>)["paymentStatus"])
        // Only the pay callback runs, because the sign-in from the first launch is kept.
        assertEquals(listOf("userInitiatedPay"), dartCalls)
    }

    @Test
    fun signInFailuresStopThePayment() {
        // Dart's own error code is passed through unchanged.
        answerAuthCode = { it.error("USER_CANCELLED", "closed", null) }
        assertEquals("error" to "USER_CANCELLED", call("launch", mapOf("url" to "https://qr.alipayplus.test/kopi")))

        answerAuthCode = { it.success(mapOf("authCode" to "")) }
        // An empty auth code is refused as INVALID_TOKEN, and a reply that is not a map is refused
        // as INVALID_RESULT.
        assertEquals("error" to "INVALID_TOKEN", call("launch", mapOf("url" to "https://qr.alipayplus.test/kopi")))

        answerAuthCode = { it.success("not a map") }
        assertEquals("error" to "INVALID_RESULT", call("launch", mapOf("url" to "https://qr.alipayplus.test/kopi")))
        assertTrue(network.payments.isEmpty())
        // Each launch asked for an auth code and went no further: no pay callback and no payment.
        assertEquals(listOf("createAuthorizationCode", "createAuthorizationCode", "createAuthorizationCode"), dartCalls)
    }

    @Test
    fun paymentAnswersOtherThanHandleBySdkPayNothing() {
        // Signing in directly on the network skips the auth-code callback, so these launches go
        // straight to pay.
        network.signIn("bigpay-sg", "auth-ok")
        answerPay = { _, result -> result.success(mapOf("actionType" to "HANDLED", "actionPayload" to "x")) }
        // An action type other than HANDLE_BY_SDK is reported as handled by the wallet, and no
        // payment is recorded.
        assertEquals("HANDLED_BY_WALLET", (call("launch", mapOf("url" to "https://qr.alipayplus.test/kopi"))!!.second as Map<*, *>)["paymentStatus"])

        answerPay = { _, result -> result.notImplemented() }
        // A Dart side that does not implement the pay method becomes a NOT_IMPLEMENTED error.
        assertEquals("error" to "NOT_IMPLEMENTED", call("launch", mapOf("url" to "https://qr.alipayplus.test/kopi")))
        assertTrue(network.payments.isEmpty())
    }

    @Test
    fun wrongOrMissingArgumentsAreRefused() {
        // Configuration and launch use different codes for missing arguments: MISSING_PARAMS and
        // MISSING_PARAMETERS.
        assertEquals("error" to "MISSING_PARAMS", call("setConfiguration", mapOf("envType" to "SANDBOX")))
        assertEquals("error" to "MISSING_PARAMETERS", call("launch", mapOf("userAgent" to "BigPay")))
        assertEquals("error" to "UNKNOWN_CODE", call("launch", mapOf("url" to "https://shop.test/not-alipay")))
        assertEquals("error" to "MISSING_REGION", call("isAlipayPlusSupportedRegion", emptyMap<String, Any>()))
        assertEquals("notImplemented" to null, call("cancelPayment", null))
        // None of these refusals reached Dart.
        assertTrue(dartCalls.isEmpty())
    }

    @Test
    fun quotesComeFromTheNetworksRates() {
        val quote = call("inquireQuote", mapOf("sellCurrency" to "SGD", "buyCurrency" to "MYR"))!!.second as Map<*, *>
        assertEquals("3.3", quote["quotePrice"])
        val inverse = call("inquireQuote", mapOf("sellCurrency" to "MYR", "buyCurrency" to "SGD"))!!.second as Map<*, *>
        // The reverse pair is 1 / 3.3 = 0.303030…, given to seven decimal places as "0.3030303".
        assertEquals("0.3030303", inverse["quotePrice"])
        assertEquals("error" to "QUOTE_NOT_FOUND", call("inquireQuote", mapOf("sellCurrency" to "SGD", "buyCurrency" to "THB")))
        assertEquals("error" to "MISSING_PARAMETERS", call("inquireQuote", mapOf("sellCurrency" to "SGD")))
        // The network holds no merchant for a URL that was never seeded.
        assertNull(network.merchant("https://shop.test/not-alipay"))
    }

    @Test
    fun regionsAndLogosComeFromTheNetwork() {
        network.addRegion("SG", "OFFLINE", com.iap.android.mppclient.basic.model.AcceptanceMarkLogo("GrabPay", "https://logos.test/grab.png"))
        // The region match ignores case: "sg" matches the "SG" region added above.
        assertEquals("success" to true, call("isAlipayPlusSupportedRegion", mapOf("region" to "sg")))
        assertEquals("success" to false, call("isAlipayPlusSupportedRegion", mapOf("region" to "MY")))
        assertEquals(
            "success" to listOf(mapOf("logoUrl" to "https://logos.test/grab.png", "logoName" to "GrabPay")),
            call("getAcceptanceMarkLogos", mapOf("scenario" to "OFFLINE", "region" to "SG"))
        )
        // A scenario with no logos gives an empty list, not an error.
        assertEquals("success" to emptyList<Any>(), call("getAcceptanceMarkLogos", mapOf("scenario" to "ONLINE", "region" to "SG")))
        // The current region is the default locale's country.
        assertEquals("success" to java.util.Locale.getDefault().country, call("getCurrentRegion", null))
    }
}
