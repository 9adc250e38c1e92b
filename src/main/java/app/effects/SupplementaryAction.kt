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
 * dispatched. The ones from [UserLoaded] on are the follow-ups that processing an effect asks for
 * (see EffectProcessor); the store carries them out after the request that caused them.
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
    data class SendMessage(val message: Message, val id: String) : SupplementaryAction<Message>()
    data class UpdateMessage(val conversationId: String, val message: Message) : SupplementaryAction<Unit>()
    data class GetMessages(val conversationId: String, val beforeTimestamp: Double) : SupplementaryAction<List<Message>>()
    data class TriggerAction(val conversationId: String, val actionId: String) : SupplementaryAction<Unit>()
    data class SendActivity(val activityData: ActivityType, val conversationId: String) : SupplementaryAction<Unit>()
    data class GetProactiveMessage(val proactiveMessageId: Int) : SupplementaryAction<MessageContent2>()
    data class AcknowledgeProactiveMessage(val proactiveMessage: MessageContent2) : SupplementaryAction<Unit>()
    data class DismissProactiveMessage(val proactiveMessageId: Int) : SupplementaryAction<Unit>()
    data class GetProactiveConversation(val proactiveMessageId: Int?) : SupplementaryAction<Conversation>()
    data class LinkProactiveMessage(val conversationId: String, val proactiveMessageId: Int?) : SupplementaryAction<Conversation>()

    /** Take [user] as the signed-in user (restored from storage). */
    data class UserLoaded(val user: ConversationState) : SupplementaryAction<Unit>()
    /** Bring the user's conversations up to date from the server. */
    data object Processing : SupplementaryAction<Unit>()
    /** Read the wait time of the user's default conversation, if it changed since [timestamp] or [force]. */
    data class WaitTime(val timestamp: Long, val force: Boolean) : SupplementaryAction<Unit>()
    data class PushToken(val pushToken: String) : SupplementaryAction<Unit>()
    /** Fetch the conversation [id] again from the server. */
    data class ConversationId(val id: String) : SupplementaryAction<Unit>()
    /** The device's language changed to [localeTag]: the user's locale follows it. */
    data class LocaleChanged(val localeTag: String) : SupplementaryAction<Unit>()
    data class MessageMetadata(val metadata: Map<String, Any>?, val id: String) : SupplementaryAction<Unit>()
    /** Sign the user in again with a new JWT. */
    data class Jwt(val jwt: String) : SupplementaryAction<Unit>()
    /** The real-time channel is up: catch up with what was missed. */
    data object RealtimeConnected : SupplementaryAction<Unit>()
}
