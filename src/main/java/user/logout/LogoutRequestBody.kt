/*
 * Serializable logout request payload that carries only the client info and sets an explicit
 * serial name.
 */
package user.logout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import rest.dto.ClientInfo

@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.user.model.LogoutRequestBody")
internal data class LogoutRequestBody(
    val client: ClientInfo
)
