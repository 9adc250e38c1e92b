package com.garrovo.pgw.sdk

import com.garrovo.pgw.sdk.android.builder.BuyNowPayLaterPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.CardPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.DigitalCurrencyBuilder
import com.garrovo.pgw.sdk.android.builder.DigitalPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.LoyaltyPointPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.OnlineDirectDebitBuilder
import com.garrovo.pgw.sdk.android.builder.UniversalPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.WebPaymentBuilder
import com.garrovo.pgw.sdk.android.model.PaymentRequest
import com.garrovo.pgw.sdk.android.builder.QRPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionRequest
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.gateway.GatewayServer

@RunWith(RobolectricTestRunner::class)
class PGWSDKTest {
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
    fun initializedSdkReachesTheGatewayOfItsEnvironment() {
        val response = await { PGWSDK.getInstance().systemInitialization(SystemInitializationRequest(), it) }

        assertEquals("0000", response.responseCode)
        assertEquals("en", response.initialization.locales[0].code)
        val (path, body) = gateway.requests.single()
        assertEquals("initialization", path)
        assertEquals("client-42", body.getString("clientId"))
        assertEquals("en", body.getString("locale"))
        assertEquals("CORE", gateway.apiTypes.single())
    }

    @Test
    fun cardPaymentIsSentEncryptedAndAsksForAuthentication() {
        val token = gateway.createPaymentToken("M1", "INV-1", "Top up", 25.0, "SGD", listOf("CC", "PROMPTPAY"))
        val card = CardPaymentBuilder(PaymentCode("CC"), "4111111111111111")
            .expiryMonth(12).expiryYear(2030).setTokenize(true).build()
        card.data?.securityCode = "123"
        val request = TransactionResultRequestBuilder(token).with(card).build()

        val response = await { PGWSDK.getInstance().proceedTransaction(request, it) }

        assertEquals("1001", response.responseCode)
        assertTrue(response.data.endsWith("/#/token/$token"))
        val sent = gateway.paymentToken(token)!!.payment!!
        assertEquals("CC", sent.getJSONObject("code").getString("channelCode"))
        val data = sent.getJSONObject("data")
        assertTrue(data.getString("securePayToken").contains("."))
        assertFalse(sent.toString().contains("4111111111111111"))
        assertEquals(1, gateway.customerTokens().size)
    }

    @Test
    fun qrPaymentAnswersWithTheCodeToScan() {
        val token = gateway.createPaymentToken("M1", "INV-2", "Bill", 10.0, "THB", listOf("PROMPTPAY"))
        val request = TransactionResultRequestBuilder(token).with(QRPaymentBuilder("PROMPTPAY").setType("RAW").build()).build()

        val response = await { PGWSDK.getInstance().proceedTransaction(request, it) }

        assertEquals("1005", response.responseCode)
        assertEquals("RAW", response.type)
        assertEquals("gateway-qr:$token:10.0:THB", response.data)
    }

    @Test
    fun eachKindOfPaymentReachesTheGatewayWithWhatItsBuilderWasGiven() {
        val kinds: List<Triple<PaymentRequest, String, Pair<String, Any>>> = listOf(
            Triple(DigitalPaymentBuilder(PaymentCode("GRABPAY")).setAccountNo("0812").build(), "GRABPAY", "accountNo" to "0812"),
            Triple(WebPaymentBuilder("DBS", "SGDBS", "WEBPAY").setBank("DBS").build(), "DBS", "cardBank" to "DBS"),
            Triple(OnlineDirectDebitBuilder(PaymentCode("ODD")).setToken("odd-1").build(), "ODD", "token" to "odd-1"),
            Triple(BuyNowPayLaterPaymentBuilder(PaymentCode("ATOME")).setInstallmentPayLaterPeriod(3).build(), "ATOME", "payLaterPeriod" to 3),
            Triple(LoyaltyPointPaymentBuilder(PaymentCode("LP")).setBank("KBANK").build(), "LP", "cardBank" to "KBANK"),
            Triple(DigitalCurrencyBuilder(PaymentCode("DC")).setEmail("ana@example.com").build(), "DC", "email" to "ana@example.com"),
            Triple(UniversalPaymentBuilder("UNI").setMobileNo("6512").build(), "UNI", "mobileNo" to "6512")
        )
        for ((payment, channel, field) in kinds) {
            val token = gateway.createPaymentToken("M1", "INV-$channel", "Order", 8.0, "SGD", listOf(channel))

            await { PGWSDK.getInstance().proceedTransaction(TransactionResultRequestBuilder(token).with(payment).build(), it) }

            val sent = gateway.paymentToken(token)!!.payment!!
            assertEquals(channel, sent.getJSONObject("code").getString("channelCode"))
            assertEquals(field.second, sent.getJSONObject("data").get(field.first))
        }
    }

    @Test
    fun inquiriesFollowThePaymentOnTheGateway() {
        val token = gateway.createPaymentToken("M1", "INV-3", "Ticket", 40.0, "SGD", listOf("CC"))
        gateway.setExchangeRate("SGD", "MYR", 3.5)

        val options = await { PGWSDK.getInstance().paymentOption(PaymentOptionRequest(token), it) }
        assertEquals("0000", options.responseCode)
        assertEquals("40.00", options.transactionInfo.amount)
        val detail = await {
            PGWSDK.getInstance().paymentOptionDetail(PaymentOptionDetailRequest(token).apply { groupCode = "CC" }, it)
        }
        assertEquals("CC", detail.channels[0].name)
        val rates = await { PGWSDK.getInstance().exchangeRate(ExchangeRateRequest(token), it) }
        assertEquals("140.00", rates.FXRates[0].amount)

        val card = CardPaymentBuilder(PaymentCode("CC"), "4111111111111111").expiryMonth(1).expiryYear(2031).build()
        await { PGWSDK.getInstance().proceedTransaction(TransactionResultRequestBuilder(token).with(card).build(), it) }
        assertEquals("2001", await { PGWSDK.getInstance().transactionStatus(TransactionStatusRequest(token), it) }.responseCode)
        gateway.completeAuthentication(token, approved = true)
        assertEquals("0000", await { PGWSDK.getInstance().transactionStatus(TransactionStatusRequest(token), it) }.responseCode)

        val other = gateway.createPaymentToken("M1", "INV-4", "Ticket", 5.0, "SGD", listOf("CC"))
        assertEquals("0000", await { PGWSDK.getInstance().cancelTransaction(CancelTransactionRequest(other), it) }.responseCode)
        assertEquals("0003", await { PGWSDK.getInstance().transactionStatus(TransactionStatusRequest(other), it) }.responseCode)
    }

    @Test
    fun unknownPaymentTokenIsRefused() {
        val response = await { PGWSDK.getInstance().paymentOption(PaymentOptionRequest("nope"), it) }

        assertEquals("9040", response.responseCode)
    }
}
