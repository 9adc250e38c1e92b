package app.metadata

import app.effects.Store
import app.effects.SupplementaryAction
import lorlavex.Result

/**
 * Takes the metadata from the conversation the store fetches; a conversation without metadata
 * gives an empty map, a failed fetch throws its cause.
 */
class DefaultConversationMetadataService(private val store: Store) : ConversationMetadataService {
    override suspend fun metadata(conversationId: String): Map<String, Any> {
        return when (val result = store.dispatch(SupplementaryAction.GetConversationMetadata(conversationId))) {
            is Result.Success -> result.value.metadata.orEmpty()
            is Result.Failure -> throw result.cause
        }
    }
}
