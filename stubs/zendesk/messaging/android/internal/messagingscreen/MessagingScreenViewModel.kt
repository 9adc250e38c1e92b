// Stands in for the chat vendor's messaging screen view model (zendesk messaging UI, not on Maven
// Central): opens the conversation the entry point gives and tracks the opening; the conversation
// itself is then run by the SDK's ConversationScreenViewModel, which this view model keeps (made
// by the screen, cleared with this one).
package zendesk.messaging.android.internal.messagingscreen

import analytics.AnalyticsProcessor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversation.render.ConversationScreenViewModel
import app.conversation.render.ScreenStatus
import app.mapper.Conversation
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
import lorlavex.getOrThrow

class MessagingScreenViewModel(
    private val messagingEntryPointHandler: MessagingEntryPointHandler,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val savedStateHandle: SavedStateHandle,
    val analyticsProcessor: AnalyticsProcessor,
    val messagingEventDispatcher: MessagingEventDispatcher,
) : ViewModel() {

    /** The entry point opened (the started SDK and its conversation), whether it is open, and the last error. */
    data class State(
        val entry: MessagingEntryPointHandler.EntryPoint? = null,
        val status: ScreenStatus = ScreenStatus.IDLE,
        val error: String? = null,
        /** The user's chat session, sent along when a private attachment is fetched. */
        val sessionToken: String? = null,
    ) {
        val conversation: Conversation? get() = entry?.conversation
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /** The conversation's own view model, once the conversation is open. */
    var conversationScreen: ConversationScreenViewModel? = null
        private set

    /** Opens (again) the entry point's conversation with its latest messages. */
    fun open() {
        mutableState.update { it.copy(status = ScreenStatus.LOADING, error = null) }
        viewModelScope.launch {
            try {
                val entry = withContext(ioDispatcher) {
                    val opened = messagingEntryPointHandler.entryPoint()
                    val messages = opened.kit.getMessages(opened.conversation.id, Double.MAX_VALUE).getOrThrow()
                    MessagingEntryPointHandler.EntryPoint(opened.kit, opened.conversation.copy(messages = messages))
                }
                savedStateHandle[KEY_CONVERSATION_ID] = entry.conversation.id
                val token = entry.kit.getConversations().sessionToken
                mutableState.update { State(entry, ScreenStatus.IDLE, sessionToken = token) }
            } catch (e: Exception) {
                mutableState.update { it.copy(status = ScreenStatus.FAILED, error = e.message) }
            }
        }
    }

    /** The conversation's view model: the one kept, or one [make] makes for the open entry point. */
    fun conversationScreen(make: (MessagingEntryPointHandler.EntryPoint) -> ConversationScreenViewModel): ConversationScreenViewModel? =
        conversationScreen ?: state.value.entry?.let(make)?.also { conversationScreen = it }

    override fun onCleared() {
        conversationScreen?.clear()
    }

    companion object {
        /** The saved state's key of the conversation shown. */
        const val KEY_CONVERSATION_ID = "messaging_screen_conversation_id"
    }
}
