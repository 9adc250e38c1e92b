/*
 * Defines each event the chat SDK hands to its listeners as a subclass of one sealed class.
 * Because of this, a when over Event with no else branch must name every case. Each event is a
 * data class that holds its payload, so two events with equal fields compare equal. Most failures
 * arrive as separate Failed events that carry a Throwable. Logout and push-token updates instead
 * report both outcomes through a Result.
 */
package lorlavex

import app.mapper.ActivityEvent
import app.mapper.Conversation
import app.mapper.ConversationState
import app.mapper.Message

/**
 * What the chat SDK tells its listeners about.
 */
sealed class Event {
    data class UserUpdated(val user: ConversationState) : Event()
    data class PersistedUserReceived(val user: ConversationState) : Event()
    data class UserAccessRevoked(val cause: Throwable) : Event()
    /**
     * Logout success and failure both arrive in this one event, told apart by its Result.
     */
    data class LogoutUserCompleted(val result: Result<Unit>) : Event()
    data class ConnectionStatusChanged(val connectionStatus: ConnectionState) : Event()
    /**
     * The conversation here, in ConversationUpdated and the id in ConversationRemoved may be null,
     * so handlers must cope with an event that names no conversation.
     */
    data class ConversationAdded(val conversation: Conversation?) : Event()
    data class ConversationAddFailed(val cause: Throwable) : Event()
    data class ConversationUpdated(val conversation: Conversation?) : Event()
    data class ConversationUpdateFailed(val cause: Throwable) : Event()
    data class ConversationRemoved(val conversationId: String?) : Event()
    data class ConversationRemoveFailed(val cause: Throwable) : Event()
    /**
     * Message events carry the conversation id beside the message, so a handler can route each
     * message to its conversation.
     */
    data class MessageReceived(val message: Message, val conversationId: String) : Event()
    data class MessageUpdated(val message: Message, val conversationId: String) : Event()
    data class MessagesLoaded(val messages: List<Message>, val conversationId: String) : Event()
    data class MessagePreviewReceived(
        val title: String,
        val url: String,
        val conversationId: String,
        val description: String?,
    ) : Event()
    data class SendMessageFailed(val cause: Throwable) : Event()
    data class SendPostbackSucceeded(val actionId: String) : Event()
    data class SendPostbackFailed(val cause: Throwable) : Event()
    data class PushTokenPrepared(val pushToken: String) : Event()
    data class PushTokenUpdated(val result: Result<Unit>, val pushToken: String) : Event()
    data class ActivityEventReceived(val activityEvent: ActivityEvent) : Event()
    /** An attachment asked for under [pendingId] was downloaded to [file]. */
    data class FileAttachment(val pendingId: String, val file: java.io.File) : Event()
    data class OpenAttachmentFromFile(val fileName: String, val mimeType: String?) : Event()
}
