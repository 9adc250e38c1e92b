package app.mapper

/**
 * The signed-in user and the conversations known for them; no user means nobody is signed in.
 * jwt is kept while the user was signed in with one, which is what allows logging out. This is
 * the user model that the store's effects carry (ConversationModel).
 */
data class ConversationState(
    val user: AppUser? = null,
    val sessionToken: String? = null,
    val jwt: String? = null,
    val conversations: List<Conversation> = emptyList(),
    val hasMore: Boolean = false,
    /** The user's language tag as the chat knows it. */
    val locale: String? = null,
)
