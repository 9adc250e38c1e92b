/*
 * Serializable status enum whose serial names encode ACTIVE and IDLE as lowercase active and idle.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.ConversationStatus")
public enum class ConversationStatus {
  @SerialName("active")
  ACTIVE,

  @SerialName("idle")
  IDLE
}
