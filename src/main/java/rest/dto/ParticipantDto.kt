package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A participant of a conversation as the server sends it; lastRead is in seconds since the epoch.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.ParticipantDto")
data class ParticipantDto(
    @SerialName("_id") val id: String,
    @SerialName("appUserId") val userId: String,
    val unreadCount: Int? = null,
    val lastRead: Double? = null,
) {
    /** The id of the user taking part (the conversation mapper's accessor form). */
    fun userId(): String = userId
}
