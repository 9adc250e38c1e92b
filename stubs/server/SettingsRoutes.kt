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

        // The fee of one transfer to each destination the region sends money to.
        server.route("GET", "/remittance/fees") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonArray().apply {
                state.settings.remittanceFees[request.region].orEmpty().forEach { fee ->
                    add(JsonObject().apply {
                        addProperty("countryCode", fee.countryCode)
                        addProperty("title", fee.title)
                        addProperty("amount", fee.amount)
                    })
                }
            }
        }

        // The terms documents, each at i/tc/<name> as a title and its HTML.
        server.state.settings.termsDocuments.keys.forEach { name ->
            server.route("GET", "/i/tc/$name") { _, state ->
                val document = state.settings.termsDocuments[name]
                    ?: return@route 404 to BigPayServer.error("not_found", "No document $name")
                200 to JsonObject().apply {
                    addProperty("title", document.title)
                    addProperty("html", document.html)
                }
            }
        }
    }
}
