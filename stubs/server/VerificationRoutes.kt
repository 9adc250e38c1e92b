// Stands in for the BigPay back end's identity verification endpoints (see BigPayServer): a signed-in user reads
// where their check stands, drops rejected documents to send new ones, gets the capture SDK's token, starts a check
// and sends a proof of address.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object VerificationRoutes {

    private fun json(record: VerificationState.Record) = JsonObject().apply {
        addProperty("status", record.status)
        add("rejectReasons", JsonArray().apply {
            record.rejectReasons.toList().forEach { (reason, code) ->
                add(JsonObject().apply {
                    addProperty("reason", reason)
                    addProperty("reasonCode", code)
                })
            }
        })
        addProperty("canRetry", record.canRetry)
        addProperty("ecdd", record.ecdd)
        addProperty("addressRejected", record.addressRejected)
        addProperty("registrationError", record.registrationError)
        record.missingStep?.let { addProperty("missingStep", it) }
        addProperty("initialTopUpMin", record.initialTopUpMin)
        addProperty("topUpAvailable", record.topUpAvailable)
        record.nationality?.let { addProperty("nationality", it) }
    }

    fun install(server: BigPayServer) {
        server.route("GET", "/user/verification") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to json(state.verification.of(user))
        }
        server.route("POST", "/user/verification/reset") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val record = state.verification.of(user)
            if (record.status !in VerificationState.REJECTED || !record.canRetry) {
                return@route 409 to BigPayServer.error("cannot_retry", "These documents cannot be sent again")
            }
            record.status = "NOT_UPLOADED"
            record.rejectReasons.clear()
            record.resets++
            200 to json(record)
        }
        server.route("POST", "/kyc/sdk-token") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val platform = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject.get("appPlatform")?.asString }.getOrNull()
            if (platform.isNullOrBlank()) return@route 400 to BigPayServer.error("platform_missing", "appPlatform is required")
            200 to JsonObject().apply { addProperty("token", state.verification.sdkToken(user, "${request.baseUrl}kyc/capture/")) }
        }
        server.route("POST", "/kyc/check") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val record = state.verification.of(user)
            if (record.status != "NOT_UPLOADED") return@route 409 to BigPayServer.error("check_running", "A check is already under way")
            record.status = "PROCESSING"
            200 to json(record)
        }
        server.route("POST", "/kyc/proof-of-address") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            if (request.body.isEmpty()) return@route 400 to BigPayServer.error("document_missing", "No document was sent")
            val record = state.verification.of(user)
            record.proofsOfAddress.add(request.body.length)
            record.addressRejected = false
            record.status = "UNDER_CONSIDERATION"
            200 to json(record)
        }
    }
}
