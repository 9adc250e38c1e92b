package ui

/**
 * Remembers which chat screen is on display (by name), so that work can tell whether the user is
 * still looking at a conversation.
 */
class VisibleScreenTracker {
    @Volatile
    private var screen: String? = null

    fun onScreenShown(name: String) {
        screen = name
    }

    /** Clears the screen only if [name] is still the one on display. */
    fun onScreenHidden(name: String) {
        if (screen == name) screen = null
    }

    fun currentScreen(): String? = screen
}
