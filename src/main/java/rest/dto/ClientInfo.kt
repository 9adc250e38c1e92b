package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The device the SDK runs on, as the server keeps it for a user's client.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.ClientDto")
data class ClientInfo(
    val id: String,
    val platform: String = "android",
    val integrationId: String? = null,
    val pushNotificationToken: String? = null,
    val appVersion: String? = null,
    val info: Map<String, String>? = null,
)
