package common

import api.SessionStore
import javax.inject.Inject

/**
 * Answers whether the screens may use the logged-in user's session.
 */
class SessionHelper @Inject constructor(private val session: SessionStore) {

    fun isSessionActive(): Boolean = session.isActive

    /** Ends the session, e.g. when the server no longer accepts it. */
    fun endSession() = session.clear()
}
