package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Who wrote a message. A message made on this device starts with an empty author; the server
 * fills it in when the message is sent.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.Author")
data class Author(
    val userId: String = "",
    val type: AuthorType = AuthorType.USER,
    val name: String = "",
    val avatarUrl: String? = null,
) {
    /** The author's id is the id of the user that wrote the message. */
    val id: String get() = userId

    val isUser: Boolean get() = type == AuthorType.USER
}
