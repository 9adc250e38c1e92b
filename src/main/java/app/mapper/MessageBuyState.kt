/*
 * The states of a buy action: offered for payment, or already paid.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageActionBuyState")
enum class MessageBuyState {
    OFFERED,
    PAID,
}
