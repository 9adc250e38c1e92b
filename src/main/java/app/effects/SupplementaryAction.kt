package app.effects

import app.mapper.ActivityType
import app.mapper.Conversation
import app.mapper.ConversationState
import app.mapper.ConversationStatus2
import app.mapper.ConversationsPagination
import app.mapper.Message
import app.mapper.MessageContent2
import app.mapper.SendMode

/**
 * The requests the chat store carries out; T is the value each gives, in a Result, when
 * dispatched.
 */
sealed class SupplementaryAction<T> {
    data object Initialize : SupplementaryAction<ConversationState>()
    data class ApplyConfiguration(val configuration: Map<String, String>) : SupplementaryAction<Unit>()
    data class LoginUser(val jwt: String) : SupplementaryAction<ConversationState>()
    data class CreateUser(val proactiveMessageId: Int?) : SupplementaryAction<ConversationState>()
    data object LogoutUser : SupplementaryAction<Unit>()
    data object ClearUser : SupplementaryAction<Unit>()
    data object ResetStore : SupplementaryAction<Unit>()
    data class RegisterPushToken(val token: String) : SupplementaryAction<Unit>()
    data object GetVisitType : SupplementaryAction<SendMode>()
    data class UpdateVisitType(val visitType: SendMode) : SupplementaryAction<Unit>()
    data class GetMessagePage(val offset: Int, val fromCache: Boolean) : SupplementaryAction<ConversationsPagination>()
    data class FetchConversation(val conversationId: String) : SupplementaryAction<ConversationStatus2>()
    data class GetConversationMetadata(val conversationId: String) : SupplementaryAction<Conversation>()
    data class SendMessage(val message: Message, val conversationId: String) : SupplementaryAction<Message>()
    data class UpdateMessage(val conversationId: String, val message: Message) : SupplementaryAction<Unit>()
    data class GetMessages(val conversationId: String, val beforeTimestamp: Double) : SupplementaryAction<List<Message>>()
    data class TriggerAction(val conversationId: String, val actionId: String) : SupplementaryAction<Unit>()
    data class SendActivity(val activityData: ActivityType, val conversationId: String) : SupplementaryAction<Unit>()
    data class GetProactiveMessage(val proactiveMessageId: Int) : SupplementaryAction<MessageContent2>()
    data class AcknowledgeProactiveMessage(val proactiveMessage: MessageContent2) : SupplementaryAction<Unit>()
    data class DismissProactiveMessage(val proactiveMessageId: Int) : SupplementaryAction<Unit>()
    data class GetProactiveConversation(val proactiveMessageId: Int?) : SupplementaryAction<Conversation>()
    data class LinkProactiveMessage(val conversationId: String, val proactiveMessageId: Int?) : SupplementaryAction<Conversation>()
}
