/*
 * Drives a page for a conversation extension URL through idle, loading, success and error states
 * and keeps a back stack of earlier URLs. Every UI input enters through process, which rewrites
 * one MutableStateFlow that observers read as state, while one-off signals leave through the
 * events channel. Loading a different URL from a successful page pushes the old URL onto the
 * stack, and Retry pops it again. Closing marks the page successful and reports an analytics event
 * built from the saved arguments.
 */
package app.chat.state

import theme.MessagingTheme
import model.ActionMetadata
import model.ButtonSize
import analytics.AnalyticsAction
import analytics.AnalyticsProcessor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Missing saved arguments fall back to empty strings for the starting url and size, and the back
 * stack and title start empty.
 */
internal class ConversationExtensionViewModel(
        private val savedStateHandle: SavedStateHandle,
        initialState: PageState = PageState.Idle(
                backStack = emptyList(),
                url = savedStateHandle["ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_URL"] ?: "",
                size = savedStateHandle["ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE"] ?: "",
                messagingTheme = MessagingTheme.default(),
                title = ""
        ),
        private val analyticsProcessor: AnalyticsProcessor
) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)
    val state = mutableState.asStateFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), mutableState.value)

    /**
     * A default Channel has no buffer, so each send suspends until a collector takes the event,
     * which is why sends are launched in viewModelScope; each event reaches only one collector.
     */
    private val actionChannel = Channel<Events>()
    val events = actionChannel.receiveAsFlow()

    /**
     * Maps a button size name to its label, or returns an empty string if the name is unknown.
     */
    fun resolveSizeLabel(size: String): String =
            try {
                // valueOf throws for any name that is not a ButtonSize constant, and that case
                // yields an empty label.
                ButtonSize.valueOf(size).label
            }
            catch (e: IllegalArgumentException) {
                ""
            }

    fun process(action: ViewAction) {
        when (action) {
            is ViewAction.Load -> onExtensionSelected(action)
            // Retry returns to the previous stacked URL when there is one, whereas Back only emits
            // Events.Nothing.
            ViewAction.Retry -> processBack()
            is ViewAction.RefreshTheme -> updateSelection(action)
            is ViewAction.UpdateTitle -> mutableState.update { oldState -> oldState.sealedCopy(title = action.title ?: "") }
            is ViewAction.UpdateUrl -> process(ViewAction.Load(action.url))
            ViewAction.Back -> viewModelScope.launch { actionChannel.send(Events.Nothing) }
            // The new state is already set when sendDisplayedEvent runs, because also runs after
            // update returns.
            ViewAction.Close -> mutableState.update { oldState ->
                PageState.Success(
                        backStack = oldState.backStack,
                        url = oldState.url,
                        size = oldState.size,
                        messagingTheme = oldState.messagingTheme,
                        title = oldState.title
                )
            }.also { sendDisplayedEvent() }
            // Reloads the current URL; from a Success page the URL is unchanged, so nothing is
            // pushed onto the back stack.
            ViewAction.Reset -> process(ViewAction.Load(state.value.url))
            // Stop keeps the URL and back stack but clears the title.
            ViewAction.Stop -> mutableState.update { oldState ->
                PageState.Error(
                        backStack = oldState.backStack,
                        url = oldState.url,
                        size = oldState.size,
                        messagingTheme = oldState.messagingTheme,
                        title = ""
                )
            }
        }
    }

    /**
     * Example: Success at c with stack [a, b] becomes Idle at b with stack [a], then Loading at b
     * with stack [a]. The Idle step matters, since loading b straight from Success at c would push
     * c and give [a, b, c].
     */
    private fun processBack() {
        // If there is a back stack, go idle on the previous URL and load it. Otherwise, send an
        // event to the observers.
        mutableState.value.backStack.lastOrNull()?.let { previousUrl ->
            // Remove the previous URL from the back stack
            val backStack = mutableState.value.backStack.dropLast(1)
            // And then set to idle
            mutableState.update { oldState ->
                PageState.Idle(
                        backStack = backStack,
                        url = previousUrl,
                        size = oldState.size,
                        messagingTheme = oldState.messagingTheme,
                        title = oldState.title
                )
            }
            // Load the previous url
            process(ViewAction.Load(previousUrl))
        } ?: viewModelScope.launch { actionChannel.send(Events.Nothing) }
    }

    /**
     * Moves to the loading state for the selected URL. When leaving a loaded page for a different
     * URL, the current URL is appended to the back stack.
     */
    private fun onExtensionSelected(action: ViewAction.Load) {
        // Only a Success page pushes its URL: Success at a with stack [] loading b gives Loading
        // at b with stack [a], while Idle, Loading or Error states, or reloading the same URL,
        // keep the stack.
        mutableState.update { oldState ->
            PageState.Loading(
                    backStack = if (oldState.isResultsState && oldState.url != action.url) oldState.backStack + oldState.url else oldState.backStack,
                    url = action.url,
                    size = oldState.size,
                    messagingTheme = oldState.messagingTheme,
                    title = oldState.title
            )
        }
    }

    /**
     * Helper method to dispatch the analytics event ExtensionDisplayed, except for surveys.
     */
    private fun sendDisplayedEvent() {
        // Size and source come from the saved arguments, not from the current page state.
        val size: String = savedStateHandle["ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE"] ?: ""
        val source: String = savedStateHandle["ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SOURCE"] ?: ""

        // Tracking is skipped only when the source maps to SURVEY.
        if (ActionMetadata.fromValue(source) != ActionMetadata.SURVEY) {
            viewModelScope.launch {
                val launchType: String = savedStateHandle["ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_LAUNCH_TYPE"] ?: ""
                // The size argument is sent as its ButtonSize label, or as an empty string when
                // the name is unknown.
                analyticsProcessor.track(AnalyticsAction.ExtensionDisplayed(launchType = launchType, size = resolveSizeLabel(size)))
            }
        }
    }

    private val PageState.isResultsState: Boolean
        get() = this is PageState.Success

    private fun updateSelection(action: ViewAction.RefreshTheme) {
        // Skips the update when the theme is unchanged, comparing against the value of the public
        // state.
        if (action.theme != state.value.messagingTheme) {
            mutableState.update { oldState -> oldState.sealedCopy(messagingTheme = action.theme) }
        }
    }
}
