package app.mapper

import rest.dto.ParticipantDto
import datetime.DateConverter

/**
 * A missing unread count becomes 0; lastRead goes through DateConverter.
 */
fun ParticipantDto.toParticipant(): Participant {
    return Participant(
        id = id,
        userId = userId,
        unreadCount = unreadCount ?: 0,
        lastRead = DateConverter.toDate(lastRead),
    )
}

/**
 * This participant of conversation [conversationId]: the account's own participation in that
 * conversation ([participantData], by conversation id) gives the unread count and last read when it
 * is this participant's.
 */
fun ParticipantDto.toParticipant(conversationId: String, participantData: Map<String, ParticipantDto>): Participant =
    (participantData[conversationId]?.takeIf { it.id == id } ?: this).toParticipant()
