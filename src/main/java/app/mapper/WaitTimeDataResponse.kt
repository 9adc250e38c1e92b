/*
 * Wraps conversation status data read from the JSON key "data", serializable under a fixed name.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.WaitTimeDataResponse")
internal data class WaitTimeDataResponse(
    @SerialName("data")
    val waitTimeData: ConversationStatus2
)
