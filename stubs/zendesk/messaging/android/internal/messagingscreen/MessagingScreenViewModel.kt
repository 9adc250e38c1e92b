// Stands in for the chat vendor's messaging screen view model (zendesk messaging UI, not on Maven
// Central): opens the conversation the entry point gives, keeps its messages, sends texts and
// postbacks, tells the app which messages are shown and tracks the opening.
package zendesk.messaging.android.internal.messagingscreen

import analytics.AnalyticsAction
import analytics.AnalyticsProcessor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversation.render.ScreenStatus
import app.mapper.Conversation
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import entrypoint.MessagingEntryPointHandler
import events.MessagingEventDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lorlavex.AuthenticationDelegateProvider
import lorlavex.Result
import lorlavex.getOrThrow
import messages.ShownMessage

class MessagingScreenViewModel(
    private val messagingEntryPointHandler: MessagingEntryPointHandler,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val savedStateHandle: SavedStateHandle,
    private val analyticsProcessor: AnalyticsProcessor,
    private val messagingEventDispatcher: MessagingEventDispatcher,
) : ViewModel() {

    /** The conversation shown, its messages (oldest first), whether it is open, and the last error. */
    data class State(
        val conversation: Conversation? = null,
        val messages: List<Message> = emptyList(),
        val status: ScreenStatus = ScreenStatus.IDLE,
        val error: String? = null,
    )

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()
    private var kit: AuthenticationDelegateProvider? = null

    /** Opens (again) the entry point's conversation and loads its latest messages. */
    fun open() {
        mutableState.update { it.copy(status = ScreenStatus.LOADING, error = null) }
        viewModelScope.launch {
            try {
                val entry = withContext(ioDispatcher) { messagingEntryPointHandler.entryPoint() }
                val conversation = entry.conversation
                val messages = withContext(ioDispatcher) { entry.kit.getMessages(conversation.id, Double.MAX_VALUE).getOrThrow() }
                kit = entry.kit
                savedStateHandle[KEY_CONVERSATION_ID] = conversation.id
                mutableState.update { State(conversation, messages, ScreenStatus.IDLE) }
                analyticsProcessor.track(AnalyticsAction.ConversationOpened(conversation.id))
                messagesShown()
            } catch (e: Exception) {
                mutableState.update { it.copy(status = ScreenStatus.FAILED, error = e.message) }
            }
        }
    }

    /** Sends [text]; it shows at once, pending, and then sent or failed. Blank text is not sent. */
    fun sendText(text: String): Boolean {
        val started = kit ?: return false
        val conversationId = mutableState.value.conversation?.id ?: return false
        if (text.isBlank()) return false
        val message = Message.create(MessageContent.Text(text))
        mutableState.update { it.copy(messages = it.messages + message) }
        viewModelScope.launch {
            val result = withContext(ioDispatcher) { started.sendMessage(message, conversationId) }
            mutableState.update { state ->
                val sent = when (result) {
                    is Result.Success -> result.value
                    is Result.Failure -> message.copy(status = MessageStatus.FailedStatus())
                }
                state.copy(
                    messages = state.messages.map { if (it === message) sent else it },
                    error = (result as? Result.Failure)?.let { "Not sent: ${it.message}" },
                )
            }
            messagesShown()
        }
        return true
    }

    /** A failed message is taken out of the conversation and sent again. */
    fun resend(message: Message) {
        val text = (message.content as? MessageContent.Text)?.text ?: return
        mutableState.update { state -> state.copy(messages = state.messages.filter { it !== message }) }
        sendText(text)
    }

    /** Sends the postback of the action [actionId]. */
    fun postback(actionId: String) {
        val started = kit ?: return
        val conversationId = mutableState.value.conversation?.id ?: return
        viewModelScope.launch {
            val result = withContext(ioDispatcher) { started.triggerAction(conversationId, actionId) }
            if (result is Result.Failure) mutableState.update { it.copy(error = "Not sent: ${result.message}") }
        }
    }

    private fun messagesShown() {
        val state = mutableState.value
        val conversationId = state.conversation?.id ?: return
        messagingEventDispatcher.sendMessagesShown(conversationId, state.messages.map(ShownMessage::of))
    }

    companion object {
        /** The saved state's key of the conversation shown. */
        const val KEY_CONVERSATION_ID = "messaging_screen_conversation_id"
    }
}
