/*
 * Holds one conversation as an immutable value that kotlinx.serialization can encode and decode.
 */
package app.mapper

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the serialized type name apart from the Kotlin class name. Both Date
 * fields and the metadata values need contextual serializers registered at runtime. A missing
 * routingStatus key decodes as UNKNOWN.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.Conversation")
data class Conversation(
    val id: String,
    val displayName: String?,
    val description: String?,
    val iconUrl: String?,
    val type: ConversationType,
    val isDefault: Boolean,
    val business: List<String>,
    @Contextual
    val businessLastRead: Date?,
    val lastUpdatedAt: Double?,
    val myself: Participant?,
    val participants: List<Participant>,
    val messages: List<Message>,
    val hasPrevious: Boolean,
    val status: ConversationStatus,
    val metadata: Map<String, @Contextual Any>?,
    val routingStatus: AssignmentState = AssignmentState.UNKNOWN,
    @Contextual
    val createdAt: Date?,
)
