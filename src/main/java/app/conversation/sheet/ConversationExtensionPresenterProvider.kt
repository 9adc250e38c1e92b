/*
 * Builds a ConversationExtensionPresenter by passing the saved-state owner, optional default
 * arguments and analytics processor straight to its constructor, so each call creates a new
 * instance.
 */
package app.conversation.sheet

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import app.chat.state.ConversationExtensionPresenter
import analytics.AnalyticsProcessor

/**
 * Provides a [ConversationExtensionPresenter] instance.
 */
internal class ConversationExtensionPresenterProvider {

	fun createPresenter(
		savedStateRegistryOwner: SavedStateRegistryOwner,
		defaultArgs: Bundle?,
		analyticsProcessor: AnalyticsProcessor,
	): ConversationExtensionPresenter {
		return ConversationExtensionPresenter(savedStateRegistryOwner, defaultArgs, analyticsProcessor)
	}
}
