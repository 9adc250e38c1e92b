package app.conversation.sheet

import analytics.AnalyticsProcessor
import android.content.Context
import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import app.chat.state.ConversationExtensionSheet
import com.telsalia.bigpay.app.BigPayApp

/**
 * Gives a conversation extension sheet its view model factory: a presenter over the sheet's saved
 * state, seeded with its launch arguments, tracking through the app's analytics.
 */
internal class DefaultConversationExtensionSheetInjector(
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
    private val defaultArgs: Bundle?,
    private val analyticsProcessor: AnalyticsProcessor,
) : ConversationExtensionSheetInjector {

    override fun inject(conversationExtensionBottomSheetFragment: ConversationExtensionSheet) {
        conversationExtensionBottomSheetFragment.viewModelFactory =
            ConversationExtensionPresenterProvider().createPresenter(savedStateRegistryOwner, defaultArgs, analyticsProcessor)
    }

    /** Takes the analytics processor from the app's object graph. */
    class Factory(private val context: Context) : ConversationExtensionSheetInjector.Factory {
        override fun create(savedStateRegistryOwner: SavedStateRegistryOwner, defaultArgs: Bundle?): ConversationExtensionSheetInjector =
            DefaultConversationExtensionSheetInjector(
                savedStateRegistryOwner,
                defaultArgs,
                BigPayApp.appComponent(context).get(AnalyticsProcessor::class.java),
            )
    }
}
