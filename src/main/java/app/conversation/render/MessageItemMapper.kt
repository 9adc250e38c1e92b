/*
 * Turns one domain message into the list items a conversation screen renders, picking a builder by
 * content type. Each builder copies the message id as key, plus direction, position, shape, status
 * and the message itself into one item. Shared helpers decide the author name and avatar, which
 * are inbound only and depend on position in a group, and build the status label and icon. Status
 * info is attached only to the latest or a failed message, and file items also get it when
 * delivered or Pending. Text on the latest message may add a second item of suggested actions.
 */
package app.conversation.render

import app.conversation.layout.MessageDirection
import app.conversation.layout.MessagePosition
import app.conversation.layout.MessageShape
import app.conversation.model.BubbleWidth
import conversation.ConversationItem
import conversation.ConversationItem.ActionsItem
import conversation.ConversationItem.CarouselItem
import conversation.ConversationItem.FileItem
import conversation.ConversationItem.FormData
import conversation.ConversationItem.ImageItem
import conversation.ConversationItem.MessageItem
import app.conversation.model.StatusIcon
import app.conversation.model.StatusInfo
import app.mapper.Author
import app.mapper.Message
import app.mapper.MessageContent.TextContent
import app.mapper.MessageContentType
import app.mapper.MessagePreviewPart.PreviewPartText
import app.mapper.MessageStatus.DeliveredStatus
import app.mapper.MessageStatus.FailedStatus
import app.mapper.MessageStatus.FailureReason
import app.mapper.MessageStatus.RejectedStatus as Pending
import app.mapper.MessageStatus.PendingStatus
import app.mapper.MessageStatus.SentStatus as Sending
import app.util.epochMillis
import java.util.Date

/**
 * Maps a single domain [Message] into a list of [ConversationItem]s.
 *
 * Delegates content-type-specific item building to focused helpers:
 * - [buildTextItems] — text messages + suggested-action chips
 * - [buildImageItems] — image/photo messages
 * - [buildFileItems] — file download messages
 * - [buildFormItems] — form data / form response messages
 * - [buildListItems] — list picker messages
 * - [buildCarouselItems] — carousel messages
 * - [buildUnsupportedItems] — unsupported content type messages
 * - [buildStatus] — shared status label & icon builder
 *
 * @param labelProvider          Injectable label provider for status display strings
 * @param timestampFormatter     Injectable timestamp formatter
 * @param currentTimeProvider    Injectable time source for "just now" checks
 */
