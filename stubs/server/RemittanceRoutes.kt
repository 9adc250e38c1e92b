// Stands in for the BigPay back end's remittance endpoints (see BigPayServer), answered from ServerState.remittance
// (RemittanceState). They answer signed-in users only.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode

object RemittanceRoutes {

    private fun json(item: RemittanceState.Item) = JsonObject().apply {
        addProperty("id", item.id)
        addProperty("name", item.name)
        addProperty("code", item.code)
        addProperty("description", item.description)
        addProperty("parentId", item.parentId)
    }

    fun install(server: BigPayServer) {
        // Each pick list, narrowed to the entries under parentId when it is given.
        for (type in server.state.remittance.dropdowns.keys) {
            server.route("GET", "/remittance/dropdowns/$type") { request, state ->
                state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
                val parentId = request.query["parentId"]?.takeIf { it.isNotEmpty() }
                val items = state.remittance.dropdowns[type].orEmpty().filter { parentId == null || it.parentId == parentId }
                200 to JsonArray().apply { items.forEach { add(json(it)) } }
            }
        }

        // The user's employment: both ids must name entries of their lists, and an occupation with an employer needs
        // the company's name.
        server.route("POST", "/remittance/employment") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }
            val occupation = state.remittance.dropdowns["occupations"].orEmpty().firstOrNull { it.id == field("occupationId") }
                ?: return@route 400 to BigPayServer.error("bad_occupation", "Unknown occupation")
            val industry = state.remittance.dropdowns["industries"].orEmpty().firstOrNull { it.id == field("industryId") }
                ?: return@route 400 to BigPayServer.error("bad_industry", "Unknown industry")
            val company = field("companyName")
            if (occupation.code != "NO_EMPLOYER" && company == null) {
                return@route 400 to BigPayServer.error("company_required", "The company name is required")
            }
            val saved = RemittanceState.Employment(occupation.id, industry.id, company.takeIf { occupation.code != "NO_EMPLOYER" })
            state.remittance.employments[user] = saved
            200 to JsonObject().apply {
                addProperty("occupationId", saved.occupationId)
                addProperty("industryId", saved.industryId)
                addProperty("companyName", saved.companyName)
            }
        }

        // The banks a network reaches in a country; an unknown pair has none to offer.
        server.route("GET", "/remittance/supported-banks") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val network = request.query["network"].orEmpty()
            val country = request.query["country"].orEmpty()
            if (network.isEmpty() || country.isEmpty()) {
                return@route 400 to BigPayServer.error("bad_request", "network and country are required")
            }
            val banks = state.remittance.supportedBanks["$network/$country"]
                ?: return@route 404 to BigPayServer.error("unsupported_corridor", "No banks for $network in $country")
            200 to JsonObject().apply {
                addProperty("country", country)
                add("banks", JsonArray().apply { banks.forEach { add(json(it)) } })
            }
        }

        installTransfers(server)
    }

    private fun corridorJson(c: RemittanceState.Corridor) = JsonObject().apply {
        addProperty("id", c.id)
        addProperty("countryCode", c.countryCode)
        addProperty("currencyCode", c.currency)
        addProperty("name", c.name)
        addProperty("fee", c.fee)
        addProperty("minAmount", c.minAmount)
        addProperty("maxAmount", c.maxAmount)
        addProperty("cashPickupCode", c.cashPickupCode)
        addProperty("schemeCode", c.schemeCode)
        addProperty("splitName", c.splitName)
        add("transferOptions", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("speed", if (c.arrivalMinutes <= 60) "REAL_TIME_TRANSFER" else "STANDARD_TRANSFER")
                addProperty("maxMinutes", c.arrivalMinutes)
            })
        })
    }

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    private fun JsonObject.text(name: String): String? =
        get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }?.trim()?.takeIf { it.isNotEmpty() }

    private fun JsonObject.amount(name: String): BigDecimal? = text(name)?.toBigDecimalOrNull()

    private fun recipientJson(r: RemittanceState.SavedRecipient) = JsonObject().apply {
        addProperty("id", r.id)
        r.fields.forEach { (k, v) -> if (k != "id") addProperty(k, v) }
    }

    private fun recipientList(state: ServerState, user: String, mode: String, country: String) = JsonObject().apply {
        add("recipients", JsonArray().apply {
            state.remittance.recipients.filter { it.user == user && it.mode == mode && it.countryCode == country }
                .forEach { add(recipientJson(it)) }
        })
        addProperty("limit", state.remittance.recipientLimit)
    }

    /**
     * The quote (fee and rate), the sending of a transfer and the saved recipients. Amounts are in
     * the region's currency; the rate is the mid-market rate less the corridor's margin.
     */
    private fun installTransfers(server: BigPayServer) {
        server.state.home.unitsPerUsd.putIfAbsent("CNY", 7.2)

        server.route("GET", "/remittance/corridors") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonArray().apply { state.remittance.corridors.forEach { add(corridorJson(it)) } }
        }

        // A quote from what is sent or from what is to be received: receive = send x rate, the fee
        // on top; savings are what a bank's fee and rate margin would have cost more.
        server.route("POST", "/remittance/quote") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val corridor = state.remittance.corridors.firstOrNull { it.id == body.text("corridorId") }
                ?: return@route 404 to BigPayServer.error("unknown_corridor", "No such corridor")
            val source = state.region(request.region).currency
            val mid = state.home.rate(source, corridor.currency)
                ?: return@route 422 to BigPayServer.error("no_rate", "No rate from $source to ${corridor.currency}")
            val rate = BigDecimal(mid * (1 - corridor.rateMargin)).setScale(6, RoundingMode.HALF_UP)
            val send = body.amount("sendAmount")
            val receive = body.amount("receiveAmount")
            val sendAmount = when {
                send != null -> send.setScale(2, RoundingMode.HALF_UP)
                receive != null -> receive.divide(rate, 2, RoundingMode.UP)
                else -> return@route 400 to BigPayServer.error("bad_amount", "sendAmount or receiveAmount is required")
            }
            if (sendAmount.signum() <= 0) return@route 400 to BigPayServer.error("bad_amount", "The amount must be positive")
            val receiveAmount = (sendAmount * rate).setScale(2, RoundingMode.DOWN)
            val bankRate = BigDecimal(mid * (1 - corridor.bankRateMargin))
            val bankCost = corridor.bankFee + (receiveAmount.divide(bankRate, 2, RoundingMode.UP) - sendAmount)
            val savings = (bankCost - corridor.fee).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
            val quote = RemittanceState.Quote("Q" + state.remittance.nextQuoteId.getAndIncrement(), user, corridor,
                sendAmount, receiveAmount, corridor.fee, rate)
            state.remittance.quotes[quote.id] = quote
            200 to JsonObject().apply {
                addProperty("quoteId", quote.id)
                addProperty("corridorId", corridor.id)
                addProperty("sendAmount", sendAmount)
                addProperty("receiveAmount", receiveAmount)
                addProperty("fee", corridor.fee)
                addProperty("rate", rate)
                addProperty("total", sendAmount + corridor.fee)
                addProperty("savings", savings)
                addProperty("arrivalMinutes", corridor.arrivalMinutes)
                addProperty("minAmount", corridor.minAmount)
                addProperty("maxAmount", corridor.maxAmount)
                addProperty("balance", state.payments.balance(user))
                addProperty("sourceCurrency", source)
                addProperty("targetCurrency", corridor.currency)
            }
        }

        // Sends a transfer: the quote's amounts (international) or the amount with the local fee;
        // the total leaves the balance, the transfer is recorded and the recipient saved if asked.
        server.route("POST", "/remittance/transfers") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val mode = body.text("mode") ?: "INTERNATIONAL"
            val recipient = body.getAsJsonObject("recipient")
                ?: return@route 400 to BigPayServer.error("bad_recipient", "The recipient is required")
            val name = listOfNotNull(recipient.text("firstName"), recipient.text("lastName")).joinToString(" ")
            if (name.isEmpty()) return@route 400 to BigPayServer.error("bad_recipient", "The recipient's name is required")
            val quote = if (mode == "LOCAL") null else state.remittance.quotes[body.text("quoteId")]
                ?: return@route 404 to BigPayServer.error("unknown_quote", "The quote expired; get a new one")
            if (quote != null && quote.user != user) return@route 403 to BigPayServer.error("forbidden", "Not your quote")
            val amount = quote?.sendAmount ?: body.amount("amount")
                ?: return@route 400 to BigPayServer.error("bad_amount", "The amount is required")
            if (amount.signum() <= 0) return@route 400 to BigPayServer.error("bad_amount", "The amount must be positive")
            if (quote == null && (amount < state.remittance.localMinAmount || amount > state.remittance.localMaxAmount)) {
                return@route 400 to BigPayServer.error("bad_amount", "The amount is outside the transfer limits")
            }
            val fee = quote?.fee ?: state.remittance.localFee
            val total = amount + fee
            val countryCode = quote?.corridor?.countryCode ?: body.text("countryCode") ?: request.region.uppercase()
            synchronized(state.payments) {
                if (state.payments.balance(user) < total) {
                    return@route 422 to BigPayServer.error("INSUFFICIENT_BALANCE", "Your balance is too low for this transfer")
                }
                state.payments.credit(user, total.negate())
            }
            var recipientId = recipient.text("id")?.toIntOrNull()?.takeIf { it > 0 }
            if (recipientId == null && body.get("saveRecipient")?.asBoolean == true) {
                val fields = recipient.entrySet().associate { (k, v) -> k to (if (v.isJsonNull) null else v.asString) }.toMutableMap()
                val saved = RemittanceState.SavedRecipient(state.remittance.nextRecipientId.getAndIncrement(), user, mode, countryCode, fields)
                state.remittance.recipients += saved
                recipientId = saved.id
            }
            quote?.let { state.remittance.quotes.remove(it.id) }
            val transfer = RemittanceState.Transfer(state.remittance.nextTransferId.getAndIncrement(), user, mode, countryCode,
                quote?.corridor?.currency ?: state.region(request.region).currency, amount, fee, quote?.receiveAmount ?: amount,
                recipientId, name, amount > state.remittance.reviewAbove)
            state.remittance.transfers += transfer
            // A held one is listed as a locked remittance; a sent one as the user's transaction.
            if (transfer.pending) state.activity.lockedRemittances += ActivityState.LockedRemittance(transfer.id.toString(), user,
                state.home.now(), recipient.text("firstName").orEmpty(), recipient.text("lastName").orEmpty(), transfer.receiveAmount,
                transfer.currency, "REVIEW_IN_PROGRESS", state.region(request.region).currency)
            else state.home.record(user, name, total.negate(), state.region(request.region).currency, "REM",
                if (mode == "LOCAL") "REM_DOMESTIC" else "REM_INTERNATIONAL")
            // The transaction as the app's receipt reads it; a held one is accepted (202) as pending.
            (if (transfer.pending) 202 else 200) to JsonObject().apply {
                addProperty("id", transfer.id)
                addProperty("transactionId", "RT" + transfer.id)
                addProperty("amount", amount)
                addProperty("currency", state.region(request.region).currency)
                addProperty("totalAmount", total)
                addProperty("totalCurrency", state.region(request.region).currency)
                addProperty("transAmount", transfer.receiveAmount)
                addProperty("transCurrency", transfer.currency)
                addProperty("billingAmount", fee)
                addProperty("billingCurrency", state.region(request.region).currency)
                addProperty("transactionRateAmount", quote?.rate ?: BigDecimal.ONE)
                addProperty("transStatus", if (transfer.pending) "Pending" else "Approved")
                addProperty("status", if (transfer.pending) "PENDING" else "S")
                addProperty("destDisplayName", name)
                addProperty("bankName", recipient.text("bankName") ?: "")
                addProperty("accountNumber", recipient.text("accountNumber") ?: "")
                addProperty("accountType", "ACCOUNT_NUMBER")
                addProperty("timestamp", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
                addProperty("recipientEmail", recipient.text("email"))
                addProperty("recipientPhone", recipient.text("mobileNumber"))
                addProperty("corridorId", quote?.corridor?.id)
                addProperty("balanceAfter", state.payments.balance(user))
                recipientId?.let { addProperty("destId", it) }
            }
        }

        server.route("GET", "/remittance/local-transfer") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonObject().apply {
                addProperty("fee", state.remittance.localFee)
                addProperty("minAmount", state.remittance.localMinAmount)
                addProperty("maxAmount", state.remittance.localMaxAmount)
                addProperty("arrivalMinutes", 5)
                addProperty("balance", state.payments.balance(user))
            }
        }

        server.route("GET", "/remittance/recipients") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val mode = request.query["mode"] ?: return@route 400 to BigPayServer.error("bad_request", "mode is required")
            val country = request.query["country"] ?: return@route 400 to BigPayServer.error("bad_request", "country is required")
            200 to recipientList(state, user, mode, country)
        }

        server.route("PUT", "/remittance/recipients") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val saved = state.remittance.recipients.firstOrNull { it.id.toString() == request.query["id"] && it.user == user }
                ?: return@route 404 to BigPayServer.error("unknown_recipient", "No such recipient")
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            body.entrySet().forEach { (k, v) -> if (k != "id") saved.fields[k] = if (v.isJsonNull) null else v.asString }
            200 to recipientJson(saved)
        }

        server.route("DELETE", "/remittance/recipients") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val saved = state.remittance.recipients.firstOrNull { it.id.toString() == request.query["id"] && it.user == user }
                ?: return@route 404 to BigPayServer.error("unknown_recipient", "No such recipient")
            state.remittance.recipients.remove(saved)
            200 to recipientList(state, user, saved.mode, saved.countryCode)
        }
    }
}
