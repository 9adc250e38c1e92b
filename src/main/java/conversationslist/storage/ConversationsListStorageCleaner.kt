/*
 * Declares one suspending call that empties the conversations list storage.
 */
package conversationslist.storage

internal interface ConversationsListStorageCleaner {
    suspend fun clearAll()
}
