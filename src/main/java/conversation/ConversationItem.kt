package conversation

import app.conversation.layout.MessageDirection
import app.conversation.layout.MessagePosition
import app.conversation.layout.MessageShape
import app.conversation.model.BubbleWidth
import app.conversation.model.StatusInfo
import app.mapper.Message
import app.mapper.MessageContentType
import app.mapper.MessagePreviewPart.PreviewPartText
import app.mapper.MessageStatus

/**
 * One row of the conversation screen's message log. [key] tells rows apart between two lists
 * of the log (the same key is the same row, perhaps changed).
 */
sealed class ConversationItem {
    abstract val key: String

    /** The row's identity, as the message list's diff compares rows. */
    val id: String get() = key

    /** A row that shows one message in a bubble, with its author, avatar and status row. */
    sealed class MessageCell : ConversationItem() {
        abstract val message: Message
        abstract val authorLabel: String?
        abstract val avatarUrl: String?
        abstract val direction: MessageDirection
        abstract val position: MessagePosition
        abstract val shape: MessageShape
        abstract val width: BubbleWidth
        abstract val status: MessageStatus
        abstract val statusInfo: StatusInfo?

        /** The author's name shown above the bubble, if any. */
        val label: String? get() = authorLabel

        /** The status row shown under the bubble, if any. */
        val receipt: StatusInfo? get() = statusInfo

        /** What kind of content the message holds. */
        val messageType: MessageContentType get() = message.content.contentType
    }

    data class MessageItem(
        override val key: String,
        override val authorLabel: String?,
        override val avatarUrl: String?,
        override val direction: MessageDirection,
        override val position: MessagePosition,
        override val shape: MessageShape,
        override val width: BubbleWidth = BubbleWidth.NORMAL,
        override val status: MessageStatus,
        override val message: Message,
        override val statusInfo: StatusInfo?,
        /** The message this one quotes, when it is in the log. */
        val quoted: Message? = null,
    ) : MessageCell()

    data class ImageItem(
        override val key: String,
        override val authorLabel: String?,
        override val avatarUrl: String?,
        override val direction: MessageDirection,
        override val position: MessagePosition,
        override val shape: MessageShape,
        override val width: BubbleWidth = BubbleWidth.NORMAL,
        override val status: MessageStatus,
        override val message: Message,
        override val statusInfo: StatusInfo?,
        /** Sent with the image request when the image is kept behind the chat's authorization. */
        val authorizationToken: String?,
    ) : MessageCell()

    data class FileItem(
        override val key: String,
        override val authorLabel: String?,
        override val avatarUrl: String?,
        override val direction: MessageDirection,
        override val position: MessagePosition,
        override val shape: MessageShape,
        override val width: BubbleWidth = BubbleWidth.NORMAL,
        override val status: MessageStatus,
        override val message: Message,
        override val statusInfo: StatusInfo?,
    ) : MessageCell()

    /** A form message or a form's answers. */
    data class FormData(
        override val key: String,
        override val authorLabel: String?,
        override val avatarUrl: String?,
        override val direction: MessageDirection,
        override val position: MessagePosition,
        override val shape: MessageShape,
        override val width: BubbleWidth = BubbleWidth.NORMAL,
        override val status: MessageStatus,
        override val message: Message,
        override val statusInfo: StatusInfo?,
    ) : MessageCell()

    data class ListItem(
        override val key: String,
        override val authorLabel: String?,
        override val avatarUrl: String?,
        override val direction: MessageDirection,
        override val position: MessagePosition,
        override val shape: MessageShape,
        override val width: BubbleWidth = BubbleWidth.NORMAL,
        override val status: MessageStatus,
        override val message: Message,
        override val statusInfo: StatusInfo?,
    ) : MessageCell()

    data class CarouselItem(
        override val key: String,
        override val authorLabel: String?,
        override val avatarUrl: String?,
        override val direction: MessageDirection,
        override val position: MessagePosition,
        override val shape: MessageShape,
        override val width: BubbleWidth = BubbleWidth.FULL_WIDTH,
        override val status: MessageStatus,
        override val message: Message,
        override val statusInfo: StatusInfo?,
    ) : MessageCell()

    /** The suggested replies ("chips") under the latest message. */
    data class ActionsItem(
        val messageId: String,
        val actions: List<PreviewPartText>,
    ) : ConversationItem() {
        override val key: String get() = "actions:$messageId"
    }

    /** A line across the log (above the first unread message), with its text. */
    data class DividerItem(val text: String, val timestamp: Double) : ConversationItem() {
        override val key: String get() = "divider:$timestamp"
    }

    /** The row at the bottom of the log while someone of the business is typing. */
    data class TypingIndicatorItem(val avatarUrl: String?) : ConversationItem() {
        override val key: String get() = "typing"
    }

    /** The row at the top of the log that loads older messages (or says it failed). */
    data class LoadMoreItem(
        val text: String = "",
        val state: LoadMoreState,
    ) : ConversationItem() {
        override val key: String get() = LOAD_MORE_KEY
    }

    companion object {
        private const val LOAD_MORE_KEY = "load_more"
    }
}
