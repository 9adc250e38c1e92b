// Stands in for the BigPay back end's top-up and payment endpoints (see BigPayServer), answered from
// ServerState.payments (PaymentState).
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList

object PaymentRoutes {

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    private fun unauthorized() = 401 to BigPayServer.error("unauthorized", "Sign in first")

    fun install(server: BigPayServer) {
        // The region's top-up banks, inactive ones included.
        server.route("GET", "/topup/banks") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            200 to state.payments.banks[request.region].orEmpty()
        }

        // Saves one of the region's active banks among the user's top-up sources (once).
        server.route("POST", "/topup/sources/banks") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val bankId = body(request)?.get("bankId")?.takeIf { !it.isJsonNull }?.asString
            val bank = state.payments.bank(request.region, bankId)
                ?: return@route 404 to BigPayServer.error("unknown_bank", "No bank $bankId")
            if (!bank.isActive) return@route 400 to BigPayServer.error("bank_inactive", "${bank.bankName} takes no top-ups")
            val saved = state.payments.savedBanks.getOrPut(user) { CopyOnWriteArrayList() }
            if (saved.none { it.bankId == bank.bankId }) saved.add(bank)
            200 to JsonObject().apply {
                addProperty("bankId", bank.bankId)
                addProperty("bankName", bank.bankName)
            }
        }

        // The payment gateway's answer to one of the user's top-ups: settles a pending one (crediting the wallet
        // when paid) and answers with the top-up's outcome; a settled top-up keeps its outcome.
        server.route("POST", "/topup/callback") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val id = body.get("paymentRequestId")?.takeIf { !it.isJsonNull }?.asString
            val topUp = state.payments.topUps[id]?.takeIf { it.user == user }
                ?: return@route 404 to BigPayServer.error("unknown_top_up", "No top-up $id")
            TopUpRoutes.settle(state, request.region, topUp, body.get("responseCode")?.takeIf { !it.isJsonNull }?.asString)
            200 to JsonObject().apply {
                addProperty("paymentRequestId", topUp.id)
                addProperty("state", topUp.state)
                addProperty("responseCode", topUp.responseCode)
            }
        }
    }
}
