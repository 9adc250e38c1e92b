// Stands in for the BigPay back end's profile endpoints (see BigPayServer), answered from
// ServerState.profiles (ProfileState).
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ProfileRoutes {

    private val aboutYouRequired = listOf("email", "fullName", "dateOfBirth", "gender", "nationality", "occupation", "industry")
    private val aboutYouFields = listOf("email", "fullName", "alias", "occupation", "industry", "purposeOfAccount", "gender",
        "nationality", "referralCode", "nric", "passport", "expiryDate")

    private val addressFields = listOf("addressLine1", "addressLine2", "postcode", "city", "state", "country")

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    private fun unauthorized() = 401 to BigPayServer.error("unauthorized", "Sign in first")

    private fun json(profile: Map<String, Any?>) = JsonObject().apply {
        for ((key, value) in profile) when (value) {
            null -> Unit
            is Number -> addProperty(key, value)
            is Boolean -> addProperty(key, value)
            else -> addProperty(key, value.toString())
        }
    }

    /** The address of [request]'s body, or the name of the first required field it lacks. */
    private fun address(request: BigPayServer.Request): Pair<Map<String, String>?, String?> {
        val body = body(request) ?: return null to "body"
        val address = addressFields.associateWith { body.get(it)?.takeIf { value -> !value.isJsonNull }?.asString?.trim().orEmpty() }
        val missing = listOf("addressLine1", "postcode", "country").firstOrNull { address[it].isNullOrEmpty() }
        return if (missing != null) null to missing else address to null
    }

    fun install(server: BigPayServer) {
        server.route("GET", "/profile") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            200 to json(state.profiles.profile(user))
        }
        // The residential address; moves a registration that had only the name to the next step.
        server.route("PUT", "/profile/address") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val (address, missing) = address(request)
            if (address == null) return@route 400 to BigPayServer.error("missing_field", "The address needs $missing")
            val profile = state.profiles.profile(user)
            profile["homeAddressLine1"] = address["addressLine1"]
            profile["homeAddressLine2"] = address["addressLine2"]
            profile["homePostcode"] = address["postcode"]
            profile["homeCity"] = address["city"]
            profile["homeState"] = address["state"]
            profile["homeCountry"] = address["country"]
            if (body(request)?.get("sameShippingAddress")?.asString == "true") shipTo(profile, address)
            if (profile["status"] == "PENDING" || profile["status"] == "USER_FILLED_NAME") profile["status"] = "USER_FILLED_ADDRESS"
            200 to json(profile)
        }
        server.route("PUT", "/profile/shipping-address") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val (address, missing) = address(request)
            if (address == null) return@route 400 to BigPayServer.error("missing_field", "The address needs $missing")
            val profile = state.profiles.profile(user)
            shipTo(profile, address)
            200 to json(profile)
        }
        server.route("GET", "/profile/options") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            fun options(choices: Map<String, String>) = com.google.gson.JsonArray().apply {
                choices.forEach { (code, name) -> add(JsonObject().apply { addProperty("code", code); addProperty("name", name) }) }
            }
            200 to JsonObject().apply {
                add("occupations", options(state.profiles.occupations))
                add("industries", options(state.profiles.industries))
                add("purposes", options(state.profiles.purposes))
                addProperty("purposeRequired", request.region.uppercase() == "SG")
            }
        }
        // The About-you details: each required one must be there and each choice one the form offers.
        server.route("PUT", "/profile/about-you") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("missing_field", "No details were sent")
            fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }
            val missing = aboutYouRequired.firstOrNull { field(it) == null }
            if (missing != null) return@route 400 to BigPayServer.error("missing_field", "The details need $missing")
            if (field("occupation") !in state.profiles.occupations || field("industry") !in state.profiles.industries)
                return@route 400 to BigPayServer.error("unknown_choice", "Pick an occupation and industry from the list")
            val birth = runCatching { java.time.LocalDate.parse(field("dateOfBirth")) }.getOrNull()
                ?: return@route 400 to BigPayServer.error("invalid_date", "The birth date is yyyy-MM-dd")
            val profile = state.profiles.profile(user)
            aboutYouFields.forEach { name -> field(name)?.let { profile[name] = it } }
            profile["dateOfBirth"] = birth.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
            200 to json(profile)
        }
        server.route("GET", "/address/states") { request, state ->
            200 to state.profiles.states[request.region.uppercase()].orEmpty()
        }
        server.route("GET", "/address/postcode") { request, state ->
            val code = request.query["code"].orEmpty()
            val (city, province) = state.profiles.postcodes[request.region.uppercase()]?.get(code)
                ?: return@route 404 to BigPayServer.error("unknown_postcode", "No area has the postcode $code")
            200 to JsonObject().apply {
                addProperty("postcode", code)
                addProperty("city", city)
                addProperty("state", province)
            }
        }
    }

    private fun shipTo(profile: MutableMap<String, Any?>, address: Map<String, String>) {
        profile["addressLine1"] = address["addressLine1"]
        profile["addressLine2"] = address["addressLine2"]
        profile["postcode"] = address["postcode"]
        profile["city"] = address["city"]
        profile["state"] = address["state"]
        profile["countryCode"] = address["country"]
    }
}
