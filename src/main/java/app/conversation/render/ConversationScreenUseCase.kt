package app.conversation.render

import app.mapper.ActivityType
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import conversation.LoadMoreState
import kotlinx.coroutines.flow.Flow
import lorlavex.AuthenticationDelegateProvider
import lorlavex.LorlaVexListener
import lorlavex.Result
import lorlavex.getOrThrow
import messagelog.MessageLogEntryMapper

/**
 * The conversation screen's work with the chat SDK ([kit]): sending, reading the conversation's
 * latest messages, postbacks and activities; and the log's rows for a list of messages.
 */
internal class ConversationScreenUseCase(
    private val kit: AuthenticationDelegateProvider,
    private val entryMapper: MessageLogEntryMapper,
    private val typing: ConversationTypingEvents,
) {
    /** [state] showing [messages]: the conversation holds them and the log shows their rows. */
    fun withMessages(state: ConversationScreenState, messages: List<Message>): ConversationScreenState = state.copy(
        conversation = state.conversation?.copy(messages = messages),
        // a form that asks for it, until answered, is the only way to write
        blockChatInput = (messages.lastOrNull()?.content as? MessageContent.Form)?.blockChatInput == true,
        messageLog = entryMapper.map(
            messages,
            if (state.status == ScreenStatus.FAILED) LoadMoreState.FAILED else LoadMoreState.NONE,
            state.authorizationToken,
        ),
    )

    /** [message] sent, as the server keeps it, or marked failed. */
    suspend fun send(conversationId: String, message: Message): Message =
        when (val result = kit.sendMessage(message, conversationId)) {
            is Result.Success -> result.value
            is Result.Failure -> message.copy(status = MessageStatus.FailedStatus())
        }

    /**
     * The conversation's latest messages on the server, with the [shown] messages of this device
     * that the server does not have yet (being sent, or failed).
     */
    suspend fun refresh(conversationId: String, shown: List<Message>): List<Message> {
        val latest = kit.getConversationMetadata(conversationId).getOrThrow().messages
        val older = shown.filter { old -> old.status !is MessageStatus.PendingStatus && old.status !is MessageStatus.FailedStatus }
            .takeWhile { old -> latest.none { it.id == old.id } }
        val local = shown.filter { old ->
            (old.status is MessageStatus.PendingStatus || old.status is MessageStatus.FailedStatus) && latest.none { it.localId == old.localId }
        }
        return older + latest + local
    }

    /** The user started or stopped typing in the conversation shown. */
    val typingEvents: Flow<TypingEvent> = typing.typingEvents

    /** The user typed in [conversationId]: typing starts, and stops when the typing does (or the app goes). */
    fun onTyping(conversationId: String) = typing.onTyping(conversationId)

    fun subscribeTypingEventsToLifecycle(conversationId: String) = typing.subscribeTypingEventsToLifecycle(conversationId)

    fun addListener(listener: LorlaVexListener) = kit.addListener(listener)

    fun removeListener(listener: LorlaVexListener) = kit.removeListener(listener)

    suspend fun postback(conversationId: String, actionId: String): Result<Unit> = kit.triggerAction(conversationId, actionId)

    suspend fun sendActivity(activityType: ActivityType, conversationId: String) = kit.sendActivity(activityType, conversationId)

    suspend fun linkProactiveMessage(proactiveMessageId: Int?, conversationId: String) =
        kit.linkProactiveMessage(proactiveMessageId, conversationId)
}
