// Stands in for the BigPay back end's settings endpoints (see BigPayServer), answered from ServerState.settings.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object SettingsRoutes {

    fun install(server: BigPayServer) {
        // The region's point rules and whether the signed-in user's AirAsia account is synced.
        server.route("GET", "/loyalty/rules") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonObject().apply {
                add("rules", JsonArray().apply {
                    state.settings.pointRules[request.region].orEmpty().forEach { rule ->
                        add(JsonObject().apply {
                            addProperty("label", rule.label)
                            addProperty("description", rule.description)
                        })
                    }
                })
                addProperty("airAsiaSync", user in state.settings.airAsiaSynced)
            }
        }
    }
}
