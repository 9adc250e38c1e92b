package app.conversation.model

/** How wide a message cell is drawn: a bubble of normal width, or the whole row (carousels). */
enum class BubbleWidth {
    NORMAL,
    FULL_WIDTH,
}
