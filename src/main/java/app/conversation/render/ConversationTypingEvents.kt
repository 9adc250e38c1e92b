/*
 * Turns keystrokes into a debounced stream of start and stop events for one conversation. onTyping
 * sends a start on the first keystroke and keeps a timer job that sends a stop after ten idle
 * seconds. stopTyping and the lifecycle subscriptions send an early stop while that timer runs.
 * Every event goes through dispatchUserTypingEvent, which sends on a rendezvous channel and then
 * cancels the timer.
 */
package app.conversation.render

import lifecycle.ProcessLifecycleObserver
import logging.Logger
import ui.VisibleScreenTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow

internal class ConversationTypingEvents(
    private val processLifecycleEventObserver: ProcessLifecycleObserver,
    private val lifecycleScope: CoroutineScope,
    private val visibleScreenTracker: VisibleScreenTracker,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Null before the first keystroke; active only while a stop is still pending.
     */
    private var typingJob: Job? = null

    private val typingEventChannel = Channel<TypingEvent>()
    /**
     * Each event reaches a single collector, and a send waits until some collector receives it.
     */
    val typingEvents = typingEventChannel.receiveAsFlow()


    private fun isTypingActive() = typingJob?.isActive == true

    fun stopTyping(conversationId: String) {
        if (isTypingActive()) {
            dispatchUserTypingEvent(ConversationTypingAction.TypingStop(conversationId))
        }
    }

    fun onTyping(conversationId: String) {
        // A timer that is still running means a start was already sent, so only the timer
        // restarts. For example, keystrokes at 0 s and 4 s give one start and a stop at 14 s.
        if (typingJob?.isCompleted == false) {
            typingJob?.cancel()
        } else {
            dispatchUserTypingEvent(ConversationTypingAction.TypingStart(conversationId))
        }
        // Sends a stop event once no further typing happens within the delay.
        typingJob = lifecycleScope.launch {
            delay(TYPING_STOP_DELAY_MS)
            if (isActive) {
                dispatchUserTypingEvent(ConversationTypingAction.TypingStop(conversationId))
            }
        }
    }

    fun subscribeTypingEventsToLifecycle(conversationId: String) {
        lifecycleScope.launch {
            // Moving to the background ends a pending typing session early.
            processLifecycleEventObserver.lifecycleEvents().collect { isAppForegrounded ->
                if (!isAppForegrounded && isTypingActive()) {
                    dispatchUserTypingEvent(ConversationTypingAction.TypingStop(conversationId))
                }
            }
        }

        lifecycleScope.launch {
            // The empty let yields Unit, so run executes only when currentScreen() returns null.
            visibleScreenTracker.currentScreen()?.let { screen ->
            } ?: run {
                if (isTypingActive()) {
                    dispatchUserTypingEvent(ConversationTypingAction.TypingStop(conversationId))
                }
            }
        }
    }

    private fun dispatchUserTypingEvent(action: ConversationTypingAction) {
        coroutineScope.launch {
            when (action) {
                is ConversationTypingAction.TypingStart -> {
                    Logger.debug(TAG, "Sending typing start event")
                    typingEventChannel.send(
                        TypingEvent.TypingStart(action.conversationId),
                    )
                }

                is ConversationTypingAction.TypingStop -> {
                    Logger.debug(TAG, "Sending typing stop event")
                    typingEventChannel.send(
                        TypingEvent.TypingStop(action.conversationId),
                    )
                }
            }
        }
        // Cancelling turns isTypingActive false, so a later stopTyping or lifecycle check sends no
        // second stop.
        typingJob?.cancel()
    }

    companion object {
        const val TAG: String = "ConversationTypingEvents"

        private const val TYPING_STOP_DELAY_MS = 10000L
    }
}
