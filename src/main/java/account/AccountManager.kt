package account

import api.SessionStore
import model.ProfileStatus
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The account on this device: whether someone is logged in (a session is held) and their profile,
 * kept in memory once the log-in flow has loaded it.
 */
@Singleton
class AccountManager @Inject constructor(private val session: SessionStore) {

    @Volatile
    private var profile: Profile? = null

    fun isLoggedIn(): Boolean = session.isActive

    /** The profile of the logged-in user; null when nobody is logged in or it is not loaded yet. */
    fun getProfile(): Profile? = if (isLoggedIn()) profile else null

    fun setProfile(profile: Profile?) {
        this.profile = profile
    }

    /** The profile data of the logged-in user, as [getProfile]. */
    fun getProfileData(): Profile? = getProfile()

    /** Logged in, with a registration that is not finished. */
    fun isRegistering(): Boolean = getProfile()?.profileStatus?.isRegistering == true

    fun logOut() {
        profile = null
        session.clear()
    }
}
