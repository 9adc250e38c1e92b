// Stands in for the BigPay back end's friends endpoint (see BigPayServer): the signed-in user's friends, a page
// at a time, from ServerState.friends (FriendsState).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object FriendsRoutes {

    fun install(server: BigPayServer) {
        server.route("GET", "/friends") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val page = request.query["page"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            val size = request.query["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val all = state.friends.friendsOf(user)
            val shown = all.drop(page * size).take(size)
            val pages = (all.size + size - 1) / size
            200 to JsonObject().apply {
                add("content", JsonArray().apply {
                    shown.forEach { person ->
                        add(JsonObject().apply {
                            addProperty("userId", person.userId)
                            addProperty("displayName", person.displayName)
                        })
                    }
                })
                addProperty("totalPages", pages)
                addProperty("numberOfElements", shown.size)
                addProperty("totalElements", all.size)
                addProperty("size", size)
                addProperty("number", page)
                addProperty("first", page == 0)
                addProperty("last", page >= pages - 1)
            }
        }
    }
}
