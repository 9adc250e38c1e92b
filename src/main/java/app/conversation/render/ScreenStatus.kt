package app.conversation.render

/** Whether the conversation screen is waiting for its conversation, showing it, or failed to get it. */
enum class ScreenStatus {
    IDLE,
    LOADING,
    FAILED,
}
