// Stands in for the BigPay back end's home, transaction and abroad endpoints (see BigPayServer), answered from
// ServerState.home (HomeState).
package server

import com.google.gson.JsonObject

object HomeRoutes {

    fun install(server: BigPayServer) {
        // What transactionAmount in transactionCurrency costs in billingCurrency, at the state's rates.
        server.route("GET", "/exchange-rate") { request, state ->
            val billing = request.query["billingCurrency"].orEmpty()
            val transaction = request.query["transactionCurrency"].orEmpty()
            val amount = request.query["transactionAmount"]?.toDoubleOrNull()
                ?: return@route 400 to BigPayServer.error("bad_amount", "transactionAmount is required")
            val rate = state.home.rate(transaction, billing)
                ?: return@route 400 to BigPayServer.error("unknown_currency", "No rate from $transaction to $billing")
            200 to JsonObject().apply {
                addProperty("date", request.query["date"].orEmpty())
                addProperty("rate", rate)
                addProperty("billingAmount", amount * rate)
                addProperty("transactionAmount", amount)
            }
        }

        // The message the sender put on a money gift; null when there is none.
        server.route("GET", "/transactions/message") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val id = request.query["id"]?.toLongOrNull()
                ?: return@route 400 to BigPayServer.error("bad_id", "id is required")
            200 to JsonObject().apply {
                addProperty("id", id)
                addProperty("message", state.home.transactionMessages[id])
            }
        }

        // The user's note on a transaction: at most 250 characters; an empty note removes it.
        server.route("PUT", "/transactions/note") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val id = body.get("id")?.asLong ?: 0L
            val note = body.get("note")?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
            when {
                id <= 0 -> 404 to BigPayServer.error("unknown_transaction", "No transaction $id")
                note.length > 250 -> 400 to BigPayServer.error("note_too_long", "A note has at most 250 characters")
                else -> {
                    if (note.isEmpty()) state.home.transactionNotes.remove(id) else state.home.transactionNotes[id] = note
                    200 to JsonObject().apply {
                        addProperty("id", id)
                        addProperty("note", note)
                    }
                }
            }
        }
    }
}
