package messagelog

import app.conversation.layout.MessageDirection
import app.conversation.layout.MessagePosition
import app.conversation.layout.MessageShape
import app.conversation.render.MessageItemMapper
import app.mapper.Message
import app.mapper.MessageContent
import conversation.ConversationItem
import conversation.LoadMoreState

/**
 * Turns a conversation's messages (oldest first) into the rows of its message log: the
 * load-more row on top while older messages load or failed to, then each message's rows. A
 * message is outbound when the user of this device wrote it; consecutive messages of one author
 * make a run, which decides each message's position and bubble shape.
 */
internal class MessageLogEntryMapper(
    private val messageItemMapper: MessageItemMapper,
    private val loadMoreFailedText: String,
) {
    fun map(
        messages: List<Message>,
        loadMoreState: LoadMoreState = LoadMoreState.NONE,
        authorizationToken: String? = null,
    ): List<ConversationItem> {
        val items = mutableListOf<ConversationItem>()
        if (loadMoreState != LoadMoreState.NONE) {
            val text = if (loadMoreState == LoadMoreState.FAILED) loadMoreFailedText else ""
            items += ConversationItem.LoadMoreItem(text = text, state = loadMoreState)
        }
        messages.forEachIndexed { index, message ->
            val sameBefore = index > 0 && messages[index - 1].author.userId == message.author.userId
            val sameAfter = index < messages.lastIndex && messages[index + 1].author.userId == message.author.userId
            val position = MessagePosition.of(sameBefore, sameAfter)
            items += messageItemMapper.buildItems(
                message = message,
                direction = if (message.author.isUser) MessageDirection.OUTBOUND else MessageDirection.INBOUND,
                position = position,
                shape = MessageShape.of(position),
                isLatestMessage = index == messages.lastIndex,
                authorizationToken = authorizationToken,
            ).map { item ->
                val quotedId = (message.content as? MessageContent.Text)?.quotedMessageId
                if (item is ConversationItem.MessageItem && quotedId != null) item.copy(quoted = messages.firstOrNull { it.id == quotedId }) else item
            }
        }
        return items
    }
}
