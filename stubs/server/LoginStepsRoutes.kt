// Stands in for the BigPay back end's after-log-in endpoints (see BigPayServer): the terms each user accepted (by
// version), and the steps the server asks a logged-in user to go through (log-in prompts), each answered once.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object LoginStepsRoutes {

    private fun body(request: BigPayServer.Request): JsonObject =
        JsonParser.parseString(request.body.ifEmpty { "{}" }).asJsonObject

    fun install(server: BigPayServer) {
        server.route("POST", "/terms/accept") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val version = body(request).get("version")?.asString?.toIntOrNull()
                ?: return@route 400 to BigPayServer.error("VERSION_INVALID", "No terms version")
            state.loginSteps.acceptedTerms[user] = version
            200 to JsonObject().apply { addProperty("status", "OK") }
        }
        server.route("GET", "/login/prompts") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonArray().apply {
                state.loginSteps.prompts[user].orEmpty().filter { it.id !in state.loginSteps.answered[user].orEmpty() }.forEach { prompt ->
                    add(JsonObject().apply {
                        addProperty("id", prompt.id)
                        addProperty("route", prompt.route)
                        addProperty("mandatory", prompt.mandatory)
                    })
                }
            }
        }
        // A step answered ("completed" true or false); a mandatory step left unfinished stays open.
        server.route("POST", "/login/prompts/answer") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val json = body(request)
            val id = json.get("id")?.asString.orEmpty()
            val prompt = state.loginSteps.prompts[user].orEmpty().firstOrNull { it.id == id }
                ?: return@route 404 to BigPayServer.error("PROMPT_UNKNOWN", "No such step")
            val completed = json.get("completed")?.asString == "true"
            if (completed || !prompt.mandatory) state.loginSteps.answered.getOrPut(user) { java.util.concurrent.ConcurrentHashMap.newKeySet() }.add(id)
            200 to JsonObject().apply { addProperty("status", "OK") }
        }
    }
}
