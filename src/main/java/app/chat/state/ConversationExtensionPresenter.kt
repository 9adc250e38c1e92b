package app.chat.state

import analytics.AnalyticsProcessor
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Makes the conversation extension sheet's view model, its saved state seeded with the sheet's
 * launch arguments (URL, size, source, launch type).
 */
internal class ConversationExtensionPresenter(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val analyticsProcessor: AnalyticsProcessor,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        require(modelClass.isAssignableFrom(ConversationExtensionViewModel::class.java)) {
            "${modelClass.name} is not made by this factory"
        }
        return ConversationExtensionViewModel(handle, analyticsProcessor = analyticsProcessor) as T
    }
}
