/*
 * Wraps a chat server's REST endpoints for app users and their conversations. Each public method
 * builds a path and a body, then goes through post or call to send. send adds the app id header
 * and, when a session is given, a Bearer token, runs the blocking request on the IO dispatcher and
 * parses the answer into a JsonObject. login and createUser give a UserSession whose sessionToken
 * and appUserId the caller passes to every later call. Conversation and message JSON is decoded
 * into DTOs and mapped to app models, all through the single shared client and Json instance.
 */
package rest

import app.mapper.Conversation
import app.mapper.ConversationStatus2
import app.mapper.Message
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
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import rest.dto.Author
import rest.dto.UploadFileDto
import rest.dto.UploadFileResponseDto
import java.io.File
import java.net.URI
import app.mapper.toConversation
import app.mapper.toConversationUpdate
import app.mapper.withMappedMessages
import rest.dto.ClientInfo
import rest.dto.ConversationDto
import rest.dto.ConversationUpdateDto
import rest.dto.MessageDto
import rest.dto.RemoteUser
import rest.dto.SendMessageDto
import rest.dto.UpdateAppUserLocaleDto
import rest.dto.UpdatePushTokenDto
import user.logout.LogoutRequestBody
import java.io.IOException

/**
 * The chat server's REST interface under `{baseUrl}/v2/apps/{appId}`. Calls run on the IO
 * dispatcher; an answer that is not 2xx throws [HttpException] with the server's error text.
 */
class ChatApi(baseUrl: String, private val appId: String) {
    /**
     * Built once: trimming trailing slashes keeps the join to a single slash, so "base/" with app
     * "a1" gives "base/v2/apps/a1".
     */
    private val root = baseUrl.trimEnd('/') + "/v2/apps/" + appId
    private val client = OkHttpClient()
    /**
     * Extra server fields do not fail decoding, and polymorphic DTOs are chosen by their "type"
     * field.
     */
    private val json = Json { ignoreUnknownKeys = true; classDiscriminator = "type" }

    /**
     * Code 404 with server text "not found" reads "HTTP 404: not found"; being an IOException, it
     * is caught wherever I/O failures are caught.
     */
    class HttpException(val code: Int, message: String) : IOException("HTTP $code: $message")

    /** A user as the server answers it, with the session token for later calls. */
    data class UserSession(
        val user: RemoteUser,
        val sessionToken: String,
        val conversations: List<Conversation>,
        val hasMore: Boolean,
    ) {
        val appUserId: String get() = user.id
    }

    /**
     * The session is null because none exists before login; ClientInfo is sent as a nested JSON
     * object.
     */
    suspend fun login(externalId: String, jwt: String, client: ClientInfo): UserSession =
        userSession(post("/login", null, buildJsonObject {
            put("userId", externalId)
            put("jwt", jwt)
            put("client", json.encodeToJsonElement(client))
        }))

    /**
     * Creates an anonymous app user; like login, it is sent without a session and answered as a
     * UserSession.
     */
    suspend fun createUser(client: ClientInfo): UserSession =
        userSession(post("/appusers", null, buildJsonObject { put("client", json.encodeToJsonElement(client)) }))

    internal suspend fun logout(appUserId: String, session: String, body: LogoutRequestBody) {
        post("/appusers/$appUserId/logout", session, json.encodeToJsonElement(LogoutRequestBody.serializer(), body))
    }

    suspend fun updatePushToken(appUserId: String, clientId: String, session: String, body: UpdatePushTokenDto) {
        call("PUT", "/appusers/$appUserId/clients/$clientId", session, json.encodeToJsonElement(body))
    }

    /** The user's locale (a BCP 47 tag), for what the server sends them. */
    suspend fun updateLocale(appUserId: String, session: String, body: UpdateAppUserLocaleDto) {
        call("PUT", "/appusers/$appUserId", session, json.encodeToJsonElement(UpdateAppUserLocaleDto.serializer(), body))
    }

    /**
     * Pages by offset; a missing or non-boolean hasMore counts as false, while a missing
     * "conversations" key makes getValue throw NoSuchElementException.
     */
    suspend fun conversations(appUserId: String, session: String, offset: Int): Pair<List<Conversation>, Boolean> {
        val answer = call("GET", "/appusers/$appUserId/conversations?offset=$offset", session, null)
        return answer.getValue("conversations").jsonArray.map { toConversation(it.jsonObject, appUserId) } to
            (answer["hasMore"]?.jsonPrimitive?.booleanOrNull ?: false)
    }

    /**
     * The whole answer is decoded as one ConversationUpdateDto, not read from a "conversation"
     * field as createConversation does.
     */
    suspend fun conversation(conversationId: String, appUserId: String, session: String): Conversation =
        json.decodeFromJsonElement<ConversationUpdateDto>(call("GET", "/conversations/$conversationId", session, null))
            .toConversationUpdate(appUserId).withMappedMessages()

