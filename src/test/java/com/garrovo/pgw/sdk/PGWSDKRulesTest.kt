/*
 * Checks single rules of the gateway SDK and its payment helpers without a Dart side: parsing of
 * the settings JSON, the return URL chosen per channel, and the response codes the gateway gives
 * for requests it refuses. setUp starts the gateway and initializes the SDK through startGateway,
 * and each SDK call is made blocking with await. The two helper tests build payment objects
 * directly on a plain activity. Their callbacks fire before the call returns, so the tests read
 * the response right away.
 */
package com.garrovo.pgw.sdk

import com.garrovo.pgw.sdk.android.builder.CustomerTokenPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.builder.QRPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.helper.UtilHelper
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionRequest
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.helper.android.builder.PaymentProviderBuilder
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPayment
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.gateway.GatewayServer

/** The rules the gateway jobs rest on: settings parsing, return URLs, and refusals of wrong input. */
@RunWith(RobolectricTestRunner::class)
class PGWSDKRulesTest {
    private lateinit var gateway: GatewayServer

    @Before
    fun setUp() {
        gateway = startGateway()
    }

    @After
    fun tearDown() {
        gateway.close()
    }

    @Test
    fun settingsJsonFallsBackToProductionAndTakesEitherClientIdKey() {
        // "Moon" is no known environment, so parse falls back to Production. The key here is
        // clientId, where other tests use clientID.
        val params = PGWSDKParamsBuilder.parse(RuntimeEnvironment.getApplication(), """{"apiEnvironment":"Moon","clientId":"c-9"}""")

        assertEquals(APIEnvironment.Production, params.apiEnvironment)
        assertEquals("c-9", params.clientId)
        // With neither context nor JSON, the environment is still Production.
        assertEquals(APIEnvironment.Production, PGWSDKParamsBuilder.parse(null, null).apiEnvironment)
    }

    @Test
    fun appWalletsReturnToTheAppAndOtherChannelsToTheGatewayPage() {
        // An app wallet returns to the app's own scheme, with the token as a query value.
        assertEquals("pgwcom.telsalia.bigpay://2c2p?paymentToken=t1", UtilHelper.paymentReturnUrl(PaymentCode("MOMO"), "t1"))
        // A DEEPLINK third argument also sends the payment back to the app.
        assertEquals("pgwcom.telsalia.bigpay://2c2p?paymentToken=t2", UtilHelper.paymentReturnUrl(PaymentCode("123", "", "DEEPLINK"), "t2"))
        // Other channels, such as CC, return to the gateway's sandbox page, with the token at the
        // end of its path.
        assertEquals(
            "https://sandbox-pgw-ui.gateway.example/payment/4.1/#/info/t3",
            UtilHelper.paymentReturnUrl(PaymentCode("CC"), "t3")
        )
    }

    @Test
    fun channelNotOfferedForTheTokenIsRefused() {
        val token = gateway.createPaymentToken("M1", "INV-R1", "x", 1.0, "SGD", listOf("CC"))
        // The token only offers CC, so a PROMPTPAY QR payment is refused.
        val request = TransactionResultRequestBuilder(token).with(QRPaymentBuilder("PROMPTPAY").build()).build()

        assertEquals("9015", await { PGWSDK.getInstance().proceedTransaction(request, it) }.responseCode)
        // The refusal leaves the token pending.
        assertEquals("pending", gateway.paymentToken(token)!!.status)
    }

    @Test
    fun unknownCustomerTokenIsRefused() {
        val token = gateway.createPaymentToken("M1", "INV-R2", "x", 1.0, "SGD", listOf("CC"))
        // "not-saved" is a customer token the gateway does not hold.
        val request = TransactionResultRequestBuilder(token).with(CustomerTokenPaymentBuilder(PaymentCode("CC"), "not-saved").build()).build()

        assertEquals("4005", await { PGWSDK.getInstance().proceedTransaction(request, it) }.responseCode)
    }

    @Test
    fun completedPaymentCannotBeCancelled() {
        val token = gateway.createPaymentToken("M1", "INV-R3", "x", 1.0, "SGD", listOf("PROMPTPAY"))
        // Starts the QR payment; approving the authentication then completes it, and cancellation
        // is refused afterwards.
        await { PGWSDK.getInstance().proceedTransaction(TransactionResultRequestBuilder(token).with(QRPaymentBuilder("PROMPTPAY").build()).build(), it) }
        gateway.completeAuthentication(token, approved = true)

        assertEquals("4004", await { PGWSDK.getInstance().cancelTransaction(CancelTransactionRequest(token), it) }.responseCode)
    }

    @Test
    fun notificationWithoutRecipientAndRateWithoutQuoteAreRefused() {
        val token = gateway.createPaymentToken("M1", "INV-R4", "x", 1.0, "SGD", listOf("CC"))

        // The notification request gives only the token, with no recipient, and the rate request
        // gives no quote.
        assertEquals("9900", await { PGWSDK.getInstance().paymentNotification(PaymentNotificationRequest(token), it) }.responseCode)
        assertEquals("4100", await { PGWSDK.getInstance().exchangeRate(ExchangeRateRequest(token), it) }.responseCode)
    }

    @Test
    fun deepLinkPaymentWithoutDataIsRefused() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The response has no data or fallbackData, so the payment cannot start.
        val request = PaymentProviderBuilder(activity).setTransactionResultResponse(TransactionResultResponse()).build()
        var response: DeepLinkPaymentResultResponse? = null

        // startPayment answers before returning, so the response is read right after it.
        DeepLinkPayment(request, object : PaymentResultResponseCallback<DeepLinkPaymentResultResponse> {
            // Inside this object the parameter shadows the outer response, so the assignment goes
            // through setResponse.
            override fun onResponse(response: DeepLinkPaymentResultResponse) = setResponse(response)
            // Any failure is rethrown so that the test fails.
            override fun onFailure(error: Throwable) = throw error
            private fun setResponse(r: DeepLinkPaymentResultResponse) { response = r }
        }).startPayment()

        assertEquals("0099", response!!.responseCode)
        // The description lists both missing fields in order, data then fallbackData.
        assertEquals(
            "Validation failed due to invalid value for data, fallbackData, these value are required for the payment.",
            response!!.responseDescription
        )
    }

    @Test
    fun googlePayResultKeepsItsAnswerThroughAParcel() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var response: GooglePayPaymentResultResponse? = null
        // Built without a transaction response, the launch answers before returning, with code
        // 0099.
        GooglePayPayment(3, PaymentProviderBuilder(activity).build(), object : PaymentResultResponseCallback<GooglePayPaymentResultResponse> {
            override fun onResponse(response: GooglePayPaymentResultResponse) = setResponse(response)
            override fun onFailure(error: Throwable) = throw error
            private fun setResponse(r: GooglePayPaymentResultResponse) { response = r }
        }).launchPaymentActivity(GooglePayPayment.ApiRequestType.PaymentDataRequest)

        // The response is written to a parcel, and the parcel is rewound to position 0 so the read
        // starts at the beginning.
        val parcel = android.os.Parcel.obtain().apply { writeParcelable(response, 0); setDataPosition(0) }
        // Reading with the test's class loader builds a separate copy, whose fields must match the
        // original.
        val copy = parcel.readParcelable<GooglePayPaymentResultResponse>(javaClass.classLoader)!!
        assertEquals("0099", copy.responseCode)
        assertEquals(response!!.responseDescription, copy.responseDescription)
    }
}
