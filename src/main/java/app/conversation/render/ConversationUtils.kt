package app.conversation.render

import app.mapper.Author
import app.mapper.Conversation
import app.mapper.Message
import messages.ShownMessage

/**
 * This is the author of the newest message not authored by myself. It is null when the
 * conversation or its messages are null, or when every message is from myself.
 */
internal fun Conversation?.findLatestFieldState(): Author? =
    this?.messages?.lastOrNull {
        !it.isAuthoredBy(this.myself)
    }?.author

/** The message as the app's listeners are told it was shown. */
internal fun Message.toShownMessage(): ShownMessage = ShownMessage.of(this)
