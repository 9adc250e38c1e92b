package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The role of a message's author; value is the role as the server writes it.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.AuthorType")
enum class AuthorType(val value: String) {
    @SerialName("appUser")
    USER("appUser"),

    @SerialName("business")
    BUSINESS("business"),
}
