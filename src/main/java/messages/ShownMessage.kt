package messages

import app.mapper.Message

/** A message that the conversation screen has shown the user: its id and who wrote it. */
data class ShownMessage(val messageId: String, val authorId: String) {
    companion object {
        fun of(message: Message) = ShownMessage(message.id, message.author.userId)
    }
}
