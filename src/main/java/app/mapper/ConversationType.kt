/*
 * Serializable conversation type enum whose serial names encode PERSONAL as personal and GROUP as
 * sdkGroup.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.ConversationType")
public enum class ConversationType {
  @SerialName("personal")
  PERSONAL,

  @SerialName("sdkGroup")
  GROUP
}
