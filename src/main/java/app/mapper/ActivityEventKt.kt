/*
 * Maps an ActivityRecord into an ActivityEvent by resolving its type and role strings to enum
 * entries and choosing the last-read time by author role; routing activity types map separately to
 * assignment states.
 */
package app.mapper

import faye.ActivityRecord
import datetime.DateConverter

fun ActivityRecord.toActivityEvent(
    conversationId: String,
    appMakerLastRead: Double?,
): ActivityEvent {
    // A type string that matches no entry yields null activityData rather than an error.
    val activity = ActivityType.entries.firstOrNull { it.type == type }
    val role = AuthorType.entries.firstOrNull { it.value == this.role }
    // Business authors take the app maker's last-read time instead of the participant's
    val lastRead = when (AuthorType.BUSINESS.value == this.role) {
        true -> DateConverter.toDate(appMakerLastRead)
        else -> DateConverter.toDate(participant.lastRead)
    }
    // Missing queue positions become 0 here, though ActivityEvent allows null.
    return ActivityEvent(
        conversationId = conversationId,
        activityData = activity,
        userId = this.userId,
        userName = this.participant.name,
        userAvatarUrl = this.participant.avatarUrl,
        role = role,
        lastRead = lastRead,
        responseTime = this.participant.responseTime,
        queuePosition = this.participant.queuePosition ?: 0,
        lowestQueuePosition = this.participant.lowestQueuePosition ?: 0,
    )
}

fun ActivityType.toRoutingStatus(): AssignmentState? = when (this) {
    ActivityType.CONVERSATION_ROUTING_QUEUED -> AssignmentState.QUEUED
    ActivityType.CONVERSATION_ROUTING_ASSIGNED -> AssignmentState.ASSIGNED
    // Cleared routing maps to UNKNOWN, and every non-routing activity type gives null.
    ActivityType.CONVERSATION_ROUTING_CLEARED -> AssignmentState.UNKNOWN
    else -> null
}