internal class MessageItemMapper(
    private val labelProvider: MessageLabelProvider,
    private val timestampFormatter: MessageTimestampFormatter,
    private val currentTimeProvider: () -> Date = { Date() }
) {

    /**
     * Build items for a single message, dispatching to a content-type-specific helper.
     *
     * @param authorizationToken Authorization token passed to image items. Only used by image messages.
     */
    fun buildItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean,
        authorizationToken: String?
    ): List<ConversationItem> {
        // The when is an expression over the content type, so every type needs a branch and a new
        // type won't compile until it is routed. FILE and FILE_UPLOAD share the file builder, FORM
        // and FORM_RESPONSE share the form builder, and LIST and LOCATION both produce a list
        // item.
        return when (message.content.contentType) {
            MessageContentType.TEXT -> buildTextItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.IMAGE -> buildImageItems(message, direction, position, shape, isLatestMessage, authorizationToken)
            MessageContentType.FILE -> buildFileItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.FILE_UPLOAD -> buildFileItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.FORM -> buildFormItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.FORM_RESPONSE -> buildFormItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.LIST -> buildListItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.CAROUSEL -> buildCarouselItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.LOCATION -> buildListItems(message, direction, position, shape, isLatestMessage)
            MessageContentType.UNSUPPORTED -> buildUnsupportedItems(message, direction, position, shape, isLatestMessage)
        }
    }

    // ── Text message builder (includes suggested-action chips) ──────────────

    private fun buildTextItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean
    ): List<ConversationItem> {
        // Text is the only content type that can yield two items, so the list stays mutable, with
        // the bubble always first and the actions row after it.
        val items = mutableListOf<ConversationItem>()
        // The status line appears only on the latest message or on a failed one, so earlier sent
        // bubbles carry null statusInfo; all builders except the file one use this same test.
        items += MessageItem(
            key = message.id,
            authorLabel = resolveAuthorLabel(message.author, direction, position),
            avatarUrl = resolveAvatarUrl(message.author, direction, position),
            direction = direction,
            position = position,
            shape = shape,
            status = message.status,
            message = message,
            statusInfo = if (isLatestMessage || message.status is FailedStatus) buildStatus(message, direction) else null
        )

        // Suggested actions on latest message only
        if (isLatestMessage) {
            // The safe cast gives null when the content is not TextContent, and the null chain
            // then skips the actions item instead of throwing.
            val textContent = message.content as? TextContent
            // Only PreviewPartText parts become actions; other preview parts are dropped, and
            // takeIf turns an empty result into null so no empty chip row is added. Example: parts
            // [text A, other, text B] give actions [A, B], while parts [other] give no actions
            // item.
            val actionParts = textContent?.previewParts
                ?.filterIsInstance<PreviewPartText>()
                ?.takeIf { it.isNotEmpty() }
            if (actionParts != null) {
                // The actions item is tied to its bubble by the same message id, so the two items
                // share one identifier.
                items += ActionsItem(messageId = message.id, actions = actionParts)
            }
        }

        // Holds one item, or two when the latest text message has action parts.
        return items
    }

    // ── Image message builder ───────────────────────────────────────────────

    private fun buildImageItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean,
        authorizationToken: String?
    ): List<ConversationItem> = listOf(
        ImageItem(
            key = message.id,
            authorLabel = resolveAuthorLabel(message.author, direction, position),
            avatarUrl = resolveAvatarUrl(message.author, direction, position),
            direction = direction,
            position = position,
            shape = shape,
            status = message.status,
            message = message,
            statusInfo = if (isLatestMessage || message.status is FailedStatus) buildStatus(message, direction) else null,
            authorizationToken = authorizationToken
        )
    )

    // ── File message builder ────────────────────────────────────────────────

    private fun buildFileItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean
    ): List<ConversationItem> {
        // The message id becomes the item key, so each message keeps its own key even when titles
        // repeat.
        return listOf(
            FileItem(
                key = message.id,
                authorLabel = resolveAuthorLabel(message.author, direction, position),
                avatarUrl = resolveAvatarUrl(message.author, direction, position),
                direction = direction,
                position = position,
                shape = shape,
                status = message.status,
                message = message,
                statusInfo = if (isLatestMessage || message.status is FailedStatus || message.status is Pending || message.status is DeliveredStatus) buildStatus(message, direction) else null,
            )
        )
    }

    // ── Form message builder ────────────────────────────────────────────────

    private fun buildFormItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean
    ): List<ConversationItem> {
        // Same key rule as file items: the message id.
        return listOf(
            FormData(
                key = message.id,
                authorLabel = resolveAuthorLabel(message.author, direction, position),
                avatarUrl = resolveAvatarUrl(message.author, direction, position),
                direction = direction,
                position = position,
                shape = shape,
                status = message.status,
                message = message,
                statusInfo = if (isLatestMessage || message.status is FailedStatus) buildStatus(message, direction) else null
            )
        )
    }

    // ── List message builder ────────────────────────────────────────────────

    private fun buildListItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean
    ): List<ConversationItem> {
        // List items use NORMAL width, while carousels use FULL_WIDTH; LOCATION messages are
        // routed here too and render as this same list item.
        return listOf(
            ConversationItem.ListItem(
                key = message.id,
                authorLabel = resolveAuthorLabel(message.author, direction, position),
                avatarUrl = resolveAvatarUrl(message.author, direction, position),
                direction = direction,
                position = position,
                shape = shape,
                width = BubbleWidth.NORMAL,
                status = message.status,
                message = message,
                statusInfo = if (isLatestMessage || message.status is FailedStatus) buildStatus(message, direction) else null
            )
        )
    }

    // ── Carousel message builder ────────────────────────────────────────────

    private fun buildCarouselItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean
    ): List<ConversationItem> = listOf(
        CarouselItem(
            key = message.id,
            authorLabel = resolveAuthorLabel(message.author, direction, position),
            avatarUrl = message.author.avatarUrl,
            direction = direction,
            position = position,
            shape = shape,
            width = BubbleWidth.FULL_WIDTH,
            status = message.status,
            message = message,
            statusInfo = if (isLatestMessage || message.status is FailedStatus) buildStatus(message, direction) else null
        )
    )

    // ── Unsupported message builder ─────────────────────────────────────────

    private fun buildUnsupportedItems(
        message: Message,
        direction: MessageDirection,
        position: MessagePosition,
        shape: MessageShape,
        isLatestMessage: Boolean
    ): List<ConversationItem> = listOf(
        MessageItem(
            key = message.id,
            authorLabel = resolveAuthorLabel(message.author, direction, position),
            avatarUrl = resolveAvatarUrl(message.author, direction, position),
            direction = direction,
            position = position,
            shape = shape,
            width = BubbleWidth.NORMAL,
            status = message.status,
            message = message,
            statusInfo = if (isLatestMessage || message.status is FailedStatus) buildStatus(message, direction) else null
        )
    )

    // ── Shared status builder ───────────────────────────────────────────────

    private fun buildStatus(message: Message, direction: MessageDirection): StatusInfo {
        // The received time drives both the one-minute recency check and the formatted time shown
        // in the label.
        val timestamp = message.received
        val status = message.status
        // The clock is injected and read once per call, so tests can pin the current time and the
        // window stays consistent within one label.
        val nowMs = epochMillis(currentTimeProvider())
        val msgMs = epochMillis(timestamp)
        // The window is inclusive at 60,000 ms. Example: now 10:00:30 and received 09:59:40 give
        // 50,000 ms, so recent; received 09:59:00 gives 90,000 ms, so not recent. A received time
        // later than now gives a negative difference and also counts as recent.
        val isRecent = (nowMs - msgMs) <= 60_000L

        // Branches are checked top-down: outbound is matched first and handles every status.
        // Inbound then tries form failure, delivered, Pending, the recency window and finally the
        // formatted time. Example: an inbound text delivered ten minutes ago shows the delivered
        // label, not its time.
        val label = when {
            // Outbound: show send status
            direction == MessageDirection.OUTBOUND -> when (status) {
                is PendingStatus -> labelProvider.sending()
                is FailedStatus -> when (status.reason) {
                    // Only the CONTENT_TOO_LARGE reason gets its own label; every other failure
                    // reason shares the generic failed text.
                    FailureReason.CONTENT_TOO_LARGE -> labelProvider.contentTooLarge(50)
                    else -> labelProvider.failed()
                }
                is DeliveredStatus -> labelProvider.delivered()
                is Pending -> labelProvider.pending()
                is Sending -> if (isRecent) labelProvider.justSent() else labelProvider.sentAt(timestampFormatter.formatTime(timestamp))
            }
            // Inbound + FAILED + form type: show form response status
            status is FailedStatus && (message.content.contentType == MessageContentType.FORM || message.content.contentType == MessageContentType.FORM_RESPONSE) -> labelProvider.formSent()
            // Inbound: delivered or normal status label
            status is DeliveredStatus -> labelProvider.delivered()
            // Inbound PendingStatus and Sending, and inbound FailedStatus on non-form content,
            // match none of the branches above. They fall through to the recency check or the
            // formatted time.
            status is Pending -> labelProvider.pending()
            isRecent -> labelProvider.justNow()
            else -> timestampFormatter.formatTime(timestamp)
        }

        // The icon depends only on status, not direction, and this when must also be exhaustive.
        // FailedStatus and Pending both show the FAILED icon, and delivered messages show none.
        val statusIcon = when (status) {
            is DeliveredStatus -> StatusIcon.NO_ICON
            is PendingStatus -> StatusIcon.TAIL_SENDING
            is Sending -> StatusIcon.TAIL_SENT
            is FailedStatus -> StatusIcon.FAILED
            is Pending -> StatusIcon.FAILED
        }

        // Label and icon are computed independently, so an inbound message can pair a time label
        // with a tail icon.
        return StatusInfo(label = label, statusIcon = statusIcon)
    }

    // Outbound bubbles never show a name. Inbound ones show it only at STANDALONE or GROUP_TOP, so
    // a run of messages from one author is labeled once, at its start.
    private fun resolveAuthorLabel(
        author: Author,
        direction: MessageDirection,
        position: MessagePosition
    ): String? {
        if (direction != MessageDirection.INBOUND) return null
        return if (position == MessagePosition.STANDALONE || position == MessagePosition.GROUP_TOP) {
            author.name
        } else {
            null
        }
    }

    // Mirrors the author label but uses the other end of a group. Example: in a three-message
    // inbound group, the top gets the name, the middle gets nothing and the bottom gets the
    // avatar, while a standalone message gets both.
    private fun resolveAvatarUrl(
        author: Author,
        direction: MessageDirection,
        position: MessagePosition
    ): String? {
        if (direction != MessageDirection.INBOUND) return null
        return if (position == MessagePosition.STANDALONE || position == MessagePosition.GROUP_BOTTOM) {
            author.avatarUrl
        } else {
            null
        }
    }

    companion object
}
