// Stands in for the BigPay back end's push registration (see BigPayServer): the push token of each signed-in user's
// phone, kept in ServerState.pushTokens, where the server's pushes would be sent.
package server

import com.google.gson.JsonObject

object PushRoutes {

    fun install(server: BigPayServer) {
        // {"devicePlatform": "android", "deviceToken": "..."}: the token the user's pushes go to from now on.
        server.route("PUT", "/notifications/token") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val token = body?.get("deviceToken")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
            val platform = body?.get("devicePlatform")?.takeIf { it.isJsonPrimitive }?.asString
            if (token == null || platform !in setOf("android", "ios")) {
                return@route 400 to BigPayServer.error("invalid_push_token", "deviceToken and devicePlatform (android or ios) are needed")
            }
            state.pushTokens[user] = token
            200 to JsonObject().apply {
                addProperty("devicePlatform", platform)
                addProperty("deviceToken", token)
            }
        }
    }
}
