/*
 * Enum of the sizes a message action can be shown at.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageActionSize")
enum class ActionSize {
    FULL,
    TALL,
    COMPACT,
}
