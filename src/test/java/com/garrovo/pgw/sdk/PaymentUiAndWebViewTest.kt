/*
 * Exercises the two ways PGWSDK hands a payment to a user interface. One is a Flutter screen
 * started for PaymentUIBuilder requests; the other is a PGWWebViewClient that watches page loads
 * after card authentication. Each test starts a local gateway, and tearDown closes it and clears
 * FlutterEngineCache so no engine cached in one test is found by the next. The Flutter tests play
 * the Dart side themselves: they open a MethodChannel on the cached engine's Dart end and invoke
 * the calls the screen would make. They then read the TransactionResultResponse the SDK hands to
 * its callback.
 */
package com.garrovo.pgw.sdk

import android.app.Activity
import android.webkit.WebView
import com.garrovo.pgw.sdk.android.builder.PaymentUIBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder
import com.garrovo.pgw.sdk.android.callback.PGWWebViewTransactionStatusCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.core.authenticate.PGWWebViewClient
import com.garrovo.pgw.sdk.android.builder.CardPaymentBuilder
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.gateway.GatewayServer

@RunWith(RobolectricTestRunner::class)
class PaymentUiAndWebViewTest {
    private lateinit var gateway: GatewayServer

    @Before
    fun setUp() {
        gateway = startGateway()
    }

    @After
    fun tearDown() {
        gateway.close()
        FlutterEngineCache.getInstance().clear()
    }

    @Test
    fun paymentUiRunsOnTheGatewayFlutterScreenAndReportsItsResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val token = gateway.createPaymentToken("M1", "INV-9", "Order", 12.0, "SGD", listOf("CC"))
        // PaymentUIBuilder takes the activity from which the payment screen is started.
        val request = TransactionResultRequestBuilder(token).with(PaymentUIBuilder(activity).build()).build()
        var result: TransactionResultResponse? = null

        // The callback is written out instead of using await because the result only comes once
        // the test has played the Dart side; onFailure rethrows, so any reported failure breaks
        // the test.
        PGWSDK.getInstance().proceedTransaction(request, object : com.garrovo.pgw.sdk.android.callback.APIResponseCallback<TransactionResultResponse> {
            override fun onResponse(response: TransactionResultResponse) { result = response }
            override fun onFailure(error: Throwable) = throw error
        })

        // proceedTransaction must have started FlutterActivity from the host; the test then builds
        // that activity from the very intent that was started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FlutterActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(FlutterActivity::class.java, started).setup()
        // The gateway's Dart screen asks for the token, then reports the payment.
        val dart = MethodChannel(
            FlutterEngineCache.getInstance().get("com.garrovo.pgw.sdk.android.ui")!!.dartExecutor.getDartSide(),
            "com.garrovo.pgw.sdk.ui/payment"
        )
        var tokenShown: Any? = null
        // Records the arguments of a paymentToken call and answers every call with success,
        // whatever its method.
        dart.setMethodCallHandler { call, reply -> if (call.method == "paymentToken") tokenShown = call.arguments; reply.success(null) }
        // The check follows at once, so the SDK's paymentToken call must already have reached the
        // handler when invokeMethod returns.
        dart.invokeMethod("paymentInitial", null)
        assertEquals(token, tokenShown)
        // A reported 2000 reaches the callback as 0000 with the payment token filled in, so the
        // SDK maps the screen's code instead of passing it through.
        dart.invokeMethod("paymentResult", """{"responseCode":"2000","responseDescription":"Transaction is completed"}""")

        assertEquals("0000", result!!.responseCode)
        assertEquals(token, result!!.paymentToken)
        screen.destroy()
        // Destroying the screen must also remove its engine from the cache.
        assertNull(FlutterEngineCache.getInstance().get("com.garrovo.pgw.sdk.android.ui"))
    }

    @Test
    fun lostChannelIsRetriedThreeTimesThenReported() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This token was never created on the gateway; the test needs only the screen and its
        // channel.
        val request = TransactionResultRequestBuilder("tok-r").with(PaymentUIBuilder(activity).build()).build()
        var result: TransactionResultResponse? = null
        PGWSDK.getInstance().proceedTransaction(request, object : com.garrovo.pgw.sdk.android.callback.APIResponseCallback<TransactionResultResponse> {
            override fun onResponse(response: TransactionResultResponse) { result = response }
            override fun onFailure(error: Throwable) = throw error
        })
        // A paymentResult with code 9993 whose description holds a channel-error
        // PlatformException.
        val lost = """{"responseCode":"9993","responseDescription":"PlatformException(channel-error, Unable to establish connection on channel: x)"}"""
        val engines = mutableSetOf<Any>()

        // Each round takes the engine cached at that moment and reports the lost channel on it.
        repeat(4) {
            val engine = FlutterEngineCache.getInstance().get("com.garrovo.pgw.sdk.android.ui")!!
            engines.add(engine)
            MethodChannel(engine.dartExecutor.getDartSide(), "com.garrovo.pgw.sdk.ui/payment").invokeMethod("paymentResult", lost)
        }

        // Four distinct engines mean a new engine was cached after each of the first three losses;
        // after the fourth loss the callback gets 0003 instead.
        assertEquals(4, engines.size)
        assertEquals("0003", result!!.responseCode)
    }

    @Test
    fun paymentUiWithoutTokenFailsValidation() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With "" as the token the payment is refused with 0099, and the description names
        // paymentToken as the invalid value.
        val request = TransactionResultRequestBuilder("").with(PaymentUIBuilder(activity).build()).build()

        val response = await { PGWSDK.getInstance().proceedTransaction(request, it) }

        assertEquals("0099", response.responseCode)
        assertEquals(
            "Validation failed due to invalid value for paymentToken, these value are required for the payment.",
            response.responseDescription
        )
    }

    @Test
    fun webViewReturnPageLeadsToTheInquiryOfTheAuthenticatedPayment() {
        val token = gateway.createPaymentToken("M1", "INV-10", "Order", 30.0, "SGD", listOf("CC"))
        val card = CardPaymentBuilder(PaymentCode("CC"), "5555555555554444").expiryMonth(3).expiryYear(2032).build()
        // answer.data holds the URL of the authentication page, which the web view is then made to
        // open.
        val answer = await { PGWSDK.getInstance().proceedTransaction(TransactionResultRequestBuilder(token).with(card).build(), it) }
        var inquired: String? = null
        val webView = WebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        // onInquiry records the token it is handed; the second constructor argument is null in
        // this test.
        val client = PGWWebViewClient(object : PGWWebViewTransactionStatusCallback {
            override fun onInquiry(paymentToken: String) { inquired = paymentToken }
        }, null)
        webView.webViewClient = client

        // The web view opens the 3-D Secure page, the card holder approves, and the bank sends it
        // back to the gateway's return page.
        client.onPageStarted(webView, answer.data, null)
        // Loading the authentication page itself must not trigger an inquiry.
        assertNull(inquired)
        gateway.completeAuthentication(token, approved = true)
        // The return URL is taken from the SDK's configured environment for this token, and
        // loading it must hand the token to onInquiry.
        client.onPageStarted(webView, PGWSDK.getInstance().pgwsdkParams.apiEnvironment.paymentResponseReturnUrl(token), null)

        assertEquals(token, inquired)
        // The inquiry the callback asked for gives 0000 because the authentication was approved
        // beforehand.
        assertEquals("0000", await { PGWSDK.getInstance().transactionStatus(TransactionStatusRequest(inquired), it) }.responseCode)
    }
}
