package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a message action; value is the name the server gives it.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageActionType")
enum class MessageActionType(val value: String) {
    BUY("buy"),
    LINK("link"),
    LOCATION_REQUEST("locationRequest"),
    POSTBACK("postback"),
    REPLY("reply"),
    SHARE("share"),
    WEBVIEW("webview"),
    ;

    companion object {
        /** The kind the server names [value]; null for a kind this SDK does not know. */
        fun fromValue(value: String?): MessageActionType? = entries.firstOrNull { it.value == value }
    }
}
