/*
 * Serializable name-and-label pair for one selectable option, written under a fixed serial name.
 */
package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.SendFieldSelectDto")
internal data class SendFieldSelectDto(
    val name: String,
    val label: String,
)
