package app.conversation.layout

/**
 * The outline of a message bubble, following its [MessagePosition]: a run of bubbles by one
 * author is drawn as one block, with rounded corners only at its ends.
 */
enum class MessageShape {
    STANDALONE,
    GROUP_TOP,
    GROUP_MIDDLE,
    GROUP_BOTTOM;

    companion object {
        fun of(position: MessagePosition): MessageShape = when (position) {
            MessagePosition.STANDALONE -> STANDALONE
            MessagePosition.GROUP_TOP -> GROUP_TOP
            MessagePosition.GROUP_MIDDLE -> GROUP_MIDDLE
            MessagePosition.GROUP_BOTTOM -> GROUP_BOTTOM
        }
    }
}