    /**
     * proactiveMessageId is written only when non-null, so the key is left out rather than sent as
     * null.
     */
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

    /**
     * before is put into the query through Double's toString; the messages come from the answer's
     * "messages" array.
     */
    suspend fun messages(conversationId: String, session: String, before: Double): List<Message> =
        call("GET", "/conversations/$conversationId/messages?before=$before", session, null)
            .getValue("messages").jsonArray.map { toMessage(it.jsonObject) }

    /**
     * The server answers a send with a "messages" array, which is mapped and returned whole.
     */
    internal suspend fun sendMessage(conversationId: String, session: String, dto: SendMessageDto): List<Message> =
        post("/conversations/$conversationId/messages", session, json.encodeToJsonElement(SendMessageDto.serializer(), dto))
            .getValue("messages").jsonArray.map { toMessage(it.jsonObject) }

    suspend fun postback(conversationId: String, session: String, actionId: String) {
        post("/conversations/$conversationId/postback", session, buildJsonObject { put("actionId", actionId) })
    }

    suspend fun activity(conversationId: String, session: String, type: String) {
        post("/conversations/$conversationId/activity", session, buildJsonObject { put("type", type) })
    }

    /**
     * Only the answer's "data" field is decoded into ConversationStatus2.
     */
    suspend fun waitTime(conversationId: String, session: String): ConversationStatus2 =
        json.decodeFromJsonElement(call("GET", "/conversations/$conversationId/waittime", session, null).getValue("data"))

    /**
     * Uploads the file [dto] names (a file on this device) into the conversation, as a message of
     * its author; gives the id of the message the server made of it.
     */
    suspend fun uploadFile(conversationId: String, session: String, dto: UploadFileDto): UploadFileResponseDto {
        // The upload's uri must be an absolute file: URI; java.io.File rejects any other with
        // IllegalArgumentException.
        val file = File(URI(dto.upload.uri))
        // Form parts: the author as a JSON string, the metadata with every value turned into a
        // string, and the file under "source" with its name and MIME type.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("author", json.encodeToString(Author.serializer(), dto.author))
            .addFormDataPart("metadata", JsonObject(dto.metadata.values.mapValues { JsonPrimitive(it.value.toString()) }).toString())
            .addFormDataPart("source", dto.upload.name, file.asRequestBody(dto.upload.mimeType.toMediaType()))
            .build()
        // Calls send directly because the body is multipart, not the JSON that call builds.
        return json.decodeFromJsonElement(send("POST", "/conversations/$conversationId/files", session, body))
    }

    private suspend fun post(path: String, session: String?, body: JsonElement) = call("POST", path, session, body)

    /**
     * Serialises the JSON into a request body with the UTF-8 JSON media type; a null body, as for
     * every GET here, sends none.
     */
    private suspend fun call(method: String, path: String, session: String?, body: JsonElement?): JsonObject =
        send(method, path, session, body?.toString()?.toRequestBody(JSON))

    private suspend fun send(method: String, path: String, session: String?, body: RequestBody?): JsonObject =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(root + path)
                .method(method, body)
                .header("x-smooch-appid", appId)
                .apply { session?.let { header("Authorization", "Bearer $it") } }
                .build()
            // execute blocks the IO thread, and use closes the response; the body is read before
            // the status check so an error answer's text can be parsed.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    // The server's "error" field is used when the body is a JSON object holding
                    // it; any parse failure falls back to the HTTP reason phrase.
                    val error = runCatching { json.parseToJsonElement(text).jsonObject["error"]?.jsonPrimitive?.contentOrNull }.getOrNull()
                    throw HttpException(response.code, error ?: response.message)
                }
                // A blank 2xx body gives an empty object, which postback and activity ignore, but
                // a caller that reads a key with getValue then throws.
                if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text).jsonObject
            }
        }

    /**
     * "appUser" must be present; a missing or null "sessionToken" throws at the !!, while
     * "conversations" may be absent and then gives an empty list.
     */
    private fun userSession(answer: JsonObject): UserSession {
        val user = json.decodeFromJsonElement<RemoteUser>(answer.getValue("appUser"))
        return UserSession(
            user = user,
            sessionToken = answer.string("sessionToken")!!,
            conversations = (answer["conversations"] as? JsonArray).orEmpty().map { toConversation(it.jsonObject, user.id) },
            hasMore = answer["hasMore"]?.jsonPrimitive?.booleanOrNull ?: false,
        )
    }

    private fun toConversation(o: JsonObject, appUserId: String): Conversation =
        json.decodeFromJsonElement<ConversationDto>(o).toConversation(appUserId).withMappedMessages()

    private fun toMessage(o: JsonObject): Message = json.decodeFromJsonElement<MessageDto>(o).toMessage()

    /**
     * Gives null for a missing key, a JSON null or a value that is not a primitive.
     */
    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
