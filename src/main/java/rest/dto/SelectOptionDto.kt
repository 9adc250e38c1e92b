package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One option of a select field.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.SelectOptionDto")
data class SelectOptionDto(
    val name: String,
    val label: String,
)
