package app.conversation.model

/** The status row under a message: its label ("Sending…", a time, ...) and icon. */
data class StatusInfo(
    val label: String,
    val statusIcon: StatusIcon,
)
