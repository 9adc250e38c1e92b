package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a message holds.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageContent")
sealed class MessageContent {
    /** What kind of content this is. */
    abstract val contentType: MessageContentType

    /** Content that answers an earlier message, named by its id. */
    interface QuotedContent {
        val quotedMessageId: String
    }

    /** Content that has a title (a text's heading, a file's name). */
    interface TitledContent {
        val title: String?
    }

    /**
     * Text content, read as parts: the replies it offers as [MessagePreviewPart.PreviewPartText]
     * (one per reply action) and the link it carries, if any.
     */
    interface TextContent {
        val previewParts: List<MessagePreviewPart>?
    }

    /** Content that shows an image. */
    interface ImageContent {
        val mediaUrl: String
    }

    @Serializable
    @SerialName("text")
    data class Text(
        val text: String,
        val actions: List<MessageAction>? = null,
        override val title: String? = null,
        /** Where the text comes from (the business's system or the messaging platform). */
        val source: SourceType = SourceType.UNKNOWN,
        /** The message this text answers (quotes), if any. */
        val quotedMessageId: String? = null,
    ) : MessageContent(), TitledContent, TextContent {
        override val contentType: MessageContentType get() = MessageContentType.TEXT

        override val previewParts: List<MessagePreviewPart>
            get() = actions.orEmpty().filterIsInstance<MessageAction.Reply>()
                .map { MessagePreviewPart.PreviewPartText(it.id, it.text, it.payload) } +
                listOfNotNull(PreviewPartParser.parse(this)?.let { MessagePreviewPart.PreviewPartLink(it.title, it.url, it.description) })
    }

    @Serializable
    @SerialName("image")
    data class Image(
        val text: String = "",
        override val mediaUrl: String,
        val localUri: String? = null,
        val mediaType: String,
        val mediaSize: Long,
        val actions: List<MessageAction>? = null,
    ) : MessageContent(), ImageContent {
        override val contentType: MessageContentType get() = MessageContentType.IMAGE
    }

    @Serializable
    @SerialName("file")
    data class FileContent(
        val text: String = "",
        val mediaUrl: String,
        val mediaType: String,
        val mediaSize: Long,
        val altText: String? = null,
    ) : MessageContent(), TitledContent {
        override val contentType: MessageContentType get() = MessageContentType.FILE

        /** The file's name: its alternative text, else the last part of its address. */
        override val title: String? get() = altText ?: mediaUrl.substringAfterLast('/').substringBefore('?').ifEmpty { null }
    }

    /** A file on this device that is being sent: it has no address on the server yet. */
    @Serializable
    @SerialName("fileUpload")
    data class FileUploadContent(
        val uri: String,
        val name: String,
        val size: Long,
        val mimeType: String,
    ) : MessageContent(), TitledContent {
        override val contentType: MessageContentType get() = MessageContentType.FILE_UPLOAD

        override val title: String? get() = name
    }

    @Serializable
    @SerialName("form")
    data class Form(
        val fields: List<FormField>,
        val blockChatInput: Boolean,
    ) : MessageContent() {
        override val contentType: MessageContentType get() = MessageContentType.FORM
    }

    @Serializable
    @SerialName("formResponse")
    data class FormResponse(
        override val quotedMessageId: String,
        val fields: List<FormField>,
    ) : MessageContent(), QuotedContent {
        override val contentType: MessageContentType get() = MessageContentType.FORM_RESPONSE
    }

    @Serializable
    @SerialName("unsupported")
    data class UnsupportedContent(val id: String) : MessageContent() {
        override val contentType: MessageContentType get() = MessageContentType.UNSUPPORTED
    }
}
