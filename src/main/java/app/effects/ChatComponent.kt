package app.effects

import android.content.Context
import app.mapper.ChatConfig
import kotlinx.coroutines.CoroutineScope
import localstorage.StorageFactory
import localstorage.StorageType
import lorlavex.ChatSettings
import rest.ChatApi
import conversationslist.storage.ConversationsListJsonSerializer
import kotlinx.serialization.json.Json

/**
 * Builds the chat store for one app and integration: its storage (one file per integration) and
 * its REST client on the configured base URL.
 */
class ChatComponent(
    context: Context,
    config: ChatConfig,
    settings: ChatSettings,
    coroutineScope: CoroutineScope,
) : ChatComponentFactory {
    private val storage = StorageFactory.create(
        "zendesk.lorlavex.android.internal.user",
        context,
        StorageType.StorageSerializerAdapter(ConversationsListJsonSerializer(Json { ignoreUnknownKeys = true })),
        settings.integrationId,
    )

    override val renderer: ChatRenderer = ChatRenderer(
        config = config,
        settings = settings,
        api = ChatApi(config.baseUrl, config.app.id),
        storage = storage,
        identityProvider = IdentityProvider(storage),
        coroutineScope = coroutineScope,
    )
}
