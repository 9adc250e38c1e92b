package rest.dto

import datetime.DateConverter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import java.util.Date

/**
 * A conversation as the server sends it (times in seconds since the epoch); read into the
 * model by `ConversationDto.toConversation`.
 */
@Serializable
class ConversationDto(
    @SerialName("_id") private val id: String,
    private val displayName: String? = null,
    private val description: String? = null,
    private val iconUrl: String? = null,
    private val type: String? = null,
    private val isDefault: Boolean = false,
    private val business: List<String>? = null,
    private val lastUpdatedAt: Double? = null,
    private val businessLastRead: Double? = null,
    private val participants: List<ParticipantDto>? = null,
    private val messages: List<MessageDto>? = null,
    private val status: String? = null,
    private val metadata: Map<String, JsonElement>? = null,
    private val routingStatus: String? = null,
    private val createdAt: Double? = null,
) {
    fun id(): String = id
    fun displayName(): String? = displayName
    fun description(): String? = description
    fun iconUrl(): String? = iconUrl
    fun type(): String? = type
    fun isDefault(): Boolean = isDefault
    fun business(): List<String>? = business
    fun lastUpdatedAt(): Double? = lastUpdatedAt
    fun businessLastRead(): Date? = DateConverter.toDate(businessLastRead)
    fun participants(): List<ParticipantDto>? = participants
    fun messages(): List<MessageDto>? = messages
    fun status(): String? = status

    /** Metadata values as text (a value that is not a plain value keeps its JSON form). */
    fun metadata(): Map<String, Any>? = metadata?.mapValues { (_, value) -> (value as? JsonPrimitive)?.content ?: value.toString() }

    /** Whether the conversation waits for an agent or has one; an unknown or missing state is UNKNOWN. */
    fun routingStatus(): app.mapper.AssignmentState =
        app.mapper.AssignmentState.entries.firstOrNull { it.name.equals(routingStatus, ignoreCase = true) }
            ?: app.mapper.AssignmentState.UNKNOWN

    fun createdAt(): Double? = createdAt
}
