package lorlavex

import app.mapper.AppUser
import app.mapper.Conversation
import app.mapper.Message

/**
 * What the chat SDK tells its listeners about.
 */
sealed class Event {
    data class UserUpdated(val user: AppUser) : Event()
    data object LogoutCompleted : Event()
    data class ConversationsUpdated(val conversations: List<Conversation>) : Event()
    data class MessageUpdated(val conversationId: String, val message: Message) : Event()
    data class PushTokenUpdated(val pushToken: String) : Event()
}
