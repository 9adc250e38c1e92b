/*
 * Serializable name and label pair describing one option that a form field offers.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.FieldOption")
data class FieldOption(
    val name: String,
    val label: String
)
