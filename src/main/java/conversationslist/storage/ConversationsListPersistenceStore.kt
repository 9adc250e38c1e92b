/*
 * Suspending save and load of conversations list items; loading by conversation id may find
 * nothing.
 */
package conversationslist.storage

internal interface ConversationsListPersistenceStore {
    suspend fun setPersistence(conversationUIPersistence: ConversationsListUIPersistenceItem)
    suspend fun getPersistence(conversationId: String): ConversationsListUIPersistenceItem?
}
