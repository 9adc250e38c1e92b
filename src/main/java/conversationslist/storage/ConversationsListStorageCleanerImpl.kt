/*
 * Empties the whole backing key-value store on the injected dispatcher, so every item there goes,
 * not one conversation's.
 */
package conversationslist.storage

import localstorage.KeyValueStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ConversationsListStorageCleanerImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val storage: KeyValueStorage,
) : ConversationsListStorageCleaner {
    override suspend fun clearAll() {
        withContext(ioDispatcher) { storage.clear() }
    }
}
