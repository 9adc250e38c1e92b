package support

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lorlavex.AuthenticationDelegateProvider
import lorlavex.LorlaVexFactory
import lorlavex.getOrThrow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's support chat: starts the chat SDK once, on the endpoint the settings give, and makes
 * sure a user is signed in to it: with the JWT kept for the app's user, else as an anonymous user.
 * For a signed-in user the app's server (on the app's endpoint setting) names the chat's endpoint
 * and signs the user's JWT; they are kept in the settings before the SDK starts.
 */
@Singleton
class SupportChat @Inject constructor(
    private val context: Context,
    private val endpoint: ChatEndpointSettings,
    private val api: api.SupportChatApi,
    private val session: api.SessionStore,
) {
    private val mutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var kit: AuthenticationDelegateProvider? = null

    suspend fun kit(): AuthenticationDelegateProvider = mutex.withLock {
        if (kit == null && session.isActive) {
            // Unanswered (no server, none set up there): the chat runs on what the settings keep.
            val chat = runCatching { withContext(Dispatchers.IO) { api.chat().execute() } }.getOrNull()?.takeIf { it.isSuccessful }?.body()
            chat?.let { endpoint.set(it.url, it.appId, it.integrationId); endpoint.setUserJwt(it.jwt) }
        }
        val started = kit
            ?: LorlaVexFactory.create(context.applicationContext).create(endpoint.settings(), endpoint.config(), scope)
                .also { kit = it }
        if (started.getConversations().user == null) {
            val jwt = endpoint.userJwt()
            if (jwt != null) started.loginUser(jwt).getOrThrow() else started.createUser(null).getOrThrow()
        }
        started
    }
}
