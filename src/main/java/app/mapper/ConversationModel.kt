package app.mapper

/**
 * A conversation as the account that reads it holds it: the conversation's details and
 * participants, and the account's user, profile and credentials (a token or a password).
 * [id] is the conversation's id.
 */
data class ConversationModel(
    val id: String,
    val displayName: String?,
    val description: String?,
    val photoUrl: String?,
    val type: ConversationType,
    val isDefault: Boolean,
    val metadata: Map<String, Any>?,
    val participants: List<Participant>,
    val appUser: AppUser,
    val userProfile: UserProfile,
    val authenticationToken: String?,
    val password: String?,
    /** Whether the account's settings let this conversation be kept on the device. */
    val cachedAt: Boolean,
)
