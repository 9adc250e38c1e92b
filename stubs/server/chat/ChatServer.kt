// Stands in for the support-chat SDK's back end (the chat vendor's REST API, not reachable here):
// a loopback HTTP server that keeps users, sessions, clients, conversations and messages in memory
// and answers the calls of rest.ChatApi under /v2/apps/{appId}.
package server.chat

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import server.Multipart
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ChatServer(
    private val appId: String,
    private val jwtSecret: String,
    private val pageSize: Int = 10,
) : AutoCloseable {
    class User(val id: String, val externalId: String?) {
        val clients = mutableMapOf<String, String?>()
        var loggedOut = false
        var locale: String? = null
    }

    class StoredMessage(
        val id: String, val authorId: String, val role: String, val name: String,
        val type: String, val text: String, val received: Double, val payload: String?,
        val quotedMessageId: String? = null,
        val actions: JsonArray? = null,
        /** A form's fields or a form response's answers (each with its _id, type, name, label, value). */
        val fields: JsonArray? = null,
        /** An image's or file's address, media type and size. */
        val media: Media? = null,
        val blockChatInput: Boolean = false,
    )

    class Media(val url: String, val type: String, val size: Long, val name: String? = null)

    class Conversation(val id: String, val ownerId: String, val createdAt: Double) {
        val messages = mutableListOf<StoredMessage>()
        val postbacks = mutableListOf<String>()
        val activities = mutableListOf<String>()
        var proactiveMessageId: Int? = null
    }

    private val json = Json
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val lock = Any()
    val users = mutableMapOf<String, User>()
    val sessions = mutableMapOf<String, String>()
    val conversations = linkedMapOf<String, Conversation>()
    /**
     * Conversation and message times come from this counter, not from the wall clock as a live
     * service's timestamps would. It starts at a fixed value and tick() adds exactly one second
     * per call, so each new conversation or message is one second after the one before, and their
     * order follows the order of the calls.
     */
    private var clock = 1_700_000_000.0

    /** The files users uploaded. */
    val uploads = ChatUploads()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/v2/apps/$appId/") { exchange ->
            val (code, body) = try {
                synchronized(lock) { route(exchange) }
            } catch (e: ApiError) {
                e.code to buildJsonObject { put("error", e.message) }
            } catch (e: IllegalArgumentException) {
                400 to buildJsonObject { put("error", e.message ?: "bad request") }
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/v2/apps/$appId/attachments/") { exchange ->
            synchronized(lock) { uploads.serve(exchange, sessions.containsKey(tokenOf(exchange))) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    /** A conversation the business opened with the user of [externalId]; gives its id. */
    fun startConversation(externalId: String): String = synchronized(lock) {
        val user = users.values.first { it.externalId == externalId }
        Conversation("conv_" + UUID.randomUUID(), user.id, tick()).also { conversations[it.id] = it }.id
    }

    /**
     * The business answers in a conversation, as an agent would; [actions] are the message's
     * buttons (each an object with type, text, and uri, size or payload as its type needs); it quotes
     * [quotedMessageId] when given.
     */
    fun agentReply(
        conversationId: String, text: String, actions: List<Map<String, String>> = emptyList(), quotedMessageId: String? = null,
    ) = synchronized(lock) {
        conversations.getValue(conversationId).messages += StoredMessage(
            UUID.randomUUID().toString(), "agent", "business", "Agent", "text", text, tick(), null, quotedMessageId,
            actions = JsonArray(actions.map { action ->
                buildJsonObject {
                    put("_id", UUID.randomUUID().toString())
                    action.forEach { (key, value) -> put(key, value) }
                }
            }).takeIf { actions.isNotEmpty() },
        )
    }

    /**
     * The business sends a form with [fields] (objects with _id, type, name, label, ...); with
     * [blockChatInput] the user can only answer the form.
     */
    fun agentForm(conversationId: String, fields: JsonArray, blockChatInput: Boolean = false) = synchronized(lock) {
        conversations.getValue(conversationId).messages += StoredMessage(
            UUID.randomUUID().toString(), "agent", "business", "Agent", "form", "", tick(), null, fields = fields,
            blockChatInput = blockChatInput,
        )
    }

    /** The business sends an image (or file, by [type]) kept at [url]. */
    fun agentMedia(conversationId: String, type: String, media: Media, text: String = "") = synchronized(lock) {
        conversations.getValue(conversationId).messages += StoredMessage(
            UUID.randomUUID().toString(), "agent", "business", "Agent", type, text, tick(), null, media = media,
        )
    }

    private class ApiError(val code: Int, override val message: String) : Exception(message)

    private fun tick(): Double { clock += 1.0; return clock }

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement> {
        val path = exchange.requestURI.path.removePrefix("/v2/apps/$appId").split('/').filter { it.isNotEmpty() }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val method = exchange.requestMethod
        val raw = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (method == "POST" && path.size == 3 && path[0] == "conversations" && path[2] == "files") {
            return upload(exchange, path[1], Multipart.parse(contentType, raw))
        }
        val text = raw.decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text).jsonObject
        return when {
            method == "POST" && path == listOf("login") -> login(body)
            method == "POST" && path == listOf("appusers") -> 201 to session(newUser(null), body)
            method == "POST" && path.size == 3 && path[0] == "appusers" && path[2] == "logout" -> {
                val user = authorised(exchange, path[1])
                user.loggedOut = true
                sessions.entries.removeIf { it.value == user.id }
                200 to JsonObject(emptyMap())
            }
            method == "PUT" && path.size == 2 && path[0] == "appusers" -> {
                authorised(exchange, path[1]).locale = body["locale"]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "locale is required")
                200 to JsonObject(emptyMap())
            }
            method == "PUT" && path.size == 4 && path[0] == "appusers" && path[2] == "clients" -> {
                val user = authorised(exchange, path[1])
                val token = body["pushNotificationToken"]?.jsonPrimitive?.contentOrNull
                user.clients[path[3]] = token
                200 to JsonObject(emptyMap())
            }
            method == "GET" && path.size == 3 && path[0] == "appusers" && path[2] == "conversations" -> {
                val user = authorised(exchange, path[1])
                val offset = query["offset"]?.toIntOrNull() ?: 0
                if (offset < 0) throw ApiError(400, "offset must not be negative")
                val all = conversations.values.filter { it.ownerId == user.id }.sortedByDescending { lastUpdated(it) }
                val page = all.drop(offset).take(pageSize)
                200 to buildJsonObject {
                    put("conversations", JsonArray(page.map { conversationJson(it, user, 0) }))
                    put("hasMore", offset + page.size < all.size)
                }
            }
            method == "POST" && path == listOf("conversations") -> {
                val user = sessionUser(exchange)
                val conversation = Conversation("conv_" + UUID.randomUUID(), user.id, tick())
                conversation.proactiveMessageId = body["proactiveMessageId"]?.jsonPrimitive?.intOrNull
                conversations[conversation.id] = conversation
                201 to buildJsonObject { put("conversation", conversationJson(conversation, user, pageSize)) }
            }
            path.size >= 2 && path[0] == "conversations" -> conversationCall(exchange, method, path, query, body)
            else -> throw ApiError(404, "No such endpoint: $method ${exchange.requestURI.path}")
        }
    }

    private fun conversationCall(
        exchange: HttpExchange, method: String, path: List<String>, query: Map<String, String>, body: JsonObject,
    ): Pair<Int, JsonElement> {
        val user = sessionUser(exchange)
        val conversation = conversations[path[1]]?.takeIf { it.ownerId == user.id }
            ?: throw ApiError(404, "Conversation not found")
        return when {
            method == "GET" && path.size == 2 -> 200 to buildJsonObject {
                // the conversation with its latest messages, whether older ones exist, and its user
                put("conversation", conversationJson(conversation, user, 0))
                put("messages", JsonArray(conversation.messages.takeLast(pageSize).map { messageJson(it) }))
                put("hasPrevious", conversation.messages.size > pageSize)
                put("appUser", buildJsonObject {
                    put("_id", user.id)
                    user.externalId?.let { put("userId", it) }
                })
            }
            method == "GET" && path.getOrNull(2) == "messages" -> {
                val before = query["before"]?.toDoubleOrNull() ?: Double.MAX_VALUE
                val older = conversation.messages.filter { it.received < before }.takeLast(pageSize)
                200 to buildJsonObject { put("messages", JsonArray(older.map { messageJson(it) })) }
            }
            method == "POST" && path.getOrNull(2) == "messages" -> {
                val type = body["type"]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "type is required")
                val role = body["role"]?.jsonPrimitive?.contentOrNull
                if (role != "appUser") throw ApiError(400, "role must be appUser")
                val text = body["text"]?.jsonPrimitive?.contentOrNull.orEmpty()
                if (type == "text" && text.isBlank()) throw ApiError(400, "text must not be blank")
                // a form response's fields, each keyed by _id as the messages give them
                val fields = body["fields"]?.jsonArray?.let { list ->
                    JsonArray(list.map { field -> JsonObject(field.jsonObject.mapKeys { (key, _) -> if (key == "id") "_id" else key }) })
                }
                if (type == "formResponse" && fields == null) throw ApiError(400, "fields are required")
                val message = StoredMessage(
                    "msg_" + UUID.randomUUID(), user.id, "appUser", "", type, text, tick(),
                    body["payload"]?.jsonPrimitive?.contentOrNull,
                    body["quotedMessageId"]?.jsonPrimitive?.contentOrNull,
                    fields = fields,
                )
                conversation.messages += message
                201 to buildJsonObject { put("messages", buildJsonArray { add(messageJson(message)) }) }
            }
            method == "POST" && path.getOrNull(2) == "postback" -> {
                conversation.postbacks += body["actionId"]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "actionId is required")
                200 to JsonObject(emptyMap())
            }
            method == "POST" && path.getOrNull(2) == "activity" -> {
                conversation.activities += body["type"]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "type is required")
                200 to JsonObject(emptyMap())
            }
            method == "POST" && path.getOrNull(2) == "proactive" -> {
                conversation.proactiveMessageId = body["proactiveMessageId"]?.jsonPrimitive?.intOrNull
                200 to buildJsonObject { put("conversation", conversationJson(conversation, user, pageSize)) }
            }
            method == "GET" && path.getOrNull(2) == "waittime" -> {
                // Queue position: conversations of other users still waiting (no business reply) ahead.
                val waiting = conversations.values.filter { c -> c.messages.none { it.role == "business" } }
                val position = waiting.indexOf(conversation)
                200 to buildJsonObject {
                    put("data", buildJsonObject {
                        if (position >= 0) {
                            put("queuePosition", position + 1)
                            put("lowestQueuePosition", waiting.size)
                            put("lower", position * 2L)
                            put("upper", position * 2L + 5)
                        }
                    })
                }
            }
            else -> throw ApiError(404, "No such endpoint: $method ${exchange.requestURI.path}")
        }
    }

    /** A file uploaded into a conversation: kept, and a message (image or file, by its type) of its author made of it. */
    private fun upload(exchange: HttpExchange, conversationId: String, form: Multipart): Pair<Int, JsonElement> {
        val user = sessionUser(exchange)
        val conversation = conversations[conversationId]?.takeIf { it.ownerId == user.id }
            ?: throw ApiError(404, "Conversation not found")
        val bytes = form.files["source"] ?: throw ApiError(400, "source is required")
        val fileName = form.fileNames.getValue("source")
        val type = form.fileTypes["source"] ?: "application/octet-stream"
        val id = uploads.store(ChatUploads.StoredFile(fileName, type, bytes))
        val media = Media("$url/v2/apps/$appId/attachments/$id", type, bytes.size.toLong(), fileName)
        val message = StoredMessage(
            "msg_" + UUID.randomUUID(), user.id, "appUser", "", if (type.startsWith("image/")) "image" else "file", "", tick(), null, media = media,
        )
        conversation.messages += message
        return 201 to buildJsonObject { put("messageId", message.id) }
    }

    private fun login(body: JsonObject): Pair<Int, JsonElement> {
        val externalId = body["userId"]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "userId is required")
        val jwt = body["jwt"]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "jwt is required")
        val claims = verify(jwt) ?: throw ApiError(401, "Invalid JWT")
        if (claims["external_id"]?.jsonPrimitive?.contentOrNull != externalId) throw ApiError(401, "JWT does not match the user")
        val user = users.values.firstOrNull { it.externalId == externalId } ?: newUser(externalId)
        user.loggedOut = false
        return 200 to session(user, body)
    }

    /** The JWT's claims when its HS256 signature is right, else null. */
    private fun verify(jwt: String): JsonObject? {
        // Only the signature is checked here. The exp claim that signJwt writes is never read, so
        // a token past its expiry still signs in, whereas under the JWT standard a token past its
        // exp must not be accepted.
        val parts = jwt.split('.')
        if (parts.size != 3) return null
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(jwtSecret.toByteArray(), "HmacSHA256")) }
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("${parts[0]}.${parts[1]}".toByteArray()))
        if (expected != parts[2]) return null
        return runCatching { json.parseToJsonElement(Base64.getUrlDecoder().decode(parts[1]).decodeToString()).jsonObject }.getOrNull()
    }

    private fun newUser(externalId: String?): User =
        User("user_" + UUID.randomUUID().toString().take(8), externalId).also { users[it.id] = it }

    private fun session(user: User, body: JsonObject): JsonElement {
        val client = body["client"]?.jsonObject
        client?.get("id")?.jsonPrimitive?.contentOrNull?.let { user.clients[it] = client["pushNotificationToken"]?.jsonPrimitive?.contentOrNull }
        val token = "sess_" + UUID.randomUUID()
        sessions[token] = user.id
        val mine = conversations.values.filter { it.ownerId == user.id }.sortedByDescending { lastUpdated(it) }
        return buildJsonObject {
            put("appUser", buildJsonObject {
                put("_id", user.id)
                user.externalId?.let { put("userId", it) }
            })
            put("sessionToken", token)
            put("conversations", JsonArray(mine.take(pageSize).map { conversationJson(it, user, 0) }))
            put("hasMore", mine.size > pageSize)
        }
    }

    private fun tokenOf(exchange: HttpExchange): String? = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    private fun sessionUser(exchange: HttpExchange): User {
        val userId = sessions[tokenOf(exchange)] ?: throw ApiError(401, "Not signed in")
        return users.getValue(userId)
    }

    private fun authorised(exchange: HttpExchange, userId: String): User {
        val user = sessionUser(exchange)
        if (user.id != userId) throw ApiError(403, "Not this user's session")
        return user
    }

    private fun lastUpdated(c: Conversation) = c.messages.lastOrNull()?.received ?: c.createdAt

    private fun conversationJson(c: Conversation, user: User, messages: Int): JsonElement = buildJsonObject {
        put("_id", c.id)
        put("type", "personal")
        put("isDefault", conversations.values.firstOrNull { it.ownerId == user.id } === c)
        put("status", "active")
        put("lastUpdatedAt", lastUpdated(c))
        put("createdAt", c.createdAt)
        put("hasPrevious", c.messages.size > messages)
        c.messages.lastOrNull { it.role == "business" }?.let { put("businessLastRead", it.received) }
        put("participants", buildJsonArray {
            add(buildJsonObject {
                put("_id", "p_" + user.id)
                put("appUserId", user.id)
                put("unreadCount", c.messages.takeLastWhile { it.role == "business" }.size)
            })
        })
        put("messages", JsonArray(c.messages.takeLast(messages).map { messageJson(it) }))
    }

    private fun messageJson(m: StoredMessage): JsonElement = buildJsonObject {
        put("_id", m.id)
        put("authorId", m.authorId)
        put("role", m.role)
        put("name", m.name)
        put("type", m.type)
        put("text", m.text)
        put("received", m.received)
        m.payload?.let { put("payload", it) }
        m.quotedMessageId?.let { put("quotedMessageId", it) }
        m.actions?.let { put("actions", it) }
        m.fields?.let { put("fields", it) }
        if (m.blockChatInput) put("blockChatInput", true)
        m.media?.let {
            put("mediaUrl", it.url)
            put("mediaType", it.type)
            put("mediaSize", it.size)
            it.name?.let { name -> put("altText", name) }
        }
    }

    companion object {
        /** An HS256 JWT for [externalId], signed with [secret], valid until [exp] (seconds). */
        fun signJwt(secret: String, externalId: String, exp: Long): String {
            val enc = Base64.getUrlEncoder().withoutPadding()
            val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
            val body = enc.encodeToString(JsonObject(mapOf(
                "external_id" to JsonPrimitive(externalId), "exp" to JsonPrimitive(exp), "scope" to JsonPrimitive("user"),
            )).toString().toByteArray())
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
            return "$head.$body." + enc.encodeToString(mac.doFinal("$head.$body".toByteArray()))
        }
    }
}
