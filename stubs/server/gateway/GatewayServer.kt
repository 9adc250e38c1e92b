// Stand-in for the payment gateway's API hosts (*.gateway.example), which cannot be had here: an
// HTTPS server on loopback that keeps payment tokens, their transactions, saved customer tokens,
// exchange rates and loyalty accounts in memory and answers the SDK's endpoints from that state.
// The gateway's host names are kept: while it runs, the default ProxySelector sends connections
// to *.gateway.example through a CONNECT tunnel on loopback to this server, which presents the
// certificate that the SDK pins (CertificateProvider).
package server.gateway

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

class GatewayServer : Closeable {

    /** A payment token as the merchant's back end obtains it, with what was paid on it. */
    class PaymentToken(
        val token: String,
        val merchantId: String,
        val invoiceNo: String,
        val description: String,
        val amount: Double,
        val currencyCode: String,
        val channelCodes: List<String>
    ) {
        /** pending, authenticating, completed, failed or cancelled. */
        @Volatile var status = "pending"
        @Volatile var payment: JSONObject? = null
        val notifications = CopyOnWriteArrayList<JSONObject>()
    }

    /** Every request received: path (after the API version) and JSON body. */
    val requests = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    val apiTypes = CopyOnWriteArrayList<String>()

    private val tokens = ConcurrentHashMap<String, PaymentToken>()
    private val customerTokens = CopyOnWriteArrayList<JSONObject>()
    private val exchangeRates = ConcurrentHashMap<String, Double>()
    private val loyaltyPoints = ConcurrentHashMap<String, Double>()
    private val locales = CopyOnWriteArrayList(listOf("en" to "English"))

    private lateinit var https: HttpsServer
    private lateinit var tunnel: ServerSocket
    private var previousProxySelector: ProxySelector? = null
    private val threads = Executors.newCachedThreadPool { Thread(it, "gateway-stand-in").apply { isDaemon = true } }

