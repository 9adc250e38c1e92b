/*
 * Serializable payload pairing a push notification token with an integration id, where either may
 * be null.
 */
package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.UpdatePushTokenDto")
data class UpdatePushTokenDto(
    val pushNotificationToken: String?,
    val integrationId: String?,
)
