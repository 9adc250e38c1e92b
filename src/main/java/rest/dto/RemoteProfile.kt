package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A user's chat profile as the server sends it. */
@Serializable
data class RemoteProfile(@SerialName("_id") val id: String)
