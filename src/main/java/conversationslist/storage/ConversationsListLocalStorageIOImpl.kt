/*
 * Reads and writes conversations list items in key-value storage, keying each item by its
 * conversation id so getPersistence finds what setPersistence wrote. Both calls run the storage
 * work on the injected dispatcher, so suspending callers do not block their own thread on it.
 */
package conversationslist.storage

import localstorage.KeyValueStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ConversationsListLocalStorageIOImpl(
    private val persistenceDispatcher: CoroutineDispatcher,
    private val storage: KeyValueStorage,
) : ConversationsListPersistenceStore {
    override suspend fun setPersistence(conversationUIPersistence: ConversationsListUIPersistenceItem) {
        // Writing again for the same conversation id replaces the earlier item under that key.
        withContext(persistenceDispatcher) {
            storage.set(
                conversationUIPersistence.conversationId,
                conversationUIPersistence,
                ConversationsListUIPersistenceItem::class.java,
            )
        }
    }

    override suspend fun getPersistence(conversationId: String): ConversationsListUIPersistenceItem? {
        return withContext(persistenceDispatcher) {
            // The class passed to storage selects which type the stored value is decoded as.
            val type = ConversationsListUIPersistenceItem::class.java
            // Boxed primitive types are read back through their primitive class
            when (type.name) {
                "java.lang.Integer" -> storage.get(conversationId, Int::class.java) as ConversationsListUIPersistenceItem?
                "java.lang.Float" -> storage.get(conversationId, Float::class.java) as ConversationsListUIPersistenceItem?
                "java.lang.Boolean" -> storage.get(conversationId, Boolean::class.java) as ConversationsListUIPersistenceItem?
                "java.lang.Long" -> storage.get(conversationId, Long::class.java) as ConversationsListUIPersistenceItem?
                else -> storage.get(conversationId, type)
            }
        }
    }
}
