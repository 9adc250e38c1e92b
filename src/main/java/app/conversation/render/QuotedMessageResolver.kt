/*
 * Rewrites a message whose content quotes another message so that it carries the quoted message's
 * author, created and received values, found through a caller-supplied finder. All other messages
 * are returned unchanged.
 */
package app.conversation.render

import app.mapper.Message
import app.mapper.MessageContent

internal fun resolveQuotedMessage(
    message: Message,
    quotedMessageFinder: (String) -> Message?
): Message = message.withResolvedQuote(quotedMessageFinder)

internal fun Message.withResolvedQuote(quotedMessageFinder: (String) -> Message?): Message {
    val quotedContent = content as? MessageContent.QuotedContent ?: return this

    return quotedMessageFinder(quotedContent.quotedMessageId)?.let { quotedMessage ->
        copy(
            author = quotedMessage.author,
            created = quotedMessage.created,
            received = quotedMessage.received
        )
    } ?: this
}
