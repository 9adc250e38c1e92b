// Stands in for the BigPay back end's friends endpoint (see BigPayServer): the signed-in user's friends, a page
// at a time, from ServerState.friends (FriendsState).
package server

import com.google.gson.JsonObject

object FriendsRoutes {

    fun install(server: BigPayServer) {
        server.route("GET", "/friends") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            HomeRoutes.page(request, state.friends.friendsOf(user)) { person ->
                JsonObject().apply {
                    addProperty("userId", person.userId)
                    addProperty("displayName", person.displayName)
                }
            }
        }
    }
}
