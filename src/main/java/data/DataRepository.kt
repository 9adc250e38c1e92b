package data

import a5.g_2
import account.AccountManager
import api.EndpointSettings
import api.SessionStore
import javax.inject.Inject

/** Where the app's users' pictures are on the back end, with the access the request needs. */
class DataRepository @Inject constructor(
    private val endpoints: EndpointSettings,
    private val session: SessionStore,
) {
    /** The profile picture of user [userId] as the signed-in user sees it; null without a session. */
    fun getProfileImage(userId: Long, accountManager: AccountManager): g_2? {
        if (!accountManager.isLoggedIn()) return null
        val url = endpoints.currentBaseUrl().newBuilder()
            .addPathSegment("users").addPathSegment(userId.toString()).addPathSegment("image")
            .build().toString()
        val token = session.accessToken ?: return null
        return g_2(url, mapOf("Authorization" to "Bearer $token"))
    }
}
