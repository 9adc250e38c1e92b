// Stands in for the BigPay back end's support-chat set-up (see BigPayServer): where the support chat runs
// (ServerState.supportChat, the chat vendor's back end, e.g. server.chat.ChatServer) and a JWT for the signed-in user,
// signed with the secret the app shares with that chat.
package server

import com.google.gson.JsonObject
import server.chat.ChatServer

object SupportChatRoutes {

    /** The support chat the app's users are sent to: its base URL, chat app and integration, and the JWT secret. */
    data class Chat(val url: String, val appId: String, val integrationId: String, val jwtSecret: String)

    fun install(server: BigPayServer) {
        // The chat's endpoint and a JWT (valid for an hour) that signs the user in as their BigPay user id.
        server.route("GET", "/support/chat") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val chat = state.supportChat ?: return@route 404 to BigPayServer.error("no_support_chat", "No support chat is set up")
            200 to JsonObject().apply {
                addProperty("url", chat.url)
                addProperty("appId", chat.appId)
                addProperty("integrationId", chat.integrationId)
                addProperty("jwt", ChatServer.signJwt(chat.jwtSecret, user, System.currentTimeMillis() / 1000 + 3600))
            }
        }
    }
}
