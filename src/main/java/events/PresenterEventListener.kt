package events

/**
 * A view that a presenter tells of its [PresenterEvent]s, and of the pause of the screen that
 * holds them both.
 */
interface PresenterEventListener {

    fun onPresenterEvent(event: PresenterEvent)

    /** The screen holding the listener was paused. */
    fun onPause()
}
