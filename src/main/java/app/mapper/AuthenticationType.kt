package app.mapper

/** How an account proves who it is to the chat: with a token, with a password, or not at all. */
sealed class AuthenticationType {
    data class TokenAuth(val value: String) : AuthenticationType()

    data class PasswordAuth(val value: String) : AuthenticationType()

    object NoAuth : AuthenticationType()
}
