/*
 * Declares an injector that supplies a ConversationExtensionSheet's dependencies, and a factory
 * that creates one bound to a saved-state owner and optional default arguments.
 */
package app.conversation.sheet

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import app.chat.state.ConversationExtensionSheet

internal interface ConversationExtensionSheetInjector {

	fun inject(conversationExtensionBottomSheetFragment: ConversationExtensionSheet)

	interface Factory {
		fun create(savedStateRegistryOwner: SavedStateRegistryOwner, defaultArgs: Bundle?): ConversationExtensionSheetInjector
	}
}
