/*
 * Builds the messaging screen's view model through a saved-state-aware factory. The handler,
 * analytics processor and event dispatcher given at construction go into each view model, together
 * with the SavedStateHandle that the framework supplies for the owner. The owner and the optional
 * default arguments go to the base factory, which uses those arguments as defaults for each
 * handle.
 */
package messaging.session

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import events.MessagingEventDispatcher
import androidx.savedstate.SavedStateRegistryOwner
import entrypoint.MessagingEntryPointHandler
import analytics.AnalyticsProcessor
import zendesk.messaging.android.internal.messagingscreen.MessagingScreenViewModel

/**
 * The key and modelClass arguments are not consulted: every call builds a new
 * MessagingScreenViewModel and casts it to the requested type.
 */
internal class MessagingViewModelFactory(
    private val messagingEntryPointHandler: MessagingEntryPointHandler,
    private val analyticsProcessor: AnalyticsProcessor,
    private val messagingEventDispatcher: MessagingEventDispatcher,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    // The view model's second constructor parameter keeps its default value.
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = MessagingScreenViewModel(
        messagingEntryPointHandler,
        savedStateHandle = handle,
        analyticsProcessor = analyticsProcessor,
        messagingEventDispatcher = messagingEventDispatcher
    ) as T
}
