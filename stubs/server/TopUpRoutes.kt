// Stands in for the BigPay back end's top-up endpoints (see BigPayServer): the user's saved cards and banks,
// top-ups from a card (settled at once) or a bank (pending until the bank's answer), each paid top-up's
// transaction. Answered from ServerState.payments (PaymentState).
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object TopUpRoutes {

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun unauthorized() = 401 to BigPayServer.error("unauthorized", "Sign in first")

    /** Settles [topUp] with the gateway's [responseCode] (PaymentState.settle); a paid one is recorded as the user's top-up. */
    fun settle(state: ServerState, region: String, topUp: PaymentState.TopUp, responseCode: String?) {
        if (state.payments.settle(topUp, responseCode)) {
            state.home.record(topUp.user, topUp.source, topUp.amount, state.region(region).currency, "T", "TOPUP")
        }
    }

    private fun luhn(number: String): Boolean {
        if (number.length !in 13..19 || !number.all { it.isDigit() }) return false
        val sum = number.reversed().mapIndexed { i, c ->
            val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
            if (d > 9) d - 9 else d
        }.sum()
        return sum % 10 == 0
    }

    private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    fun install(server: BigPayServer) {
        // What the top-up screen starts from: saved cards and active banks, balance and how much more the wallet takes.
        server.route("GET", "/topup/sources") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            200 to sources(state, request, user)
        }

        // Removes one of the user's saved cards (by id); answers with the sources as they now are.
        server.route("DELETE", "/topup/sources/cards") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val removed = state.payments.cards[user]?.removeIf { it.id == request.query["id"] } == true
            if (!removed) return@route 404 to BigPayServer.error("unknown_card", "No card ${request.query["id"]}")
            200 to sources(state, request, user)
        }

        // Removes one of the user's saved banks (by bank id); answers with the sources as they now are.
        server.route("DELETE", "/topup/sources/banks") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val removed = state.payments.savedBanks[user]?.removeIf { it.bankId == request.query["bankId"] } == true
            if (!removed) return@route 404 to BigPayServer.error("unknown_bank", "No saved bank ${request.query["bankId"]}")
            200 to sources(state, request, user)
        }

        // Saves a card (a number passing the Luhn check, an expiry) among the user's sources.
        server.route("POST", "/topup/sources/cards") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val number = body.text("cardNumber").orEmpty()
            if (!luhn(number)) return@route 400 to BigPayServer.error("INVALID_CARD", "Card number $number is not valid")
            val card = PaymentState.Card(
                id = UUID.randomUUID().toString(),
                cardBrand = if (number.startsWith("4")) "VISA" else "MASTERCARD",
                cardName = body.text("cardHolderName") ?: "",
                expiryMonth = body.text("expiryMonth").orEmpty(),
                expiryYear = body.text("expiryYear").orEmpty(),
                cardBin = number.take(6),
                lastFourDigits = number.takeLast(4),
                cardFundType = body.text("cardFundType"),
            )
            state.payments.cards.getOrPut(user) { CopyOnWriteArrayList() }.add(card)
            200 to card
        }

        // Tops up from a saved card with its CVC: an amount below the region's smallest top-up or one the wallet
        // can not take is refused; otherwise the wallet is credited at once.
        server.route("POST", "/topup/card") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val card = state.payments.cards[user]?.firstOrNull { it.id == body.text("virtCardNum") }
                ?: return@route 404 to BigPayServer.error("unknown_card", "No card ${body.text("virtCardNum")}")
            val cvc = body.text("cvv2").orEmpty()
            if (cvc.length != 3 || !cvc.all { it.isDigit() }) return@route 400 to BigPayServer.error("INVALID_CVC", "Wrong CVC")
            val refused = refuse(state, request, user, body.text("amount"))
            if (refused != null) return@route refused
            val topUp = state.payments.startTopUp(user, BigDecimal(body.text("amount")), "card ${card.lastFourDigits}")
            settle(state, request.region, topUp, null)
            200 to JsonObject().apply {
                addProperty("paymentRequestId", topUp.id)
                addProperty("state", topUp.state)
            }
        }

        // Tops up from a saved bank: pending, with the bank's page to pay on; the bank's answer comes through
        // the top-up callback.
        server.route("POST", "/topup/bank") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val bank = state.payments.savedBanks[user]?.firstOrNull { it.bankId == body.text("bankId") }
                ?: return@route 404 to BigPayServer.error("unknown_bank", "No saved bank ${body.text("bankId")}")
            val refused = refuse(state, request, user, body.text("amount"))
            if (refused != null) return@route refused
            val topUp = state.payments.startTopUp(user, BigDecimal(body.text("amount")), bank.bankName)
            200 to JsonObject().apply {
                addProperty("paymentRequestId", topUp.id)
                addProperty("state", topUp.state)
                addProperty("html", request.baseUrl + "bank/pay?paymentRequestId=" + topUp.id)
            }
        }

        // The transaction a paid top-up made.
        server.route("GET", "/topup/transaction") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val topUp = state.payments.topUps[request.query["paymentRequestId"]]?.takeIf { it.user == user && it.state == "SUCCESS" }
                ?: return@route 404 to BigPayServer.error("unknown_top_up", "No paid top-up ${request.query["paymentRequestId"]}")
            200 to transaction(topUp, "T", "C", state.region(request.region).currency)
        }
    }

    /** The user's saved cards and banks, balance and how much more the wallet takes (the app's TopUpSources). */
    private fun sources(state: ServerState, request: BigPayServer.Request, user: String): JsonObject {
        val region = state.region(request.region)
        val payments = state.payments
        val gson = com.google.gson.Gson()
        return JsonObject().apply {
            add("cards", gson.toJsonTree(payments.cards[user].orEmpty()))
            add("banks", gson.toJsonTree(payments.savedBanks[user].orEmpty()))
            addProperty("balance", payments.balance(user))
            addProperty("currency", region.currency)
            addProperty("minimumAmount", BigDecimal.valueOf(region.minimumTopUp))
            addProperty("limit", (payments.walletLimit - payments.balance(user)).max(BigDecimal.ZERO))
            addProperty("autoTopUp", "DISABLED")
            addProperty("creditCardFeeLimit", payments.creditCardFeeLimit)
        }
    }

    /** The transaction JSON (as the app's Transaction reads it) of [payment]: its [type] and [transferType] short names. */
    fun transaction(payment: PaymentState.TopUp, type: String, transferType: String, currency: String): JsonObject =
        JsonObject().apply {
            addProperty("id", payment.transactionId)
            addProperty("origId", payment.id)
            addProperty("transactionType", type)
            addProperty("type", type)
            addProperty("transferType", transferType)
            addProperty("amount", payment.amount)
            addProperty("currency", currency)
            addProperty("billingAmount", payment.amount)
            addProperty("billingCurrency", currency)
            addProperty("transAmount", payment.amount)
            addProperty("transCurrency", currency)
            addProperty("totalAmount", payment.amount)
            addProperty("totalCurrency", currency)
            addProperty("destId", 0)
            addProperty("timestamp", iso(payment.createdAt))
            addProperty("status", "S")
            addProperty("destDisplayName", payment.source)
            addProperty("reminderCount", 0)
        }

    /** Why [amount] can not be topped up into [user]'s wallet (null when it can). */
    private fun refuse(state: ServerState, request: BigPayServer.Request, user: String, amount: String?): Pair<Int, Any>? {
        val value = amount?.toBigDecimalOrNull()
        val region = state.region(request.region)
        if (value == null || value < BigDecimal.valueOf(region.minimumTopUp)) {
            return 400 to BigPayServer.error("AMOUNT_IS_INVALID", "The smallest top-up is ${region.minimumTopUp}")
        }
        val room = (state.payments.walletLimit - state.payments.balance(user)).max(BigDecimal.ZERO)
        if (value > room) {
            return 400 to BigPayServer.error("WALLET_BALANCE_LIMIT", "The wallet takes $room more").apply {
                addProperty("limitAmount", state.payments.walletLimit)
                addProperty("remainingAmount", room)
                addProperty("currency", region.currency)
            }
        }
        return null
    }
}
