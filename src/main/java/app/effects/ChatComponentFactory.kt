/*
 * Exposes a chat renderer through an interface; the companion's create method is the only
 * construction path shown, returning a ChatComponent built from the given context, config,
 * settings and coroutine scope.
 */
package app.effects

import android.content.Context
import app.mapper.ChatConfig
import lorlavex.ChatSettings
import kotlinx.coroutines.CoroutineScope

interface ChatComponentFactory {
    val renderer: ChatRenderer

    companion object {
        fun create(
            context: Context,
            config: ChatConfig,
            settings: ChatSettings,
            coroutineScope: CoroutineScope,
        ): ChatComponentFactory =
            ChatComponent(
                context,
                config,
                settings,
                coroutineScope = coroutineScope,
            )
    }
}
