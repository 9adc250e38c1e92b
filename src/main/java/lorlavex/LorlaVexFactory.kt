/*
 * Builds an AuthenticationDelegateProvider in two steps. The static create(context) keeps the
 * Android context. The suspend create then builds the chat component's store, dispatches
 * Initialize followed by ApplyConfiguration, and wraps the store in DefaultLorlaVex.
 */
package lorlavex

import android.content.Context
import app.effects.ChatComponentFactory
import app.effects.SupplementaryAction
import app.mapper.ChatConfig
import app.metadata.DefaultConversationMetadataService
import kotlinx.coroutines.CoroutineScope

class LorlaVexFactory private constructor(private val context: Context) {

    suspend fun create(settings: ChatSettings, config: ChatConfig, coroutineScope: CoroutineScope): AuthenticationDelegateProvider {
        val store = ChatComponentFactory.create(context, config, settings, coroutineScope).renderer
        store.dispatch(SupplementaryAction.Initialize)

        // Dispatched only after the Initialize dispatch has returned.
        val action = SupplementaryAction.ApplyConfiguration(settings.configuration)
        store.dispatch(action)

        return DefaultLorlaVex(store, DefaultConversationMetadataService(store))
    }

    companion object {
        /**
         * Lets Java call LorlaVexFactory.create(context) without going through Companion.
         */
        @JvmStatic
        fun create(context: Context): LorlaVexFactory = LorlaVexFactory(context)
    }
}
