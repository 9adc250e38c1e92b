// Stands in for the BigPay back end's passcode endpoints (see BigPayServer): a signed-in user sets, checks and
// changes their six-digit passcode (PasscodeState); three wrong checks in a row block the account.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object PasscodeRoutes {

    private fun body(request: BigPayServer.Request): JsonObject =
        JsonParser.parseString(request.body.ifEmpty { "{}" }).asJsonObject

    private fun valid(passcode: String?) = passcode != null && passcode.length == 6 && passcode.all { it.isDigit() }

    private fun ok() = JsonObject().apply { addProperty("status", "OK") }

    fun install(server: BigPayServer) {
        server.route("POST", "/passcode") { request, state ->
            val json = body(request)
            // Without a session, a blocked account's new passcode comes with the token of its phone proven again.
            val user = state.home.userOf(request.bearerToken)
                ?: json.get("RECOVERY_CODE")?.asString?.let { state.auth.otpTokens.remove(it) }?.let { state.auth.accounts[it] }
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val passcode = json.get("passcode")?.asString
            if (!valid(passcode)) return@route 400 to BigPayServer.error("passcode_invalid", "A passcode is six digits")
            state.passcodes.passcodes[user] = PasscodeState.Entry(passcode!!)
            200 to ok()
        }
        server.route("POST", "/passcode/verify") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val entry = state.passcodes.passcodes[user] ?: return@route 404 to BigPayServer.error("passcode_not_set", "No passcode is set")
            if (entry.blocked) return@route 423 to BigPayServer.error("account_blocked", "Too many wrong passcodes")
            if (entry.passcode != body(request).get("passcode")?.asString) {
                entry.wrongTries++
                if (entry.wrongTries >= PasscodeState.MAX_WRONG_TRIES) {
                    entry.blocked = true
                    return@route 423 to BigPayServer.error("account_blocked", "Too many wrong passcodes")
                }
                return@route 403 to BigPayServer.error("passcode_wrong", "Wrong passcode")
            }
            entry.wrongTries = 0
            200 to ok()
        }
        server.route("PUT", "/passcode") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val entry = state.passcodes.passcodes[user] ?: return@route 404 to BigPayServer.error("passcode_not_set", "No passcode is set")
            val json = body(request)
            if (entry.blocked) return@route 423 to BigPayServer.error("account_blocked", "Too many wrong passcodes")
            if (entry.passcode != json.get("oldPasscode")?.asString) return@route 403 to BigPayServer.error("passcode_wrong", "Wrong passcode")
            val passcode = json.get("passcode")?.asString
            if (!valid(passcode)) return@route 400 to BigPayServer.error("passcode_invalid", "A passcode is six digits")
            entry.passcode = passcode!!
            200 to ok()
        }
    }
}
