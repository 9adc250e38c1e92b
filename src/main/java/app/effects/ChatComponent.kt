/*
 * Creates the per-integration storage first, then the renderer, which shares it with the identity
 * provider and the send-once campaign store. Both JSON setups ignore unknown keys, so stored or
 * received data with extra fields still decodes.
 */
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
import conversationslist.storage.ConversationsListStorageFactory
import kotlinx.coroutines.Dispatchers
import solsavel.SolsaVelStorage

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
    /**
     * Property initializers run in order, so this must stay above the renderer that reads it.
     * Keying by integrationId keeps each integration's data apart.
     */
    private val storage = StorageFactory.create(
        "zendesk.lorlavex.android.internal.user",
        context,
        StorageType.StorageSerializerAdapter(ConversationsListJsonSerializer(Json { ignoreUnknownKeys = true })),
        settings.integrationId,
    )

    /**
     * The identity provider and the campaign store wrap this same storage object; the campaign
     * store works on Dispatchers.IO.
     */
    override val renderer: ChatRenderer = ChatRenderer(
        config = config,
        settings = settings,
        api = ChatApi(config.baseUrl, config.app.id),
        storage = storage,
        identityProvider = IdentityProvider(storage),
        coroutineScope = coroutineScope,
        listStorage = ConversationsListStorageFactory(context, integrationId = settings.integrationId, json = Json { ignoreUnknownKeys = true }),
        sendOnceCampaigns = SolsaVelStorage(storage, Dispatchers.IO),
    )
}
