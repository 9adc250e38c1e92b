package app.mapper

import kotlinx.serialization.Serializable

/**
 * A proactive message: a text the business pushes to the user before any conversation exists,
 * from one of its campaigns.
 */
@Serializable
data class MessageContent2(
    val proactiveMessageId: Int,
    val campaignId: String,
    val text: String,
)
