/*
 * Defines the closed set of action values that carry events and operation outcomes, most of them
 * wrapping a lorlavex Result together with the identifiers and conversation objects needed to act
 * on it. Because Action is sealed, a when expression over it can be exhaustive, so adding a
 * subclass makes every such when handle it. The two connection-change actions also implement
 * ConnectionAware, so they can be matched together through that interface.
 */
package app.effects

import app.mapper.ActivityEvent
import app.mapper.Conversation
import app.mapper.ConversationState as ConversationModel
import app.mapper.ConversationStatus2
import app.mapper.ConversationsPagination
import app.mapper.Message
import app.mapper.MessageContent2
import app.mapper.SendMode
import lorlavex.ConnectionState
import lorlavex.Result
import java.io.File

/**
 * Every subclass is a data class or data object, so actions with equal fields compare equal and
 * print their fields in toString.
 */
sealed class Action {
    /**
     * A single shared instance that carries no data.
     */
    data object None : Action()
    data class AttachmentDownloadStarted(val conversation: Conversation) : Action()
    /**
     * The conversation is nullable, so this action can be built even when no conversation object
     * accompanies the event.
     */
    data class ActivityEventReceived(val activityEvent: ActivityEvent, val conversation: Conversation?) :
        Action()

    data class FetchWaitTimeResult(val result: Result<ConversationStatus2?>) : Action()
    data class GetVisitType(val visitType: SendMode) : Action()
    data class OpenAttachmentFromFile(val file: File, val conversationId: String) : Action()
    data class MessageReceived(
        val message: Message, val conversationId: String,
        val conversation: Conversation?,
    ) : Action()

    data class MessagePrepared(
        val message: Message, val conversationId: String,
        val conversation: Conversation?, val shouldUpdateConversation: Boolean,
        val metadata: Map<String, Any>?,
    ) : Action()

    data class ProactiveMessageReferral(
        val result: Result<Conversation>,
        val shouldRefresh: Boolean,
    ) : Action()

    data class GetConversationResult(
        val result: Result<Conversation>,
        val shouldRefresh: Boolean,
    ) : Action()

    data class LoadMoreMessages(
        val conversationId: String,
        val conversation: Conversation?,
        val beforeTimestamp: Double,
        val result: Result<List<Message>>,
    ) : Action()

    data class PersistedUserReceived(val user: ConversationModel) : Action()
    /**
     * The result is typed as Result.Success<Unit>, so only a successful outcome can be carried
     * here, while the persisted user may still be null.
     */
    data class CheckForPersistedUserResult(
        val user: ConversationModel?,
        val result: Result.Success<Unit>,
        val clientId: String,
    ) : Action()

    /**
     * The pendingPushToken defaults to null, so callers without a token can leave it out.
     */
    data class CreateUserResult(
        val result: Result<ConversationModel>,
        val pendingPushToken: String? = null
    ) : Action()

    data class LoginUserResult(val result: Result<ConversationModel>) : Action()
    /**
     * The persistedConversation defaults to null, so callers without one can leave it out.
     */
    data class RefreshUserResult(
        val result: Result<ConversationModel>,
        val persistedConversation: Conversation? = null
    ) : Action()

    data class AlreadyLoggedInResult(val result: Result<ConversationModel>) : Action()
    data class LogoutUserResult(val result: Result<Any>) : Action()
    data class UserAccessRevoked(val result: Result<Any>) : Action()
    data class GetProactiveMessage(val result: Result<MessageContent2?>) : Action()
    data class SendPostbackResult(val result: Result<String>) : Action()
    data class ReAuthenticateUser(val jwt: String) : Action()
    data class SendMessageResult(
        val result: Result<Message>,
        val conversationId: String,
        val message: Message?,
        val conversation: Conversation?
    ) : Action()

    /**
     * Overriding connectionStatus from the constructor satisfies ConnectionAware, so code matching
     * on that interface reads the state the same way as for NetworkConnectionChanged.
     */
    data class RealtimeConnectionChanged(override val connectionStatus: ConnectionState) : Action(),
        ConnectionAware

    data class NetworkConnectionChanged(override val connectionStatus: ConnectionState) : Action(),
        ConnectionAware

    data class IntegrationIdCached(val integrationId: String) : Action()
    /**
     * Being sealed, it can be implemented only by types in the same module and package; here the
     * two connection-change actions do so.
     */
    sealed interface ConnectionAware {
        val connectionStatus: ConnectionState
    }

    data object IncorrectAccessLevel : Action()
    data class PushTokenPrepared(val pushToken: String) : Action()
    data class CreateConversationResult(
        val result: Result<Conversation>,
        val user: ConversationModel
    ) : Action()

    /**
     * The pushToken travels with its update result, so it stays available whether the result is a
     * success or a failure.
     */
    data class PushTokenUpdateResult(val result: Result<Unit>, val pushToken: String) : Action()
    data class GetConversationsResult(val result: Result<ConversationsPagination>) : Action()
    /**
     * The payload type is nullable, so a successful result may still hold no conversation; the
     * same holds for the next three actions.
     */
    data class ConversationUpdatedResult(val result: Result<Conversation?>) : Action()
    data class ConversationAddedResult(val result: Result<Conversation?>) : Action()
    data class ConversationRemovedResult(val result: Result<String?>) : Action()
    data class RefreshConversationResult(val result: Result<Conversation?>) : Action()
}
