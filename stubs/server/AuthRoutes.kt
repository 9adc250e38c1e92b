// Stands in for the BigPay back end's phone-proof endpoints (see BigPayServer): a code is texted to a phone and
// checked; a checked code opens a session for the phone's account (a new phone gets a new account, unless the
// region's sign-up is closed); log-in links and e-mailed recovery codes prove the user the same way.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * checkCode removes a texted code once it matches. proven then answers with an otp token and,
 * unless the phone's account is blocked, a session token stored in home.sessions. Log-in links are
 * also used up by one proof. A link in expiredLinks answers OTP_EXPIRED until it is resent under a
 * new token.
 */
object AuthRoutes {

    private fun body(request: BigPayServer.Request): JsonObject =
        JsonParser.parseString(request.body.ifEmpty { "{}" }).asJsonObject

    private fun string(json: JsonObject, key: String): String? = json.get(key)?.takeIf { !it.isJsonNull }?.asString

    /**
     * The answer to a proven [phone]: its token, whether it has an account, and a session for that account. A blocked
     * account's phone is refused (the app opens its blocked screen); proven again from there, it gets the token alone,
     * which sets its new passcode (POST passcode), and no session.
     */
    private fun proven(state: ServerState, region: String, phone: String): Pair<Int, JsonObject> {
        val auth = state.auth
        val existing = auth.accounts[phone]
        val blocked = existing?.let { state.passcodes.passcodes[it] }?.takeIf { it.blocked }
        if (blocked != null) {
            // Each proof of a blocked phone flips refused, so proofs take turns: the first answers
            // 423, the next gets the otp token alone with no session, and the third answers 423
            // again.
            blocked.refused = !blocked.refused
            if (blocked.refused) return 423 to BigPayServer.error("ACCOUNT_BLOCKED", "This account is blocked")
        }
        if (existing == null && !state.region(region).signupEnabled) {
            return 403 to BigPayServer.error("SIGNUP_CLOSED", "Sign-up is closed in this region")
        }
        val user = existing ?: auth.openAccount(phone)
        val accessToken = if (blocked == null) auth.newToken("session").also { state.home.sessions[it] = user } else null
        val otpToken = auth.newToken("otp")
        auth.otpTokens[otpToken] = phone
        return 200 to JsonObject().apply {
            addProperty("otpToken", otpToken)
            addProperty("sessionStatus", if (existing != null) "ACTIVE" else "INACTIVE")
            addProperty("accessToken", accessToken)
            addProperty("phoneNum", phone)
        }
    }

    private fun checkCode(state: ServerState, phone: String, code: String?): Pair<Int, JsonObject>? {
        val sent = state.auth.codes[phone] ?: return 400 to BigPayServer.error("OTP_INVALID", "No code was sent to this number")
        if (System.currentTimeMillis() > sent.expiresAt) return 400 to BigPayServer.error("OTP_EXPIRED", "This code has expired")
        if (sent.code != code) return 400 to BigPayServer.error("OTP_INVALID", "This code is not right")
        state.auth.codes.remove(phone)
        return null
    }

    fun install(server: BigPayServer) {
        server.route("POST", "/auth/otp") { request, state ->
            val phone = string(body(request), "phoneNum")
            if (phone == null || !phone.startsWith("+") || phone.count { it.isDigit() } < 8) {
                return@route 400 to BigPayServer.error("PHONE_INVALID", "This is not a phone number")
            }
            state.auth.newCode(phone)
            200 to JsonObject().apply {
                addProperty("resendAfter", AuthState.RESEND_AFTER_S)
                addProperty("phoneNum", phone)
            }
        }
        server.route("POST", "/auth/otp/verify") { request, state ->
            val json = body(request)
            val phone = string(json, "phoneNumber") ?: return@route 400 to BigPayServer.error("PHONE_INVALID", "No phone number")
            checkCode(state, phone, string(json, "code"))?.let { return@route it }
            proven(state, request.region, phone)
        }
        server.route("POST", "/auth/otp/link") { request, state ->
            val token = string(body(request), "token").orEmpty()
            state.auth.expiredLinks[token]?.let { return@route 400 to BigPayServer.error("OTP_EXPIRED", "This link has expired") }
            val phone = state.auth.links.remove(token) ?: return@route 400 to BigPayServer.error("OTP_INVALID", "This link is not valid")
            proven(state, request.region, phone)
        }
        server.route("POST", "/auth/otp/link/resend") { request, state ->
            val token = string(body(request), "token").orEmpty()
            val phone = state.auth.expiredLinks.remove(token) ?: state.auth.links.remove(token)
                ?: return@route 400 to BigPayServer.error("OTP_INVALID", "This link is not valid")
            state.auth.links[state.auth.newToken("link")] = phone
            200 to JsonObject().apply {
                addProperty("resendAfter", AuthState.RESEND_AFTER_S)
                addProperty("phoneNum", phone)
            }
        }
        server.route("POST", "/auth/recovery/verify") { request, state ->
            val user = state.auth.recoveryCodes.remove(string(body(request), "code").orEmpty())
                ?: return@route 400 to BigPayServer.error("OTP_INVALID", "This recovery code is not right")
            val phone = state.auth.accounts.entries.firstOrNull { it.value == user }?.key.orEmpty()
            val otpToken = state.auth.newToken("otp")
            state.auth.otpTokens[otpToken] = phone
            200 to JsonObject().apply { addProperty("otpToken", otpToken) }
        }
        server.route("POST", "/user/phone/verify") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val json = body(request)
            val phone = string(json, "phoneNumber") ?: return@route 400 to BigPayServer.error("PHONE_INVALID", "No phone number")
            if (state.auth.accounts[phone]?.let { it != user } == true) return@route 409 to BigPayServer.error("PHONE_TAKEN", "Another account has this number")
            checkCode(state, phone, string(json, "code"))?.let { return@route it }
            state.auth.accounts.entries.removeIf { it.value == user }
            state.auth.accounts[phone] = user
            val otpToken = state.auth.newToken("otp")
            state.auth.otpTokens[otpToken] = phone
            200 to JsonObject().apply { addProperty("otpToken", otpToken) }
        }
    }
}
