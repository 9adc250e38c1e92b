/*
 * Serializable single enabled flag, encoded under an explicit serial name.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.TypingSettings")
data class TypingSettings(
    val enabled: Boolean
)
