package app.effects

/**
 * What the chat store may do: with no user only create one or log one in; with a user also reach
 * the user's conversations with the session that the server gave.
 */
sealed class AccessLevel {
    data object Default : AccessLevel()

    data class User(val appUserId: String, val sessionToken: String) : AccessLevel()
}
