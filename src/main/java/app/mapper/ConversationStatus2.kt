package app.mapper

import kotlinx.serialization.Serializable

/**
 * Wait-time and queue data of a conversation as the server gives it: bounds of the expected wait
 * in minutes and the user's place in the queue. Any of them may be missing.
 */
@Serializable
data class ConversationStatus2(
    val lower: Long? = null,
    val upper: Long? = null,
    val queuePosition: Int? = null,
    val lowestQueuePosition: Int? = null,
)
