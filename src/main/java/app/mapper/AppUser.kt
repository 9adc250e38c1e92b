package app.mapper

/**
 * A user of the chat as the server knows it. externalId is the app's own id for a user signed in
 * with a JWT; an anonymous user has none.
 */
data class AppUser(
    val id: String,
    val externalId: String?,
    val givenName: String?,
    val surname: String?,
    val email: String?,
    val appId: String,
    val userId: String,
)
