package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a link or web-view action comes from; value is the name the server gives it, and a name
 * it does not know reads as [UNKNOWN].
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.SourceType")
enum class SourceType(val value: String) {
    ZENDESK("zendesk"),
    SUNSHINE("sunshine"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): SourceType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
