package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A chat user as a conversation answer names it. */
@Serializable
class AppUserDto(
    @SerialName("_id") private val id: String,
    private val userId: String? = null,
) {
    fun id(): String = id

    /** The app's own id for the user (signed in with a JWT); an anonymous user has none. */
    fun userId(): String? = userId
}
