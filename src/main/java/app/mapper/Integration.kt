package app.mapper

/**
 * The SDK integration the app talks through, and whether its users may open more conversations.
 */
data class Integration(
    val id: String,
    val canUserCreateMoreConversations: Boolean,
)
