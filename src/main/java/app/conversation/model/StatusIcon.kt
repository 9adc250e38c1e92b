package app.conversation.model

/** The small icon drawn beside a message's status label. */
enum class StatusIcon {
    NO_ICON,
    TAIL_SENDING,
    TAIL_SENT,
    FAILED,
}
