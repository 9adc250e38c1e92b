package app.mapper

/** The chat profile of a user, named by its id. */
data class UserProfile(val id: String)
