package app.effects

import app.mapper.ConversationState

/**
 * Gives the access level that a user model allows: a signed-in user with a session gets user
 * access, anything else the default.
 */
class AccessLevelBuilder {
    suspend fun build(user: ConversationState): AccessLevel {
        val appUser = user.user ?: return buildDefault()
        val session = user.sessionToken ?: return buildDefault()
        return AccessLevel.User(appUser.id, session)
    }

    fun buildDefault(): AccessLevel = AccessLevel.Default
}
