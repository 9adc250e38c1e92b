package rest.dto

import kotlinx.serialization.Serializable

/**
 * The author part of a request: the role the message is sent in (for a user, "appUser").
 */
@Serializable
data class Author(
    val role: String,
    val appUserId: String? = null,
)
