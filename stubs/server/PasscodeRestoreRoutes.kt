// Stands in for the BigPay back end's passcode-restore endpoints (see BigPayServer): how long a blocked passcode
// stays blocked, and the details that prove a user who forgot it (the card's and the ID's last four, the home
// postcode, or the older way, the date of birth), checked with the token of the phone just proven. Three wrong
// answers in a row lock the restore for a while.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object PasscodeRestoreRoutes {

    private fun body(request: BigPayServer.Request): JsonObject =
        JsonParser.parseString(request.body.ifEmpty { "{}" }).asJsonObject

    private fun ok() = JsonObject().apply { addProperty("status", "OK") }

    /** The user proven by [otpToken] (a phone just proven with a code), or null. */
    private fun provenUser(state: ServerState, otpToken: String?): String? =
        otpToken?.let { state.auth.otpTokens[it] }?.let { state.auth.accounts[it] }

    private fun locked(restore: PasscodeState.Restore): Pair<Int, JsonObject>? {
        val left = restore.lockedUntil - System.currentTimeMillis()
        if (left <= 0) return null
        return 423 to BigPayServer.error("ACCOUNT_TEMP_LOCKED", "Too many wrong answers").apply {
            addProperty("minutes", ((left + 59_999) / 60_000).toString())
        }
    }

    private fun wrong(restore: PasscodeState.Restore, field: String?): Pair<Int, JsonObject> {
        restore.wrongAnswers++
        if (restore.wrongAnswers >= PasscodeState.MAX_WRONG_TRIES) {
            restore.wrongAnswers = 0
            restore.lockedUntil = System.currentTimeMillis() + PasscodeState.RESTORE_LOCK_MS
            return locked(restore)!!
        }
        return if (field == null) 400 to BigPayServer.error("DOB_INCORRECT", "This date of birth is not right")
        else 400 to BigPayServer.error("VALIDATION_FAILED", "This does not match our records").apply { addProperty("field", field) }
    }

    private fun restored(state: ServerState, user: String): Pair<Int, JsonObject> {
        state.passcodes.restores[user]?.wrongAnswers = 0
        state.passcodes.passcodes[user]?.let { it.blocked = false; it.wrongTries = 0; it.blockedUntil = 0L }
        return 200 to ok()
    }

    fun install(server: BigPayServer) {
        server.route("GET", "/passcode/block") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val until = state.passcodes.passcodes[user]?.blockedUntil ?: 0L
            val left = ((until - System.currentTimeMillis()) + 999) / 1000
            200 to JsonObject().apply { addProperty("secondsLeft", maxOf(0L, left).toString()) }
        }
        server.route("GET", "/passcode/restore/fields") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val details = state.passcodes.restores[user]?.details.orEmpty()
            200 to JsonArray().apply { details.keys.sorted().forEach { add(it) } }
        }
        server.route("POST", "/passcode/restore/verify") { request, state ->
            val json = body(request)
            val user = provenUser(state, json.get("otpToken")?.asString)
                ?: return@route 401 to BigPayServer.error("OTP_TOKEN_EXPIRED", "Prove your phone again")
            val restore = state.passcodes.restores.getOrPut(user) { PasscodeState.Restore() }
            locked(restore)?.let { return@route it }
            for ((field, expected) in restore.details.toSortedMap()) {
                if (json.get(field)?.asString?.trim()?.uppercase() != expected.uppercase()) return@route wrong(restore, field)
            }
            restored(state, user)
        }
        server.route("POST", "/passcode/restore/dob") { request, state ->
            val json = body(request)
            val user = provenUser(state, json.get("otpToken")?.asString)
                ?: return@route 401 to BigPayServer.error("OTP_TOKEN_EXPIRED", "Prove your phone again")
            val restore = state.passcodes.restores.getOrPut(user) { PasscodeState.Restore() }
            locked(restore)?.let { return@route it }
            if (restore.dateOfBirth == null || json.get("dateOfBirth")?.asString != restore.dateOfBirth) return@route wrong(restore, null)
            restored(state, user)
        }
    }
}
