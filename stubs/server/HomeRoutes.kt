// Stands in for the BigPay back end's home, transaction and abroad endpoints (see BigPayServer), answered from
// ServerState.home (HomeState).
package server

import com.google.gson.JsonObject
import com.google.gson.JsonElement

object HomeRoutes {

    fun install(server: BigPayServer) {
        installReceipts(server)
        installDetails(server)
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
                            addProperty("deliveryStatus", card.deliveryStatus)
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

        // One page of the signed-in user's transactions, newest first: the hidden ones or the others,
        // optionally of one category and from/to (days, both included).
        server.route("GET", "/transactions") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val hidden = request.query["hidden"] == "true"
            val category = request.query["category"]
            val from = request.query["from"]
            val to = request.query["to"]
            val all = state.home.transactions.filter {
                it.user == user && it.hidden == hidden && (category == null || it.category == category) &&
                    (from == null || it.date.take(10) >= from) && (to == null || it.date.take(10) <= to)
            }.sortedByDescending { it.date }
            page(request, all, ::transactionJson)
        }

        // The signed-in user's spending by category from/to (days, both included): each category's count of
        // money-out transactions and their volume (the amounts summed, as positive numbers). Hidden ones count too.
        server.route("GET", "/transactions/categories") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val from = request.query["from"]
            val to = request.query["to"]
            val spent = state.home.transactions.filter {
                it.user == user && it.category != null && it.amount.signum() < 0 &&
                    (from == null || it.date.take(10) >= from) && (to == null || it.date.take(10) <= to)
            }
            200 to com.google.gson.JsonArray().apply {
                spent.groupBy { it.category!! }.forEach { (category, rows) ->
                    add(JsonObject().apply {
                        addProperty("group", category)
                        addProperty("count", rows.size)
                        addProperty("volume", rows.fold(java.math.BigDecimal.ZERO) { sum, row -> sum + row.amount.negate() })
                    })
                }
            }
        }

        // Hides a transaction of the signed-in user from the history, or brings it back.
        server.route("PUT", "/transactions/hidden") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val id = body.get("id")?.asLong ?: 0L
            val transaction = state.home.transactions.firstOrNull { it.id == id && it.user == user }
                ?: return@route 404 to BigPayServer.error("unknown_transaction", "No transaction $id")
            transaction.hidden = body.get("hidden")?.asBoolean ?: true
            200 to JsonObject().apply {
                addProperty("id", id)
                addProperty("hidden", transaction.hidden)
            }
        }
    }

    private fun installReceipts(server: BigPayServer) {
        // Keeps a receipt photo (Base64 JPEG) for one of the signed-in user's transactions.
        server.route("POST", "/transactions/receipt") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val id = body.get("transactionId")?.asLong ?: 0L
            state.home.transactions.firstOrNull { it.id == id && it.user == user }
                ?: return@route 404 to BigPayServer.error("unknown_transaction", "No transaction $id")
            val bytes = runCatching { java.util.Base64.getDecoder().decode(body.get("image").asString) }.getOrNull()
            if (bytes == null || bytes.isEmpty()) return@route 400 to BigPayServer.error("bad_image", "image must be Base64 bytes")
            val receiptId = java.util.UUID.randomUUID().toString()
            state.home.receipts[receiptId] = id to bytes
            200 to JsonObject().apply {
                addProperty("transactionId", id)
                addProperty("receiptId", receiptId)
            }
        }

        // Removes a receipt of one of the signed-in user's transactions.
        server.route("DELETE", "/transactions/receipt") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val id = request.query["transactionId"]?.toLongOrNull() ?: 0L
            val receiptId = request.query["receiptId"].orEmpty()
            val owned = state.home.transactions.any { it.id == id && it.user == user }
            if (!owned || state.home.receipts[receiptId]?.first != id) {
                return@route 404 to BigPayServer.error("unknown_receipt", "No receipt $receiptId")
            }
            state.home.receipts.remove(receiptId)
            200 to JsonObject().apply {
                addProperty("transactionId", id)
                addProperty("receiptId", receiptId)
            }
        }
    }

    private fun installDetails(server: BigPayServer) {
        // One of the signed-in user's transactions in full: amounts, the user's note and tag, its receipt and,
        // for a money request, where the request stands.
        server.route("GET", "/transactions/details") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val id = request.query["id"]?.toLongOrNull()
                ?: return@route 400 to BigPayServer.error("bad_id", "id is required")
            val transaction = state.home.transactions.firstOrNull { it.id == id && it.user == user }
                ?: return@route 404 to BigPayServer.error("unknown_transaction", "No transaction $id")
            200 to detailsJson(transaction, state.home)
        }

        // Tags one of the signed-in user's transactions as personal ("P") or business ("B") spending.
        server.route("PUT", "/transactions/tag") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val id = body.get("id")?.asLong ?: 0L
            val tag = body.get("tag")?.takeIf { !it.isJsonNull }?.asString
            state.home.transactions.firstOrNull { it.id == id && it.user == user }
                ?: return@route 404 to BigPayServer.error("unknown_transaction", "No transaction $id")
            if (tag != "P" && tag != "B") return@route 400 to BigPayServer.error("bad_tag", "tag is P or B")
            state.home.transactionTags[id] = tag
            200 to JsonObject().apply {
                addProperty("id", id)
                addProperty("tag", tag)
            }
        }

        // Cancels the user's own pending money request, declines a friend's request to the user, or reminds the friend
        // who owes (at most maxReminders times).
        server.route("PUT", "/transactions/request") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val id = body.get("id")?.asLong ?: 0L
            val action = body.get("action")?.takeIf { !it.isJsonNull }?.asString
            val owned = state.home.transactions.any { it.id == id && it.user == user }
            val moneyRequest = state.home.moneyRequests[id]?.takeIf { owned }
                ?: return@route 404 to BigPayServer.error("unknown_request", "No money request $id")
            if (moneyRequest.state != "PENDING") {
                return@route 409 to BigPayServer.error("request_closed", "The request is ${moneyRequest.state.lowercase()}")
            }
            when (action) {
                "CANCEL" -> if (moneyRequest.incoming) return@route 403 to BigPayServer.error("not_requester", "Only the requester cancels")
                    else moneyRequest.state = "CANCELLED"
                "REJECT" -> if (!moneyRequest.incoming) return@route 403 to BigPayServer.error("not_payer", "Only the payer declines")
                    else moneyRequest.state = "DECLINED"
                "REMIND" -> when {
                    moneyRequest.incoming -> return@route 403 to BigPayServer.error("not_requester", "Only the requester reminds")
                    moneyRequest.reminders >= state.home.maxReminders ->
                        return@route 429 to BigPayServer.error("too_many_reminders", "At most ${state.home.maxReminders} reminders")
                    else -> moneyRequest.reminders++
                }
                else -> return@route 400 to BigPayServer.error("bad_action", "action is CANCEL, REJECT or REMIND")
            }
            200 to JsonObject().apply {
                addProperty("id", id)
                addProperty("state", moneyRequest.state)
                addProperty("reminderCount", moneyRequest.reminders)
            }
        }
    }

    /** [transaction] in full, as the app's TransactionDetails reads it. */
    private fun detailsJson(transaction: HomeState.Transaction, home: HomeState): JsonObject {
        val json = transactionJson(transaction)
        val moneyRequest = home.moneyRequests[transaction.id]
        json.addProperty("transactionType", if (moneyRequest != null) "P" else transaction.type)
        json.addProperty("type", if (moneyRequest != null) "P" else transaction.type)
        json.addProperty("note", home.transactionNotes[transaction.id])
        json.addProperty("tag", home.transactionTags[transaction.id])
        json.addProperty("image_key", home.receipts.entries.lastOrNull { it.value.first == transaction.id }?.key)
        json.addProperty("giphyMediaId", transaction.giphyMediaId)
        json.addProperty("bankName", "")
        json.addProperty("accountNumber", "")
        json.addProperty("merchantName", transaction.description)
        json.addProperty("loyaltyPoints", 0)
        json.addProperty("paymentId", transaction.paymentId)
        if (moneyRequest != null) {
            json.addProperty("reminderCount", moneyRequest.reminders)
            when (moneyRequest.state) {
                "PENDING" -> json.addProperty("status", "PENDING")
                "DECLINED" -> json.addProperty("status", "DECLINED")
                "CANCELLED" -> {
                    json.addProperty("status", "DECLINED")
                    json.addProperty("transStatus", "Cancelled")
                }
            }
        }
        return json
    }

    /** The page of [all] that [request] asks for ("page" from 0, "size" 1..100; 20 by default), as the app's page object. */
    fun <T> page(request: BigPayServer.Request, all: List<T>, json: (T) -> JsonElement): Pair<Int, JsonObject> {
        val page = request.query["page"]?.toIntOrNull() ?: 0
        val size = request.query["size"]?.toIntOrNull() ?: 20
        if (page < 0 || size !in 1..100) return 400 to BigPayServer.error("bad_page", "page >= 0 and size 1..100")
        val rows = all.drop(page * size).take(size)
        val totalPages = (all.size + size - 1) / size
        return 200 to JsonObject().apply {
            add("content", com.google.gson.JsonArray().apply { rows.forEach { add(json(it)) } })
            addProperty("totalPages", totalPages)
            addProperty("numberOfElements", rows.size)
            addProperty("totalElements", all.size)
            addProperty("size", size)
            addProperty("number", page)
            addProperty("first", page == 0)
            addProperty("last", page >= totalPages - 1)
        }
    }

    private val dateFormats = listOf("yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd")

    /** A date as the stand-in's state writes it (a day, or a day and time); the epoch for one it cannot read. */
    fun dateOf(text: String): java.util.Date = dateFormats.firstNotNullOfOrNull { pattern ->
        runCatching { java.text.SimpleDateFormat(pattern, java.util.Locale.US).parse(text) }.getOrNull()
    } ?: java.util.Date(0)

    /** [transaction] as the app's Transaction reads it. */
    fun transactionJson(transaction: HomeState.Transaction): JsonObject {
        val date = dateOf(transaction.date)
        val amount = transaction.amount.abs()
        return JsonObject().apply {
            addProperty("id", transaction.id)
            addProperty("transferType", if (transaction.amount.signum() < 0) "D" else "C")
            addProperty("transactionType", transaction.type)
            addProperty("categoryGroup", transaction.category)
            addProperty("amount", amount)
            addProperty("currency", transaction.currency)
            addProperty("billingAmount", amount)
            addProperty("billingCurrency", transaction.currency)
            addProperty("transAmount", amount)
            addProperty("transCurrency", transaction.currency)
            addProperty("totalAmount", amount)
            addProperty("totalCurrency", transaction.currency)
            addProperty("destId", transaction.destId)
            transaction.label?.let { addProperty("label", it) }
            add("timestamp", com.google.gson.Gson().toJsonTree(date))
            addProperty("status", "S")
            addProperty("description", transaction.description)
            addProperty("destDisplayName", transaction.description)
            addProperty("reminderCount", 0)
        }
    }
}
