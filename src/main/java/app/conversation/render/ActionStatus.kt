package app.conversation.render

/**
 * Where a postback action stands after its button was tapped.
 */
enum class ActionStatus {
    LOADING,
    SUCCESS,
    FAILED,
}
