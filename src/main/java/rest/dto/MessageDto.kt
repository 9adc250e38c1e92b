package rest.dto

import app.mapper.fromDto
import app.mapper.Author
import app.mapper.AuthorType
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import app.mapper.SourceType
import app.mapper.toMessageAction
import datetime.DateConverter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * A message as the server sends it (received in seconds since the epoch); [toMessage] reads it
 * into the model, its actions through `RawMessage.toMessageAction`.
 */
@Serializable
class MessageDto(
    @SerialName("_id") private val id: String,
    private val authorId: String = "",
    private val role: String? = null,
    private val name: String = "",
    private val avatarUrl: String? = null,
    private val received: Double = 0.0,
    private val type: String? = null,
    private val text: String = "",
    private val mediaUrl: String = "",
    private val mediaType: String = "",
    private val mediaSize: Long = 0L,
    private val altText: String? = null,
    private val quotedMessageId: String = "",
    private val metadata: Map<String, JsonElement>? = null,
    private val localId: String? = null,
    private val payload: String? = null,
    /** Where the message comes from (the business's system or the messaging platform). */
    private val source: String? = null,
    private val actions: List<RawMessage>? = null,
    /** A form's fields, or a form response's answers. */
    private val fields: List<FormFieldResponseDto>? = null,
    private val blockChatInput: Boolean = false,
) {
    /** The message as the model holds it; a kind of content this SDK does not know is kept as unsupported. */
    fun toMessage(): Message {
        val date = DateConverter.toDate(received)!!
        val content = when (type) {
            "text" -> MessageContent.Text(
                text, actions?.mapNotNull { it.toMessageAction(source.orEmpty()) }, source = SourceType.fromValue(source),
                quotedMessageId = quotedMessageId.ifEmpty { null },
            )
            "image" -> MessageContent.Image(text, mediaUrl, null, mediaType, mediaSize)
            "file" -> MessageContent.FileContent(text, mediaUrl, mediaType, mediaSize, altText)
            "form" -> MessageContent.Form(fields.orEmpty().mapNotNull { it.fromDto() }, blockChatInput)
            "formResponse" -> MessageContent.FormResponse(quotedMessageId, fields.orEmpty().mapNotNull { it.fromDto() })
            else -> MessageContent.UnsupportedContent(id)
        }
        return Message(
            id = id,
            author = Author(
                userId = authorId,
                type = if (role == AuthorType.BUSINESS.value) AuthorType.BUSINESS else AuthorType.USER,
                name = name,
                avatarUrl = avatarUrl,
            ),
            status = MessageStatus.SentStatus(),
            created = date,
            received = date,
            beforeTimestamp = received,
            content = content,
            metadata = metadata?.mapValues { (_, value) -> (value as? JsonPrimitive)?.content ?: value.toString() },
            sourceId = null,
            localId = localId ?: id,
            payload = payload,
        )
    }
}