    fun start(): GatewayServer {
        https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        https.httpsConfigurator = HttpsConfigurator(sslContext())
        https.createContext("/") { exchange -> handle(exchange) }
        https.executor = threads
        https.start()
        tunnel = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        threads.execute { acceptTunnels() }
        previousProxySelector = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host?.endsWith("gateway.example") == true) {
                    listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), tunnel.localPort)))
                } else {
                    previousProxySelector?.select(uri) ?: listOf(Proxy.NO_PROXY)
                }

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
        return this
    }

    override fun close() {
        ProxySelector.setDefault(previousProxySelector)
        https.stop(0)
        tunnel.close()
        threads.shutdownNow()
    }

    /** What the merchant's back end does before the app pays: a new payment token. */
    fun createPaymentToken(
        merchantId: String,
        invoiceNo: String,
        description: String,
        amount: Double,
        currencyCode: String,
        channelCodes: List<String>
    ): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = PaymentToken(token, merchantId, invoiceNo, description, amount, currencyCode, channelCodes)
        return token
    }

    fun paymentToken(token: String): PaymentToken? = tokens[token]

    /** The card holder's answer on the bank's 3-D Secure page. */
    fun completeAuthentication(token: String, approved: Boolean) {
        val state = tokens[token] ?: return
        if (state.status == "authenticating") state.status = if (approved) "completed" else "failed"
    }

    fun setExchangeRate(fromCurrency: String, toCurrency: String, rate: Double) {
        exchangeRates["$fromCurrency/$toCurrency"] = rate
    }

    fun setLoyaltyPoints(providerId: String, points: Double) {
        loyaltyPoints[providerId] = points
    }

    fun customerTokens(): List<JSONObject> = customerTokens.toList()

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            val path = exchange.requestURI.path.substringAfter("/payment/4.3/", "")
            val body = exchange.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
            val request = if (body.isBlank()) JSONObject() else JSONObject(body)
            requests.add(path to request)
            apiTypes.add(exchange.requestHeaders.getFirst("X-PGW-API-Type") ?: "")
            if (exchange.requestMethod != "POST") null else route(path, request)
        } catch (e: Exception) {
            result("9900", "Request is invalid: ${e.message}")
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            val bytes = answer.toString().toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    private fun route(path: String, request: JSONObject): JSONObject? {
        if (path == "initialization") {
            val list = JSONArray()
            locales.forEach { (code, name) -> list.put(JSONObject().put("code", code).put("name", name)) }
            return result("0000", "Success").put("initialization", JSONObject().put("locale", list))
        }
        val known = setOf("PaymentOption", "paymentOptionDetails", "Payment", "transactionStatus", "cancelTransaction",
            "customerTokenInfo", "exchangeRate", "paymentNotification", "userPreference", "loyaltyPointInfo")
        if (path !in known) return null
        val state = tokens[text(request, "paymentToken")] ?: return result("9040", "Payment token is invalid.")
        return when (path) {
            "PaymentOption" -> paymentOption(state)
            "paymentOptionDetails" -> paymentOptionDetails(state, request)
            "Payment" -> payment(state, request)
            "transactionStatus" -> transactionStatus(state)
            "cancelTransaction" -> cancel(state)
            "customerTokenInfo" -> result("0000", "Success").put("paymentToken", state.token)
                .put("customerToken", JSONArray(customerTokens.filter { text(it, "merchantID") == state.merchantId }))
            "exchangeRate" -> exchangeRate(state)
            "paymentNotification" -> notification(state, request)
            "userPreference" -> userPreference(state)
            else -> loyalty(state, request)
        }
    }

    private fun paymentOption(state: PaymentToken): JSONObject {
        val groups = JSONArray()
        state.channelCodes.forEachIndexed { index, code ->
            groups.put(JSONObject().put("sequenceNo", index + 1).put("code", code).put("name", code))
        }
        return result("0000", "Success").put("paymentToken", state.token)
            .put("merchantDetails", JSONObject().put("id", state.merchantId))
            .put("transactionDetails", transactionDetails(state))
            .put("channelCategories", JSONArray().put(JSONObject().put("sequenceNo", 1).put("code", "ALL").put("groups", groups)))
    }

    private fun paymentOptionDetails(state: PaymentToken, request: JSONObject): JSONObject {
        val group = text(request, "groupCode")
        if (group !in state.channelCodes) return result("9015", "Payment channel is invalid.")
        val channels = JSONArray().put(JSONObject().put("sequenceNo", 1).put("name", group)
            .put("payment", JSONObject().put("code", JSONObject().put("channelCode", group))))
        return result("0000", "Success").put("categoryCode", text(request, "categoryCode")).put("groupCode", group)
            .put("channels", channels).put("totalChannel", channels.length())
    }

    private fun payment(state: PaymentToken, request: JSONObject): JSONObject {
        if (state.status != "pending") return result("4004", "Transaction is already ${state.status}.")
        val payment = request.optJSONObject("payment") ?: return result("9015", "Payment channel is invalid.")
        val code = text(payment.optJSONObject("code"), "channelCode")
        if (code.isEmpty() || code !in state.channelCodes) return result("9015", "Payment channel is invalid.")
        val data = payment.optJSONObject("data") ?: JSONObject()
        state.payment = payment
        val base = result("", "").put("paymentToken", state.token).put("channelCode", code)
            .put("invoiceNo", state.invoiceNo)
        return when {
            text(data, "token").isNotEmpty() -> {
                // on the card channel the token is a saved card (customer token); on another it is the
                // direct-debit account's token, which the account's bank honours
                val saved = customerTokens.any { text(it, "token") == text(data, "token") && text(it, "merchantID") == state.merchantId }
                if (code == CARD_CHANNEL && !saved) return result("4005", "Customer token is invalid.")
                state.status = "completed"
                base.put("responseCode", "2000").put("responseDescription", "Transaction is completed, please do payment inquiry request for full payment information.")
            }
            text(data, "qrType").isNotEmpty() -> {
                state.status = "authenticating"
                base.put("responseCode", "1005").put("responseDescription", "Scan the QR code to pay.")
                    .put("type", text(data, "qrType")).put("data", "gateway-qr:${state.token}:${state.amount}:${state.currencyCode}")
            }
            text(data, "securePayToken").isNotEmpty() -> {
                if (data.optBoolean("accountTokenization")) {
                    customerTokens.add(JSONObject().put("merchantID", state.merchantId).put("channelCode", code)
                        .put("token", UUID.randomUUID().toString().replace("-", "")).put("status", "ACTIVE"))
                }
                state.status = "authenticating"
                base.put("responseCode", "1001").put("responseDescription", "Redirect to authentication.")
                    .put("type", "redirect").put("data", "https://pgw-ui.gateway.example/payment/4.1/#/token/${state.token}")
            }
            else -> {
                state.status = "authenticating"
                base.put("responseCode", "1004").put("responseDescription", "Redirect to the payment provider.")
                    .put("type", "redirect").put("data", "https://pgw-ui.gateway.example/payment/4.1/#/redirect/${state.token}")
            }
        }
    }

    private fun transactionStatus(state: PaymentToken): JSONObject {
        val (code, description) = when (state.status) {
            "completed" -> "0000" to "Success"
            "failed" -> "4200" to "Transaction is rejected."
            "cancelled" -> "0003" to "Transaction is cancelled."
            else -> "2001" to "Transaction in progress."
        }
        return result(code, description).put("channelCode", text(state.payment?.optJSONObject("code"), "channelCode"))
            .put("invoiceNo", state.invoiceNo)
            .put("additionalInfo", JSONObject().put("transactionDetails", transactionDetails(state))
                .put("merchantDetails", JSONObject().put("id", state.merchantId)))
    }

    private fun cancel(state: PaymentToken): JSONObject {
        if (state.status == "completed") return result("4004", "Transaction is already completed.")
        state.status = "cancelled"
        return result("0000", "Success").put("invoiceNo", state.invoiceNo)
    }

    private fun exchangeRate(state: PaymentToken): JSONObject {
        val rates = JSONArray()
        exchangeRates.entries.filter { it.key.startsWith(state.currencyCode + "/") }.sortedBy { it.key }
            .forEachIndexed { index, (pair, rate) ->
                rates.put(JSONObject().put("sequenceNo", index + 1).put("id", pair).put("fx", rate)
                    .put("currencyCode", pair.substringAfter('/')).put("amount", money(state.amount * rate)))
            }
        if (rates.length() == 0) return result("4100", "No exchange rate for ${state.currencyCode}.")
        return result("0000", "Success").put("paymentToken", state.token).put("fxRates", rates)
    }

    private fun notification(state: PaymentToken, request: JSONObject): JSONObject {
        if (text(request, "recipientID").isEmpty()) return result("9900", "Recipient is required.")
        state.notifications.add(request)
        return result("0000", "Success")
    }

    private fun userPreference(state: PaymentToken): JSONObject {
        val channels = JSONArray()
        customerTokens.filter { text(it, "merchantID") == state.merchantId }.map { text(it, "channelCode") }.distinct()
            .forEach { channels.put(JSONObject().put("channelCode", it)) }
        return result("0000", "Success").put("paymentToken", state.token)
            .put("user", JSONObject().put("paymentChannels", channels))
    }

    private fun loyalty(state: PaymentToken, request: JSONObject): JSONObject {
        val provider = text(request, "providerID")
        val points = loyaltyPoints[provider] ?: return result("4300", "Loyalty provider is invalid.")
        return result("0000", "Success").put("paymentToken", state.token).put("providerID", provider).put("totalPoint", points)
    }

    private fun transactionDetails(state: PaymentToken) = JSONObject().put("amount", money(state.amount))
        .put("currencyCode", state.currencyCode).put("invoiceNo", state.invoiceNo).put("description", state.description)

    /** A string member; absent and JSON null are both empty. */
    private fun text(json: JSONObject?, key: String) = if (json == null || json.isNull(key)) "" else json.optString(key)

    private fun money(amount: Double) = String.format(java.util.Locale.ROOT, "%.2f", amount)

    private fun result(code: String, description: String) =
        JSONObject().put("responseCode", code).put("responseDescription", description)

    private fun acceptTunnels() {
        while (!tunnel.isClosed) {
            val client = try { tunnel.accept() } catch (e: IOException) { return }
            threads.execute { openTunnel(client) }
        }
    }

    /** Answers an HTTP CONNECT to a gateway host by joining the client to the HTTPS server. */
    private fun openTunnel(client: Socket) {
        client.use {
            val head = readHead(client.getInputStream())
            val target = head.lineSequence().first().split(" ")
            if (target.size < 2 || target[0] != "CONNECT" || !target[1].substringBefore(':').endsWith("gateway.example")) {
                client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".toByteArray())
                return
            }
            Socket(InetAddress.getLoopbackAddress(), https.address.port).use { server ->
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                client.getOutputStream().flush()
                val upstream = threads.submit { pump(client.getInputStream(), server) }
                pump(server.getInputStream(), client)
                upstream.cancel(true)
            }
        }
    }

    private fun pump(from: InputStream, to: Socket) {
        try {
            from.copyTo(to.getOutputStream())
            to.shutdownOutput()
        } catch (e: IOException) {
            // the other side closed
        }
    }

    private fun readHead(input: InputStream): String {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) break
            head.append(b.toChar())
        }
        return head.toString()
    }

    private fun sslContext(): SSLContext {
        val certificate = CertificateFactory.getInstance("X.509").generateCertificate(CERTIFICATE.trimIndent().byteInputStream())
        val keyBytes = Base64.getMimeDecoder().decode(KEY.trimIndent().lines().filter { !it.startsWith("-----") }.joinToString(""))
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(keyBytes))
        val keyStore = KeyStore.getInstance("PKCS12")
        keyStore.load(null, null)
        keyStore.setKeyEntry("gateway", key, CharArray(0), arrayOf(certificate))
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keyStore, CharArray(0))
        return SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
    }

    private companion object {
        /** The gateway's card channel: the one its customer tokens (saved cards) are paid on. */
        const val CARD_CHANNEL = "CC"

        /** The stand-in's own key pair, made for it; the SDK pins this certificate. */
        const val CERTIFICATE = """
-----BEGIN CERTIFICATE-----
MIIBwDCCAWagAwIBAgIUSo3jmyGKd1GKHvv9K7hSL1sLkQEwCgYIKoZIzj0EAwIw
HDEaMBgGA1UEAwwRKi5nYXRld2F5LmV4YW1wbGUwIBcNMjYxMjE3MDIyMjA4WhgP
MjEyNjExMjMwMjIyMDhaMBwxGjAYBgNVBAMMESouZ2F0ZXdheS5leGFtcGxlMFkw
EwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEAA21ksylqEvsUk2rsZMMoFepWhYam3H1
kHQbKRBt15LsQY0zVYLka0zWekPoggO8DkGiyBnpqs+qzCPT5nhl1qOBgzCBgDAd
BgNVHQ4EFgQUFrTipjNs98nwnddrfM1dqP+xiqkwHwYDVR0jBBgwFoAUFrTipjNs
98nwnddrfM1dqP+xiqkwDwYDVR0TAQH/BAUwAwEB/zAtBgNVHREEJjAkghEqLmdh
dGV3YXkuZXhhbXBsZYIPZ2F0ZXdheS5leGFtcGxlMAoGCCqGSM49BAMCA0gAMEUC
IQC1kLNEs68rycu7208jDz7snErOmPTb8ApfHGQjMpnR8gIgOi1HSHPaJTjQyBfh
O4ZyIo7oVYZe8iXkKtOv3DiMbFs=
-----END CERTIFICATE-----
"""
        const val KEY = """
-----BEGIN PRIVATE KEY-----
MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgfLAIBjAJdGM9RD9W
fdkXPhF5GbPn4frh0mamsBfrtlGhRANCAAQADbWSzKWoS+xSTauxkwygV6laFhqb
cfWQdBspEG3XkuxBjTNVguRrTNZ6Q+iCA7wOQaLIGemqz6rMI9PmeGXW
-----END PRIVATE KEY-----
"""
    }
}
