package app.metadata

/**
 * Reads the metadata the business keeps on a conversation.
 */
interface ConversationMetadataService {
    suspend fun metadata(conversationId: String): Map<String, Any>
}
