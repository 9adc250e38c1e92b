package messaging

/** Who is typing in the conversation, as the screen shows it: nobody, or a business member. */
sealed class TypingUser {
    object Empty : TypingUser()

    data class User(val name: String?, val avatarUrl: String?) : TypingUser()
}
