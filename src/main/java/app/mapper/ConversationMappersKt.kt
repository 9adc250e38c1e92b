package app.mapper

import rest.dto.RemoteConversation
import rest.dto.RemoteProfile
import rest.dto.RemoteUser

/**
 * An author counts as other whenever its id differs from this model's own id, so only an author
 * whose id equals that id is treated as self.
 */
fun ConversationModel.isOtherAuthor(author: Author): Boolean {
    return author.id != this.id
}

/**
 * appId and userId come from the caller, not from the remote user.
 */
fun RemoteUser.toAppUser(appId: String, userId: String) = AppUser(
    id, externalId, givenName, surname, email, appId = appId, userId = userId
)

fun RemoteProfile.toUserProfile() = UserProfile(id)

// Without an explicit type, a known auth token selects token auth, otherwise no auth.
fun RemoteConversation.toConversation(
    appId: String,
    authenticationType: AuthenticationType = authToken?.let { AuthenticationType.TokenAuth(it) } ?: AuthenticationType.NoAuth
) = ConversationModel(
    id = conversation.id,
    displayName = conversation.displayName,
    description = conversation.description,
    photoUrl = conversation.iconUrl,
    type = conversation.type,
    isDefault = conversation.status,
    metadata = conversation.metadata,
    participants = participants.map {
        // Every participant is mapped with the same conversation id and shared participantData.
        it.toParticipant(conversation.id, participantData)
    },
    appUser = account.user.toAppUser(appId, conversation.id),
    userProfile = account.profile.toUserProfile(),
    authenticationToken = (authenticationType as? AuthenticationType.TokenAuth)?.value,
    password = (authenticationType as? AuthenticationType.PasswordAuth)?.value,
    cachedAt = settings.isEnabled
)
