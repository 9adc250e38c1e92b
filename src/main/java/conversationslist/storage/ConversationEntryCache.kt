/*
 * Holds conversation entries in memory keyed by conversation id, added or replaced by putEntries
 * and dropped together by clear.
 */
package conversationslist.storage

import conversationentries.ConversationEntry

internal class ConversationEntryCache {
    private val entries: MutableMap<String, ConversationEntry> = mutableMapOf()

    fun clear() {
        entries.clear()
    }

    fun getEntries(): Map<String, ConversationEntry> {
        // Returns a copy, so later puts or clears leave the caller's map unchanged.
        return entries.toMap()
    }

    fun getEntry(conversationId: String): ConversationEntry? = entries[conversationId]
    fun putEntries(conversationEntries: List<ConversationEntry>) =
        conversationEntries.forEach { conversationEntry ->
            entries[conversationEntry.conversationId] = conversationEntry
        }
}
