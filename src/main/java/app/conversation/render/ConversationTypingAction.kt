/*
 * Two typing actions, start and stop, each tied to a conversation.
 */
package app.conversation.render

internal sealed class ConversationTypingAction {
    data class TypingStart(val conversationId: String) : ConversationTypingAction()
    data class TypingStop(val conversationId: String) : ConversationTypingAction()
}
