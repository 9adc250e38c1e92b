package rest

import app.mapper.ActionSize
import app.mapper.Author
import app.mapper.AuthorType
import app.mapper.Conversation
import app.mapper.ConversationStatus
import app.mapper.ConversationStatus2
import app.mapper.ConversationType
import app.mapper.Message
import app.mapper.MessageAction
import app.mapper.MessageContent
import app.mapper.MessageStatus
import app.mapper.SourceType
import app.mapper.toParticipant
import datetime.DateConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import rest.dto.ClientInfo
import rest.dto.ParticipantDto
import rest.dto.SendMessageDto
import rest.dto.UpdatePushTokenDto
import user.logout.LogoutRequestBody
import java.io.IOException

/**
 * The chat server's REST interface under `{baseUrl}/v2/apps/{appId}`. Calls run on the IO
 * dispatcher; an answer that is not 2xx throws [HttpException] with the server's error text.
 */
class ChatApi(baseUrl: String, private val appId: String) {
    private val root = baseUrl.trimEnd('/') + "/v2/apps/" + appId
    private val client = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true; classDiscriminator = "type" }

    class HttpException(val code: Int, message: String) : IOException("HTTP $code: $message")

    /** A user as the server answers it, with the session token for later calls. */
    data class UserSession(
        val appUserId: String,
        val externalId: String?,
        val givenName: String?,
        val surname: String?,
        val email: String?,
        val sessionToken: String,
        val conversations: List<Conversation>,
        val hasMore: Boolean,
    )

    suspend fun login(externalId: String, jwt: String, client: ClientInfo): UserSession =
        userSession(post("/login", null, buildJsonObject {
            put("userId", externalId)
            put("jwt", jwt)
            put("client", json.encodeToJsonElement(client))
        }))

    suspend fun createUser(client: ClientInfo): UserSession =
        userSession(post("/appusers", null, buildJsonObject { put("client", json.encodeToJsonElement(client)) }))

    internal suspend fun logout(appUserId: String, session: String, body: LogoutRequestBody) {
        post("/appusers/$appUserId/logout", session, json.encodeToJsonElement(LogoutRequestBody.serializer(), body))
    }

    suspend fun updatePushToken(appUserId: String, clientId: String, session: String, body: UpdatePushTokenDto) {
        call("PUT", "/appusers/$appUserId/clients/$clientId", session, json.encodeToJsonElement(body))
    }

    suspend fun conversations(appUserId: String, session: String, offset: Int): Pair<List<Conversation>, Boolean> {
        val answer = call("GET", "/appusers/$appUserId/conversations?offset=$offset", session, null)
        return answer.getValue("conversations").jsonArray.map { toConversation(it.jsonObject, appUserId) } to
            (answer["hasMore"]?.jsonPrimitive?.booleanOrNull ?: false)
    }

    suspend fun conversation(conversationId: String, appUserId: String, session: String): Conversation =
        toConversation(call("GET", "/conversations/$conversationId", session, null).getValue("conversation").jsonObject, appUserId)

    suspend fun createConversation(appUserId: String, session: String, proactiveMessageId: Int?): Conversation =
        toConversation(
            post("/conversations", session, buildJsonObject {
                put("type", "personal")
                proactiveMessageId?.let { put("proactiveMessageId", it) }
            }).getValue("conversation").jsonObject,
            appUserId,
        )

    suspend fun linkProactiveMessage(conversationId: String, appUserId: String, session: String, proactiveMessageId: Int?): Conversation =
        toConversation(
            post("/conversations/$conversationId/proactive", session, buildJsonObject {
                proactiveMessageId?.let { put("proactiveMessageId", it) }
            }).getValue("conversation").jsonObject,
            appUserId,
        )

    suspend fun messages(conversationId: String, session: String, before: Double): List<Message> =
        call("GET", "/conversations/$conversationId/messages?before=$before", session, null)
            .getValue("messages").jsonArray.map { toMessage(it.jsonObject) }

    internal suspend fun sendMessage(conversationId: String, session: String, dto: SendMessageDto): List<Message> =
        post("/conversations/$conversationId/messages", session, json.encodeToJsonElement(SendMessageDto.serializer(), dto))
            .getValue("messages").jsonArray.map { toMessage(it.jsonObject) }

    suspend fun postback(conversationId: String, session: String, actionId: String) {
        post("/conversations/$conversationId/postback", session, buildJsonObject { put("actionId", actionId) })
    }

    suspend fun activity(conversationId: String, session: String, type: String) {
        post("/conversations/$conversationId/activity", session, buildJsonObject { put("type", type) })
    }

    suspend fun waitTime(conversationId: String, session: String): ConversationStatus2 =
        json.decodeFromJsonElement(call("GET", "/conversations/$conversationId/waittime", session, null).getValue("data"))

    private suspend fun post(path: String, session: String?, body: JsonElement) = call("POST", path, session, body)

    private suspend fun call(method: String, path: String, session: String?, body: JsonElement?): JsonObject =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(root + path)
                .method(method, body?.toString()?.toRequestBody(JSON))
                .header("x-smooch-appid", appId)
                .apply { session?.let { header("Authorization", "Bearer $it") } }
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    val error = runCatching { json.parseToJsonElement(text).jsonObject["error"]?.jsonPrimitive?.contentOrNull }.getOrNull()
                    throw HttpException(response.code, error ?: response.message)
                }
                if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text).jsonObject
            }
        }

    private fun userSession(answer: JsonObject): UserSession {
        val user = answer.getValue("appUser").jsonObject
        val id = user.string("_id")!!
        return UserSession(
            appUserId = id,
            externalId = user.string("userId"),
            givenName = user.string("givenName"),
            surname = user.string("surname"),
            email = user.string("email"),
            sessionToken = answer.string("sessionToken")!!,
            conversations = (answer["conversations"] as? JsonArray).orEmpty().map { toConversation(it.jsonObject, id) },
            hasMore = answer["hasMore"]?.jsonPrimitive?.booleanOrNull ?: false,
        )
    }

    private fun toConversation(o: JsonObject, appUserId: String): Conversation {
        val participants = (o["participants"] as? JsonArray).orEmpty()
            .map { json.decodeFromJsonElement<ParticipantDto>(it).toParticipant() }
        return Conversation(
            id = o.string("_id")!!,
            displayName = o.string("displayName"),
            description = o.string("description"),
            iconUrl = o.string("iconUrl"),
            type = if (o.string("type") == "personal") ConversationType.PERSONAL else ConversationType.GROUP,
            isDefault = o["isDefault"]?.jsonPrimitive?.booleanOrNull ?: false,
            business = (o["business"] as? JsonArray).orEmpty().map { it.jsonPrimitive.content },
            businessLastRead = DateConverter.toDate(o["businessLastRead"]?.jsonPrimitive?.doubleOrNull),
            lastUpdatedAt = o["lastUpdatedAt"]?.jsonPrimitive?.doubleOrNull,
            myself = participants.firstOrNull { it.userId == appUserId },
            participants = participants,
            messages = (o["messages"] as? JsonArray).orEmpty().map { toMessage(it.jsonObject) },
            hasPrevious = o["hasPrevious"]?.jsonPrimitive?.booleanOrNull ?: false,
            status = if (o.string("status") == "active") ConversationStatus.ACTIVE else ConversationStatus.IDLE,
            metadata = (o["metadata"] as? JsonObject)?.mapValues { (_, v) -> v.jsonPrimitive.content },
            createdAt = DateConverter.toDate(o["createdAt"]?.jsonPrimitive?.doubleOrNull),
        )
    }

    private fun toMessage(o: JsonObject): Message {
        val received = o["received"]?.jsonPrimitive?.doubleOrNull ?: 0.0
        val date = DateConverter.toDate(received)!!
        val text = o.string("text").orEmpty()
        val content = when (o.string("type")) {
            "text" -> MessageContent.Text(text, (o["actions"] as? JsonArray)?.mapNotNull { toAction(it.jsonObject) })
            "image" -> MessageContent.Image(text, o.string("mediaUrl").orEmpty(), null, o.string("mediaType").orEmpty(), o.long("mediaSize"))
            "file" -> MessageContent.FileContent(text, o.string("mediaUrl").orEmpty(), o.string("mediaType").orEmpty(), o.long("mediaSize"), o.string("altText"))
            "formResponse" -> MessageContent.FormResponse(o.string("quotedMessageId").orEmpty(), emptyList())
            else -> MessageContent.UnsupportedContent(o.string("_id")!!)
        }
        return Message(
            id = o.string("_id")!!,
            author = Author(
                userId = o.string("authorId").orEmpty(),
                type = if (o.string("role") == AuthorType.BUSINESS.value) AuthorType.BUSINESS else AuthorType.USER,
                name = o.string("name").orEmpty(),
                avatarUrl = o.string("avatarUrl"),
            ),
            status = MessageStatus.SentStatus(),
            created = date,
            received = date,
            beforeTimestamp = received,
            content = content,
            metadata = (o["metadata"] as? JsonObject)?.mapValues { (_, v) -> v.jsonPrimitive.content },
            sourceId = null,
            localId = o.string("localId") ?: o.string("_id")!!,
            payload = o.string("payload"),
        )
    }

    /** A message's button as the server gives it; kinds this SDK does not draw are left out. */
    private fun toAction(o: JsonObject): MessageAction? {
        val id = o.string("_id") ?: return null
        val text = o.string("text").orEmpty()
        val uri = o.string("uri").orEmpty()
        val isDefault = o["default"]?.jsonPrimitive?.booleanOrNull ?: false
        return when (o.string("type")) {
            "link" -> MessageAction.Link(id, text = text, uri = uri, default = isDefault, sourceType = SourceType.fromValue(o.string("source")))
            "webview" -> MessageAction.WebView(
                id, text = text, uri = uri, fallback = o.string("fallback") ?: uri, default = isDefault,
                openOnReceive = o["openOnReceive"]?.jsonPrimitive?.booleanOrNull ?: false,
                size = ActionSize.entries.firstOrNull { it.name == o.string("size")?.uppercase() } ?: ActionSize.FULL,
                sourceType = SourceType.fromValue(o.string("source")),
            )
            "postback" -> MessageAction.Postback(id, text = text, payload = o.string("payload").orEmpty(), isLoading = false)
            "reply" -> MessageAction.Reply(id, text = text, iconUrl = o.string("iconUrl"), payload = o.string("payload").orEmpty())
            else -> null
        }
    }

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.long(key: String): Long = (this[key] as? JsonPrimitive)?.longOrNull ?: 0L

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
