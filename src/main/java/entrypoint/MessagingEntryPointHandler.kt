package entrypoint

import app.mapper.Conversation
import lorlavex.AuthenticationDelegateProvider
import lorlavex.getOrThrow

/**
 * Where the messaging screen starts: the started chat SDK ([kit]) and the conversation it opens,
 * the user's first conversation, or a new one when the user has none.
 */
class MessagingEntryPointHandler(private val kit: suspend () -> AuthenticationDelegateProvider) {

    class EntryPoint(val kit: AuthenticationDelegateProvider, val conversation: Conversation)

    /** Throws when the chat cannot be started or the conversation cannot be had. */
    suspend fun entryPoint(): EntryPoint {
        val started = kit()
        val conversation = started.getConversations().conversations.firstOrNull()
            ?: started.getProactiveConversation(null).getOrThrow()
        return EntryPoint(started, conversation)
    }
}
