package events

import messages.ShownMessage

/** What the messaging screens tell the app that hosts them. */
sealed class MessagingEvent {
    /** The conversation's messages that the screen shows (all of them, after each change). */
    data class MessagesShown(val conversationId: String, val messages: List<ShownMessage>) : MessagingEvent()

    /** The wait-time banner came up over the conversation. */
    data class WaitTimeBannerShown(val conversationId: String) : MessagingEvent()

    /** The wait-time banner went away. */
    data class WaitTimeBannerHidden(val conversationId: String) : MessagingEvent()
}
