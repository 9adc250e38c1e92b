// Server stand-in (stubs/server) for the identity-capture SDK's API (com.prinovo): issues signed
// session tokens naming this server, opens SDK sessions, and keeps per session what the SDK sends
// (telemetry, usage events, uploaded media, verification requests), answering each call from the
// request and that state. Listens on loopback only.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class IdentityCaptureServer {

    class VerificationRequest(
        val requestId: String,
        val path: String,
        val payload: JSONObject,
        val parts: Set<String>
    )

    class Session(val id: String, val organizationId: String) {
        val telemetry = CopyOnWriteArrayList<JSONObject>()
        val usageEvents = CopyOnWriteArrayList<JSONObject>()
        val media = ConcurrentHashMap<String, ByteArray>()
        val requests = CopyOnWriteArrayList<VerificationRequest>()
        val framesClassified = java.util.concurrent.atomic.AtomicInteger()
        /** The face checks answered: the kind ("liveness", "helmet") and the verdict sent. */
        val faceChecks = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    }

    private val secret = UUID.randomUUID().toString().toByteArray()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val sessions = ConcurrentHashMap<String, Session>()
    private val revoked = ConcurrentHashMap.newKeySet<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JSONObject().put("error", e.toString()))
            }
        }
    }

    fun start(): IdentityCaptureServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun session(id: String): Session? = sessions[id]

    fun sessions(): Collection<Session> = sessions.values

    /** A token for the organisation, licensed for the scopes, valid for ttlSec seconds. */
    fun issueToken(organizationId: String, scopes: List<String>, ttlSec: Long = 3600, tag: String = organizationId): String {
        val header = b64(JSONObject().put("alg", "HS256").put("typ", "JWT").toString().toByteArray())
        val payload = b64(
            JSONObject()
                .put("clientOrganizationId", organizationId)
                .put("apiUrl", url)
                .put("scope", scopes.joinToString(" "))
                .put("tag", tag)
                .put("exp", System.currentTimeMillis() / 1000 + ttlSec)
                .toString().toByteArray()
        )
        return "$header.$payload.${sign("$header.$payload")}"
    }

    /** Tokens revoked here are refused from then on. */
    fun revoke(token: String) {
        revoked.add(token)
    }

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun sign(data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return b64(mac.doFinal(data.toByteArray()))
    }

    /** The claims of a token this server signed that has not expired or been revoked; else null. */
    private fun verify(token: String?): JSONObject? {
        if (token == null || token in revoked) return null
        val parts = token.split(".")
        if (parts.size != 3) return null
        if (!MessageDigest.isEqual(sign("${parts[0]}.${parts[1]}").toByteArray(), parts[2].toByteArray())) return null
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(parts[1])))
        if (claims.optLong("exp") * 1000 <= System.currentTimeMillis()) return null
        return claims
    }

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        if (exchange.requestMethod != "POST") return reply(exchange, 405, JSONObject().put("error", "POST only"))
        val claims = verify(bearer(exchange)) ?: return reply(exchange, 401, JSONObject().put("error", "invalid or expired token"))
        if (path == "/session/v1/create") {
            val session = Session(UUID.randomUUID().toString(), claims.optString("clientOrganizationId"))
            sessions[session.id] = session
            return reply(exchange, 200, JSONObject().put("sessionId", session.id).put("serverTime", System.currentTimeMillis() / 1000))
        }
        // the SDK asks for a document's classification with its token alone, outside any session
        if (path == "/fec/v1/classification") return classifyDocument(exchange, claims, body)
        val session = exchange.requestHeaders.getFirst("au-sessionid")?.let { sessions[it] }
            ?: return reply(exchange, 401, JSONObject().put("error", "unknown session"))
        if (session.organizationId != claims.optString("clientOrganizationId")) {
            return reply(exchange, 403, JSONObject().put("error", "session of another organisation"))
        }
        when (path) {
            "/telemetry/v1/events" -> {
                val events = JSONObject(String(body)).getJSONArray("events")
                for (i in 0 until events.length()) session.telemetry.add(events.getJSONObject(i))
                reply(exchange, 200, JSONObject().put("received", events.length()))
            }
            "/webevents/sdc" -> {
                val events = JSONArray(String(body))
                for (i in 0 until events.length()) session.usageEvents.add(events.getJSONObject(i))
                reply(exchange, 200, JSONObject().put("received", events.length()))
            }
            "/media/v1/upload" -> {
                val form = Multipart.parse(exchange.requestHeaders.getFirst("Content-Type"), body)
                val name = form.fields["mediaName"] ?: return reply(exchange, 400, JSONObject().put("error", "mediaName missing"))
                val bytes = form.files["media"] ?: return reply(exchange, 400, JSONObject().put("error", "media missing"))
                session.media[name] = bytes
                reply(exchange, 200, JSONObject().put("mediaName", name).put("size", bytes.size))
            }
            "/sdc/v2/document_classification_mobile" -> {
                val form = Multipart.parse(exchange.requestHeaders.getFirst("Content-Type"), body)
                val frame = form.files["frame"] ?: return reply(exchange, 400, JSONObject().put("error", "frame missing"))
                session.framesClassified.incrementAndGet()
                reply(exchange, 200, DocumentAnalyzer.classifyFrame(frame))
            }
            "/pfl/v1/liveness", "/helmet/v1/check" -> {
                val form = Multipart.parse(exchange.requestHeaders.getFirst("Content-Type"), body)
                val image = DocumentAnalyzer.decode(form.files["file"])
                    ?: return reply(exchange, 400, JSONObject().put("error", "file missing or not a JPEG"))
                val liveness = path == "/pfl/v1/liveness"
                val verdict = if (liveness) FaceAnalyzer.liveness(image) else FaceAnalyzer.helmet(image)
                session.faceChecks.add((if (liveness) "liveness" else "helmet") to verdict)
                reply(exchange, 200, verdict)
            }
            "/IdentityDocuments/v1/BeginProcessingRequest",
            "/FaceComparison/v1/BeginProcessingRequest",
            "/ChipProcessing/v1/BeginProcessingRequest",
            "/ProofOfAddress/v1/BeginProcessingRequest" -> beginProcessing(exchange, session, path, body)
            else -> reply(exchange, 404, JSONObject().put("error", "no such endpoint: $path"))
        }
    }

    /** Front/back classification of a document image, with its issuing country and kind where the image tells them. */
    private fun classifyDocument(exchange: HttpExchange, claims: JSONObject, body: ByteArray) {
        if ("fec" !in claims.optString("scope").split(" ")) return reply(exchange, 403, JSONObject().put("error", "missingScope"))
        val form = Multipart.parse(exchange.requestHeaders.getFirst("Content-Type"), body)
        val image = form.files["image"] ?: return reply(exchange, 400, JSONObject().put("error", "image missing"))
        val decoded = DocumentAnalyzer.decode(image)
        val issuer = decoded?.let { DocumentAnalyzer.readIssuer(it) }
        reply(exchange, 200, JSONObject().put("result", DocumentAnalyzer.classifyDocument(decoded))
            .putOpt("countryIso3", issuer?.first).putOpt("documentType", issuer?.second))
    }

    /** Files a verification request when its payload parses and the images it names were sent. */
    private fun beginProcessing(exchange: HttpExchange, session: Session, path: String, body: ByteArray) {
        val form = Multipart.parse(exchange.requestHeaders.getFirst("Content-Type"), body)
        val payload = try {
            JSONObject(form.fields["requestPayload"] ?: "")
        } catch (e: Exception) {
            return reply(exchange, 400, JSONObject().put("error", "requestPayload is not JSON"))
        }
        val needed = when (path) {
            "/IdentityDocuments/v1/BeginProcessingRequest" -> {
                val assets = payload.optJSONArray("assetTypesToInclude") ?: JSONArray()
                (0 until assets.length()).map { assets.getString(it) }.filter { it != "supp" }.ifEmpty { listOf("page0") }
            }
            "/FaceComparison/v1/BeginProcessingRequest" -> listOf("face", "photo")
            "/ChipProcessing/v1/BeginProcessingRequest" -> listOf("passport")
            else -> listOf("supp")
        }
        val missing = needed.filter { it !in form.files }
        if (missing.isNotEmpty()) return reply(exchange, 400, JSONObject().put("error", "missing images: ${missing.joinToString()}"))
        if (form.files.values.any { DocumentAnalyzer.decode(it) == null }) {
            return reply(exchange, 400, JSONObject().put("error", "an image is not a JPEG"))
        }
        val request = VerificationRequest(UUID.randomUUID().toString(), path, payload, form.files.keys.toSet())
        session.requests.add(request)
        reply(exchange, 200, JSONObject().put("requestId", request.requestId))
    }

    private fun reply(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
