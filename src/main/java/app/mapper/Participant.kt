/*
 * Serializable read state of one user in a conversation; lastRead needs a contextual Date
 * serializer registered at runtime.
 */
package app.mapper

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.Participant")
data class Participant(
    val id: String,
    val userId: String,
    val unreadCount: Int,
    @Contextual
    val lastRead: Date?,
)
