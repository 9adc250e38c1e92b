package conversationentries

import java.util.Date

/**
 * One row of the conversations list: the conversation, who it is with, its last message and how
 * many messages are unread.
 */
data class ConversationEntry(
    val conversationId: String,
    val participantName: String,
    val avatarUrl: String?,
    val lastMessage: String?,
    val dateTimeStamp: Date?,
    val unreadMessagesCount: Int,
)
