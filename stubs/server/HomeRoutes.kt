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

        // The home screen's header: balance, cards and points of the signed-in user.
        server.route("GET", "/home") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonObject().apply {
                addProperty("balance", state.payments.balance(user))
                addProperty("points", state.home.points[user] ?: 0L)
                add("cards", com.google.gson.JsonArray().apply {
                    state.cards.cards[user].orEmpty().forEach { card ->
                        add(JsonObject().apply {
                            addProperty("proxyNumber", card.proxyNumber)
                            addProperty("maskedCardNumber", card.maskedCardNumber)
                            addProperty("cardStatusBigpay", card.status)
                        })
                    }
                })
            }
        }

        // The signed-in user's transactions of the days from..to as a CSV statement (its file name and text) (the PDF form
        // is not made here: 415).
        server.route("GET", "/transactions/export") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val from = request.query["from"].orEmpty()
            val to = request.query["to"].orEmpty()
            val day = Regex("\\d{4}-\\d{2}-\\d{2}")
            if (!day.matches(from) || !day.matches(to) || from > to) {
                return@route 400 to BigPayServer.error("bad_range", "from and to must be days, from first")
            }
            if (request.query["format"] != "csv") {
                return@route 415 to BigPayServer.error("unsupported_format", "Only csv statements are made")
            }
            val rows = state.home.transactions.filter { it.user == user && it.date.take(10) in from..to }
            val csv = buildString {
                append("id,date,description,amount,currency\n")
                rows.forEach { append("${it.id},${it.date},\"${it.description.replace("\"", "\"\"")}\",${it.amount.toPlainString()},${it.currency}\n") }
            }
            200 to JsonObject().apply {
                addProperty("fileName", "transactions_${from}_$to.csv")
                addProperty("content", csv)
            }
        }
    }
}
