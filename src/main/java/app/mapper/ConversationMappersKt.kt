/*
 * Converts remote DTOs into app models: users, profiles, conversations with their participants and
 * messages, and conversation update payloads. The update mapper delegates to
 * ConversationDto.toConversation and overrides its defaults with the payload's own messages,
 * paging flag and metadata.
 */
package app.mapper

import app.util.toDate
import rest.dto.AppUserDto
import rest.dto.ConversationDto
import rest.dto.ConversationUpdateDto
import rest.dto.MessageDto
import rest.dto.RemoteConversation
import rest.dto.RemoteProfile
import rest.dto.RemoteUser

/**
 * True only when the author's id differs from this model's own id.
 */
fun ConversationModel.isOtherAuthor(author: Author): Boolean {
    return author.id != this.id
}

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
    appUser = account.user.toAppUser(appId, account.user.id),
    userProfile = account.profile.toUserProfile(),
    authenticationToken = (authenticationType as? AuthenticationType.TokenAuth)?.value,
    password = (authenticationType as? AuthenticationType.PasswordAuth)?.value,
    cachedAt = settings.isEnabled
)

/**
 * Each message is rebound to this conversation via withConversation, so they reference the
 * receiver as it was before the copy.
 */
internal fun Conversation.withMappedMessages(): Conversation = copy(
  messages = messages.map { it.withConversation(this) },
)

/**
 * Only "personal" gives PERSONAL and only "active" gives ACTIVE; any other value, including null,
 * falls to GROUP or IDLE. myself is the first participant whose userId equals currentUserId, or
 * null when none match or participants is null; null lists become empty lists.
 */
public fun ConversationDto.toConversation(
  currentUserId: String,
  appUsers: Map<String, AppUserDto> = emptyMap(),
  altMessages: List<MessageDto>? = messages(),
  hasPrevious: Boolean = false,
  metadata: Map<String, Any>? = null,
): Conversation = Conversation(
  id = id(),
  displayName = displayName(),
  description = description(),
  iconUrl = iconUrl(),
  type = when (type()) {
    "personal" -> ConversationType.PERSONAL
    else -> ConversationType.GROUP
  },
  isDefault = isDefault(),
  business = business() ?: emptyList(),
  lastUpdatedAt = lastUpdatedAt(),
  businessLastRead = businessLastRead(),
  myself = participants()?.firstOrNull { it.userId() == currentUserId }?.toParticipant(),
  participants = participants()?.map { it.toParticipant() } ?: emptyList(),
  messages = altMessages?.map { it.toMessage() } ?: emptyList(),
  hasPrevious = hasPrevious,
  status = when (status()) {
    "active" -> ConversationStatus.ACTIVE
    else -> ConversationStatus.IDLE
  },
  metadata = metadata,
  routingStatus = routingStatus(),
  createdAt = toDate(createdAt()),
)

/**
 * The payload's appUser is added under its own id, replacing any existing entry with that key; a
 * null hasPrevious becomes false.
 */
internal fun ConversationUpdateDto.toConversationUpdate(currentUserId: String) =
  conversation().toConversation(
    currentUserId = currentUserId,
    appUsers = appUsers() + (appUser().id() to appUser()),
    altMessages = messages(),
    hasPrevious = hasPrevious() ?: false,
    metadata = conversation().metadata(),
  )
