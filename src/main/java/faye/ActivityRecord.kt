package faye

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An activity event from the real-time channel: its type ("typing:start", ...), who caused it
 * and, for participants, their read and queue data.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.faye.WsActivityEventDto")
data class ActivityRecord(
    val type: String,
    val role: String,
    @SerialName("appUserId") val userId: String? = null,
    @SerialName("data") val participant: Participant = Participant(),
) {
    @Serializable
    data class Participant(
        val lastRead: Double? = null,
        val name: String? = null,
        val avatarUrl: String? = null,
        val responseTime: WsResponseTimeDto? = null,
        val queuePosition: Long? = null,
        val lowestQueuePosition: Long? = null,
    )
}
