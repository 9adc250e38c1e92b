package app.conversation.layout

/**
 * Where a message stands in a run of messages by one author: alone, or at the top, middle or
 * bottom of the run.
 */
enum class MessagePosition {
    STANDALONE,
    GROUP_TOP,
    GROUP_MIDDLE,
    GROUP_BOTTOM;

    companion object {
        /**
         * The position of a message in a run, from whether the message before and the one after
         * are by the same author.
         */
        fun of(sameAuthorBefore: Boolean, sameAuthorAfter: Boolean): MessagePosition = when {
            !sameAuthorBefore && !sameAuthorAfter -> STANDALONE
            !sameAuthorBefore -> GROUP_TOP
            !sameAuthorAfter -> GROUP_BOTTOM
            else -> GROUP_MIDDLE
        }
    }
}
