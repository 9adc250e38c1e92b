/*
 * Serializable single-field payload whose locale string is required and cannot be null.
 */
package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.UpdateAppUserLocaleDto")
data class UpdateAppUserLocaleDto(
    val locale: String,
)
