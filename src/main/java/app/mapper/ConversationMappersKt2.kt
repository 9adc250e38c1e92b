package app.mapper

import app.util.toDate
import rest.dto.AppUserDto
import rest.dto.ConversationDto
import rest.dto.ConversationUpdateDto
import rest.dto.MessageDto

/**
 * Inside copy, this is the receiver conversation, not the new copy.
 */
internal fun Conversation.withMappedMessages(): Conversation = copy(
  messages = messages.map { it.withConversation(this) },
)

/**
 * Unrecognised type becomes GROUP, any status but "active" becomes IDLE, and null lists become
 * empty. me is null when currentUserId is not a participant.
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
 * Messages come from the update, not the conversation, and a missing hasPrevious counts as false.
 */
internal fun ConversationUpdateDto.toConversationUpdate(currentUserId: String) =
  conversation().toConversation(
    currentUserId = currentUserId,
    appUsers = appUsers() + (appUser().id() to appUser()),
    altMessages = messages(),
    hasPrevious = hasPrevious() ?: false,
    metadata = conversation().metadata(),
  )
