// Stands in for the BigPay back end's sign-up endpoints (see BigPayServer): the wait list and the country
// notifications (no session needed), then, for a signed-in new user, the name on the card, where the card goes,
// a friend's referral code and the details completed after Singpass.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object SignUpRoutes {

    private fun body(request: BigPayServer.Request): JsonObject =
        JsonParser.parseString(request.body.ifEmpty { "{}" }).asJsonObject

    private fun string(json: JsonObject, key: String): String? = json.get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun ok() = JsonObject().apply { addProperty("status", "OK") }

    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")

    private fun nameOnCard(state: ServerState, user: String) = JsonObject().apply {
        addProperty("providedName", state.signUp.providedNames[user])
        addProperty("nameOnCard", state.signUp.namesOnCard[user])
        addProperty("shippingAddress", shippingAddress(state, user) ?: homeAddress(state, user))
    }

    /** The shipping address the user saved (PUT profile/shipping-address, or the home one sent there) on one line; null before that. */
    private fun shippingAddress(state: ServerState, user: String): String? {
        if (state.profiles.profile(user)["addressLine1"] == null) return null
        return state.profiles.addressLine(user, listOf("addressLine1", "addressLine2", "postcode", "city", "state"))
    }

    /** The home address the user saved (PUT profile/address) on one line; null before that. */
    private fun homeAddress(state: ServerState, user: String): String? {
        if (state.profiles.profile(user)["homeAddressLine1"] == null) return null
        return state.profiles.addressLine(user, listOf("homeAddressLine1", "homeAddressLine2", "homePostcode", "homeCity", "homeState"))
    }

    fun install(server: BigPayServer) {
        installAirAsia(server)
        server.route("POST", "/signup/waitlist") { request, state ->
            val json = body(request)
            val phone = string(json, "phoneNumber") ?: return@route 400 to BigPayServer.error("PHONE_INVALID", "No phone number")
            val email = string(json, "email")
            if (email == null || !EMAIL.matches(email)) return@route 400 to BigPayServer.error("EMAIL_INVALID", "This is not an e-mail address")
            val joined = state.signUp.waitList.containsKey(phone)
            state.signUp.waitList[phone] = string(json, "name") to email
            200 to JsonObject().apply { addProperty("betaTester", joined) }
        }
        server.route("POST", "/signup/location-notify") { request, state ->
            val json = body(request)
            val email = string(json, "email")
            if (email == null || !EMAIL.matches(email)) return@route 400 to BigPayServer.error("EMAIL_INVALID", "This is not an e-mail address")
            state.signUp.locationNotifications[email.lowercase()] = string(json, "country").orEmpty().uppercase()
            200 to ok()
        }
        server.route("GET", "/signup/name-on-card") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to nameOnCard(state, user)
        }
        server.route("POST", "/signup/name-on-card") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val name = string(body(request), "nameOnCard")?.trim().orEmpty()
            if (name.isEmpty() || name.length > MAX_NAME_ON_CARD || !name.all { it.isLetter() || it == ' ' || it == '-' || it == '\'' }) {
                return@route 400 to BigPayServer.error("NAME_INVALID", "A card carries up to $MAX_NAME_ON_CARD letters")
            }
            state.signUp.namesOnCard[user] = name.uppercase()
            200 to nameOnCard(state, user)
        }
        server.route("POST", "/signup/card-delivery") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val destination = string(body(request), "destination")
            if (destination != "HOME" && destination != "OTHER") return@route 400 to BigPayServer.error("DESTINATION_INVALID", "Unknown destination")
            if (destination == "HOME" && homeAddress(state, user) == null) {
                return@route 409 to BigPayServer.error("ADDRESS_MISSING", "No home address yet")
            }
            state.signUp.cardDelivery[user] = destination
            200 to ok()
        }
        server.route("POST", "/signup/referral") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val code = string(body(request), "code")?.trim()?.uppercase().orEmpty()
            if (code !in state.signUp.referralCodes) return@route 404 to BigPayServer.error("REFERRAL_UNKNOWN", "No friend has this code")
            if (state.signUp.referrals.containsKey(user)) return@route 409 to BigPayServer.error("REFERRAL_USED", "A referral code was used already")
            state.signUp.referrals[user] = code
            200 to ok()
        }
        server.route("POST", "/signup/profile-fields") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val values = body(request).entrySet().associate { it.key to it.value.asString }
            values["email"]?.let { email ->
                if (!EMAIL.matches(email)) {
                    return@route 400 to BigPayServer.error("FIELD_INVALID", "This is not an e-mail address").apply { addProperty("field", "email") }
                }
            }
            state.signUp.profileFields[user] = values
            200 to JsonObject().apply {
                addProperty("nextStep", if (state.signUp.namesOnCard.containsKey(user)) "REFERRAL_CODE" else "NAME_ON_CARD")
            }
        }
    }

    /** Links a signed-in user's AirAsia account (its e-mail and password), so that their points sync. */
    fun installAirAsia(server: BigPayServer) {
        server.route("POST", "/airasia/link") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val json = body(request)
            val email = string(json, "email")?.trim()?.lowercase()
            if (email == null || state.signUp.airAsiaAccounts[email] != string(json, "password")) {
                return@route 403 to BigPayServer.error("AIRASIA_LOGIN_FAILED", "This AirAsia e-mail and password do not match")
            }
            state.settings.airAsiaSynced.add(user)
            200 to JsonObject().apply {
                addProperty("pointsAmount", 0)
                addProperty("tier", "Red")
            }
        }
    }

    private const val MAX_NAME_ON_CARD = 21
}
