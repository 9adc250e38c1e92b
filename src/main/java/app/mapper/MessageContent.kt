package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a message holds.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageContent")
sealed class MessageContent {
    /** Content that answers an earlier message, named by its id. */
    interface QuotedContent {
        val quotedMessageId: String
    }

    @Serializable
    @SerialName("text")
    data class Text(
        val text: String,
        val actions: List<MessageAction>? = null,
    ) : MessageContent()

    @Serializable
    @SerialName("image")
    data class Image(
        val text: String = "",
        val mediaUrl: String,
        val localUri: String? = null,
        val mediaType: String,
        val mediaSize: Long,
        val actions: List<MessageAction>? = null,
    ) : MessageContent()

    @Serializable
    @SerialName("file")
    data class FileContent(
        val text: String = "",
        val mediaUrl: String,
        val mediaType: String,
        val mediaSize: Long,
        val altText: String? = null,
    ) : MessageContent()

    @Serializable
    @SerialName("form")
    data class Form(
        val fields: List<FormField>,
        val blockChatInput: Boolean,
    ) : MessageContent()

    @Serializable
    @SerialName("formResponse")
    data class FormResponse(
        override val quotedMessageId: String,
        val fields: List<FormField>,
    ) : MessageContent(), QuotedContent

    @Serializable
    @SerialName("unsupported")
    data class UnsupportedContent(val id: String) : MessageContent()
}
