// Stands in for the BigPay back end's Singpass endpoints (see BigPayServer): the details of a person who authorized
// BigPay on Singpass, read once with the request id and code of the authorization, and their confirmation.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object SingpassRoutes {

    fun install(server: BigPayServer) {
        // Where the app sends the customer to authorize BigPay: a Singpass page of this session, which ends by
        // redirecting back with the request id and code (state.singpass.authorize plays that part).
        server.route("GET", "/singpass/authorize") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val session = java.util.UUID.randomUUID().toString()
            state.singpass.pageSessions.add(session)
            200 to JsonObject().apply { addProperty("url", request.baseUrl + "singpass/page?session=" + session) }
        }
        server.route("GET", "/singpass/person") { request, state ->
            val authorization = state.singpass.authorization(request.query["requestId"].orEmpty())
            when {
                authorization == null || authorization.code != request.query["code"] ->
                    400 to BigPayServer.error("singpass_invalid", "Unknown Singpass request or wrong code")
                authorization.used -> 409 to BigPayServer.error("singpass_used", "This Singpass code was already used")
                else -> {
                    authorization.used = true
                    200 to personJson(authorization.person)
                }
            }
        }
        server.route("POST", "/singpass/person/confirm") { request, state ->
            val requestId = JsonParser.parseString(request.body.ifEmpty { "{}" }).asJsonObject.get("requestId")?.asString
            val authorization = requestId?.let { state.singpass.authorization(it) }
            when {
                authorization == null || !authorization.used -> 400 to BigPayServer.error("singpass_invalid", "No details were read for this request")
                else -> {
                    authorization.confirmed = true
                    200 to JsonObject().apply { addProperty("status", "SUCCESS") }
                }
            }
        }
    }

    private fun personJson(person: SingpassState.Person) = JsonObject().apply {
        add("properties", JsonArray().apply {
            person.details.forEach { (name, value) -> add(JsonObject().apply { addProperty("name", name); addProperty("value", value) }) }
        })
        add("editableProperties", JsonArray().apply {
            person.editable.forEach { detail ->
                add(JsonObject().apply {
                    addProperty("id", detail.id)
                    addProperty("name", detail.name)
                    addProperty("default", detail.default)
                    addProperty("type", if (detail.choices == null) "TEXT" else "SELECT")
                    detail.choices?.let { choices ->
                        add("variants", JsonArray().apply {
                            choices.forEach { (value, name) -> add(JsonObject().apply { addProperty("name", name); addProperty("value", value) }) }
                        })
                    }
                })
            }
        })
    }
}
