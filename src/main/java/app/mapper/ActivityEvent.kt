/*
 * Holds one conversation activity update with author details, last-read time, response time and
 * queue positions; null marks absent or unmatched data.
 */
package app.mapper

import faye.WsResponseTimeDto
import java.util.Date

data class ActivityEvent(
    val conversationId: String,
    val activityData: ActivityType?,
    val userId: String?,
    val userName: String?,
    val userAvatarUrl: String?,
    val role: AuthorType?,
    val lastRead: Date?,
    val responseTime: WsResponseTimeDto?,
    val queuePosition: Long?,
    val lowestQueuePosition: Long?,
)
