/*
 * Builds conversations list storage objects over one named key-value store with the JSON
 * serializer and integration id.
 */
package conversationslist.storage

import localstorage.StorageFactory
import localstorage.StorageType.StorageSerializerAdapter
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

internal class ConversationsListStorageFactory(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val integrationId: String?,
    private val json: Json,
) {
    fun createStorage(): ConversationsListStorageCleaner {
        return ConversationsListStorageCleanerImpl(
            dispatcher,
            storage(),
        )
    }

    /** The conversations list's items, kept in the same store that [createStorage] clears. */
    fun createPersistenceStore(): ConversationsListPersistenceStore = ConversationsListLocalStorageIOImpl(dispatcher, storage())

    /**
     * Each call asks StorageFactory for a store with the same name, context, serializer and
     * integration id.
     */
    private fun storage() = StorageFactory.create(
        "zendesk.messaging.android.internal.conversationslistscreen",
        context,
        StorageSerializerAdapter(ConversationsListJsonSerializer(json)),
        integrationId,
    )
}
