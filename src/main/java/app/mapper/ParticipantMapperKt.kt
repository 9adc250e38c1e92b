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
