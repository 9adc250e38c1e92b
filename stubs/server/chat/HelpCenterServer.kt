// Stands in for the help centre's REST API (the chat vendor's knowledge base, not reachable here):
// a loopback HTTP server with articles per locale, the account's brands and per-article view counts.
package server.chat

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress

class HelpCenterServer(private val host: String) : AutoCloseable {
    data class Article(val id: Long, val locale: String, val title: String, val body: String)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val lock = Any()
    val articles = mutableListOf<Article>()

    /** The view URLs counted per article id. */
    val views = mutableMapOf<Long, MutableList<String>>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    private val articlePath = Regex("^/api/v2/help_center/([^/]+)/articles/(\\d+)\\.json$")
    private val viewPath = Regex("^/api/v2/help_center/([^/]+)/articles/(\\d+)/stats/view\\.json$")

    init {
        server.createContext("/api/v2/") { exchange ->
            val path = exchange.requestURI.path
            val (code, body) = synchronized(lock) {
                val article = articlePath.matchEntire(path)
                val view = viewPath.matchEntire(path)
                when {
                    exchange.requestMethod == "GET" && path == "/api/v2/brands.json" -> 200 to buildJsonObject {
                        put("brands", JsonArray(listOf(
                            buildJsonObject { put("id", 1); put("name", "Other"); put("brand_url", "https://other.example.com") },
                            buildJsonObject { put("id", 2); put("name", "Help"); put("brand_url", "https://$host"); put("default", true) },
                        )))
                    }
                    exchange.requestMethod == "GET" && article != null -> {
                        val (locale, id) = article.destructured
                        articles.firstOrNull { it.id == id.toLong() && it.locale == locale }?.let { found ->
                            200 to buildJsonObject {
                                put("article", buildJsonObject {
                                    put("id", found.id); put("title", found.title); put("body", found.body); put("locale", found.locale)
                                })
                            }
                        } ?: (404 to buildJsonObject { put("error", "RecordNotFound") })
                    }
                    exchange.requestMethod == "POST" && view != null -> {
                        val id = view.groupValues[2].toLong()
                        if (articles.none { it.id == id }) {
                            404 to buildJsonObject { put("error", "RecordNotFound") }
                        } else {
                            val text = exchange.requestBody.readBytes().decodeToString()
                            val seen = Json.parseToJsonElement(text).jsonObject["last_seen_url"]?.jsonPrimitive?.contentOrNull
                            if (seen == null) 400 to buildJsonObject { put("error", "last_seen_url is required") }
                            else { views.getOrPut(id) { mutableListOf() } += seen; 200 to buildJsonObject { } }
                        }
                    }
                    else -> 404 to buildJsonObject { put("error", "No such endpoint") }
                }
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
