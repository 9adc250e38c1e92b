// Stands in for the BigPay back end's remittance endpoints (see BigPayServer), answered from ServerState.remittance
// (RemittanceState). They answer signed-in users only.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object RemittanceRoutes {

    private fun json(item: RemittanceState.Item) = JsonObject().apply {
        addProperty("id", item.id)
        addProperty("name", item.name)
        addProperty("code", item.code)
        addProperty("description", item.description)
        addProperty("parentId", item.parentId)
    }

    fun install(server: BigPayServer) {
        // Each pick list, narrowed to the entries under parentId when it is given.
        for (type in server.state.remittance.dropdowns.keys) {
            server.route("GET", "/remittance/dropdowns/$type") { request, state ->
                state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
                val parentId = request.query["parentId"]?.takeIf { it.isNotEmpty() }
                val items = state.remittance.dropdowns[type].orEmpty().filter { parentId == null || it.parentId == parentId }
                200 to JsonArray().apply { items.forEach { add(json(it)) } }
            }
        }

        // The user's employment: both ids must name entries of their lists, and an occupation with an employer needs
        // the company's name.
        server.route("POST", "/remittance/employment") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }
            val occupation = state.remittance.dropdowns["occupations"].orEmpty().firstOrNull { it.id == field("occupationId") }
                ?: return@route 400 to BigPayServer.error("bad_occupation", "Unknown occupation")
            val industry = state.remittance.dropdowns["industries"].orEmpty().firstOrNull { it.id == field("industryId") }
                ?: return@route 400 to BigPayServer.error("bad_industry", "Unknown industry")
            val company = field("companyName")
            if (occupation.code != "NO_EMPLOYER" && company == null) {
                return@route 400 to BigPayServer.error("company_required", "The company name is required")
            }
            val saved = RemittanceState.Employment(occupation.id, industry.id, company.takeIf { occupation.code != "NO_EMPLOYER" })
            state.remittance.employments[user] = saved
            200 to JsonObject().apply {
                addProperty("occupationId", saved.occupationId)
                addProperty("industryId", saved.industryId)
                addProperty("companyName", saved.companyName)
            }
        }

        // The banks a network reaches in a country; an unknown pair has none to offer.
        server.route("GET", "/remittance/supported-banks") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val network = request.query["network"].orEmpty()
            val country = request.query["country"].orEmpty()
            if (network.isEmpty() || country.isEmpty()) {
                return@route 400 to BigPayServer.error("bad_request", "network and country are required")
            }
            val banks = state.remittance.supportedBanks["$network/$country"]
                ?: return@route 404 to BigPayServer.error("unsupported_corridor", "No banks for $network in $country")
            200 to JsonObject().apply {
                addProperty("country", country)
                add("banks", JsonArray().apply { banks.forEach { add(json(it)) } })
            }
        }
    }
}
