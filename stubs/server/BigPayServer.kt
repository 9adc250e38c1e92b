// Stands in for the BigPay back end, which cannot be had: a small HTTP server on the loopback interface that keeps
// its state in memory and computes every answer from the request and that state. Each region ("my", "sg", ...) is
// served under its own path prefix (http://127.0.0.1:<port>/<region>/), the way each region has its own server.
// It grows with the app: each area adds the endpoints its Retrofit interfaces name (see Route).
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class BigPayServer private constructor(private val http: HttpServer) : AutoCloseable {

    /** One request as the server saw it, kept for inspection. */
    data class Request(val region: String, val method: String, val path: String, val query: Map<String, String>, val body: String,
                       val baseUrl: String, val bearerToken: String? = null)

    /** A handler answers with a status and a JSON body computed from the request and [state]. */
    fun interface Route {
        fun handle(request: Request, state: ServerState): Pair<Int, Any>
    }

    val state = ServerState()
    val requests: MutableList<Request> = CopyOnWriteArrayList()
    private val routes = LinkedHashMap<String, Route>()
    private val gson = Gson()

    val port: Int get() = http.address.port

    /** The base URL of [region]'s server, for the app's endpoint setting. */
    fun baseUrl(region: String): String = "http://127.0.0.1:$port/${region.lowercase()}/"

    fun route(method: String, path: String, route: Route) {
        routes["$method $path"] = route
    }

    init {
        AppRoutes.install(this)
        HomeRoutes.install(this)
        PaymentRoutes.install(this)
        TopUpRoutes.install(this)
        P2PRoutes.install(this)
        DuitNowRoutes.install(this)
        SettingsRoutes.install(this)
        PushRoutes.install(this)
        SupportChatRoutes.install(this)
        RemittanceRoutes.install(this)
        CardRoutes.install(this)
        SingpassRoutes.install(this)
        PasscodeRoutes.install(this)
        PasscodeRestoreRoutes.install(this)
        ProfileRoutes.install(this)
        VerificationRoutes.install(this)
        AuthRoutes.install(this)
        SignUpRoutes.install(this)
        LoginStepsRoutes.install(this)
        FriendsRoutes.install(this)
        SplitBillRoutes.install(this)
        BillsRoutes.install(this)
        ActivityRoutes.install(this)
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "bigpay-server").apply { isDaemon = true } }
        http.start()
    }

    private fun serve(exchange: HttpExchange) {
        exchange.use {
            val segments = exchange.requestURI.rawPath.trim('/').split('/').filter { it.isNotEmpty() }
            val region = segments.firstOrNull()?.lowercase().orEmpty()
            val path = "/" + segments.drop(1).joinToString("/")
            val request = Request(region, exchange.requestMethod, path, parseQuery(exchange.requestURI.rawQuery),
                exchange.requestBody.readBytes().toString(Charsets.UTF_8), baseUrl(region),
                exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim())
            requests.add(request)
            val (status, body) = when {
                !state.hasRegion(region) -> 404 to error("unknown_region", "No server for region '$region'")
                else -> routes["${request.method} ${request.path}"]?.handle(request, state)
                    ?: (404 to error("not_found", "No endpoint ${request.method} ${request.path}"))
            }
            val bytes = gson.toJson(body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    override fun close() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    companion object {
        /** Starts a server on a free loopback port (or [port]). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): BigPayServer =
            BigPayServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0))

        fun error(code: String, message: String): JsonObject = JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
        }

        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
                val parts = pair.split('=', limit = 2)
                URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
            }
    }
}
