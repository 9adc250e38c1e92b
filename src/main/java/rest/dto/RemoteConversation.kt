package rest.dto

import app.mapper.ConversationType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A conversation together with the account that reads it, as the server sends it: the
 * conversation, its participants, the account's own participation per conversation id
 * ([participantData]), the account's user and profile, its token and its settings.
 */
@Serializable
data class RemoteConversation(
    val conversation: Details,
    val participants: List<ParticipantDto> = emptyList(),
    val participantData: Map<String, ParticipantDto> = emptyMap(),
    val account: Account,
    val authToken: String? = null,
    val settings: Settings = Settings(),
) {
    @Serializable
    data class Details(
        @SerialName("_id") val id: String,
        val displayName: String? = null,
        val description: String? = null,
        val iconUrl: String? = null,
        val type: ConversationType = ConversationType.PERSONAL,
        /** Whether this is the account's default conversation. */
        @SerialName("isDefault") val status: Boolean = false,
        val metadata: Map<String, String>? = null,
    )

    @Serializable
    data class Account(val user: RemoteUser, val profile: RemoteProfile)

    /** The account's settings: whether conversations may be kept on the device. */
    @Serializable
    data class Settings(@SerialName("cache") val isEnabled: Boolean = false)
}
