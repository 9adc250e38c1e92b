/*
 * Serializable page of conversations with a flag saying whether further pages remain.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.ConversationsPagination")
data class ConversationsPagination(
    val conversations: List<Conversation>,
    val hasMore: Boolean
)
