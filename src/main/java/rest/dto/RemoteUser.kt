package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A chat user as the server sends it; [externalId] is the app's own id of a user signed in with a JWT. */
@Serializable
data class RemoteUser(
    @SerialName("_id") val id: String,
    @SerialName("userId") val externalId: String? = null,
    val givenName: String? = null,
    val surname: String? = null,
    val email: String? = null,
)
