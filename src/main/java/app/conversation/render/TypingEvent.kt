/*
 * Typing start and stop signals, each tied to a conversation id.
 */
package app.conversation.render

sealed class TypingEvent {
    data class TypingStart(
        val conversationId: String
    ) : TypingEvent()

    data class TypingStop(
        val conversationId: String
    ) : TypingEvent()
}
