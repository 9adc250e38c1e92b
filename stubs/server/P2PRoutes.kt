// Stands in for the BigPay back end's P2P endpoints (see BigPayServer): sending money to a friend (by their
// numeric BigPay id, see FriendsState) or a phone number (the sender's balance falls, the friend's grows; a day's
// limit and a lock hold; `origId` pays a money request) and asking a friend for money. Each transfer and request
// is written to both users' transactions (HomeState), so their history shows it.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal

object P2PRoutes {

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun unauthorized() = 401 to BigPayServer.error("unauthorized", "Sign in first")

    private fun today(): Long = System.currentTimeMillis() / 86_400_000L

    /** The server user a payment goes to: by the numeric BigPay id (`destUserId`, a friend), else by phone number. */
    private fun recipient(state: ServerState, body: JsonObject): String? =
        body.text("destUserId")?.toLongOrNull()?.let { state.friends.people[it]?.user }
            ?: state.auth.accounts[body.text("phoneNumber")]

    private fun amountOf(body: JsonObject): BigDecimal? =
        body.text("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.scale() <= 2 }

    /** Writes a transaction of [user] with [other] (a negative [amount] is money out) and answers its id. */
    private fun record(state: ServerState, region: String, user: String, other: String, description: String, amount: BigDecimal): Long =
        state.home.record(user, description, amount, state.region(region).currency, "P", destId = state.friends.personOf(other).userId)

    private fun nameOf(state: ServerState, user: String): String =
        state.friends.people.values.firstOrNull { it.user == user }?.displayName ?: user

    fun install(server: BigPayServer) {
        server.route("POST", "/p2p/transfers") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val amount = amountOf(body) ?: return@route 400 to BigPayServer.error("AMOUNT_IS_INVALID", "The amount is not valid")
            val friend = recipient(state, body)
                ?: return@route 404 to BigPayServer.error("ACCOUNT_NOT_FOUND", "No BigPay user has this number")
            if (friend == user) return@route 400 to BigPayServer.error("ACCOUNT_NOT_SUPPORT_RECEIVING", "You can not pay yourself")
            if (user in state.p2p.locked) return@route 403 to BigPayServer.error("USER_P2P_LOCKED", "Sending money is locked")
            // Paying a request: the payer's own pending, incoming money request.
            val paid = body.text("origId")?.let { id ->
                val transactionId = id.toLongOrNull() ?: -1L
                state.home.moneyRequests[transactionId]?.takeIf { open ->
                    open.incoming && open.state == "PENDING" &&
                        state.home.transactions.any { it.id == transactionId && it.user == user }
                } ?: return@route 404 to BigPayServer.error("TRANSACTION_NOT_RECEIVED", "No open request $id")
            }
            synchronized(state.p2p) {
                val sent = state.p2p.sentOn(user, today())
                if (sent + amount > state.p2p.dailyLimit) {
                    return@route 422 to BigPayServer.error("CARD_LIMIT_EXCEED", "Today's sending limit is reached").apply {
                        addProperty("limitAmount", state.p2p.dailyLimit)
                        addProperty("remainingAmount", (state.p2p.dailyLimit - sent).max(BigDecimal.ZERO))
                        addProperty("currency", state.region(request.region).currency)
                    }
                }
                state.payments.pay(user, amount, "p2p $friend")
                    ?: return@route 422 to BigPayServer.error("INSUFFICIENT_BALANCE", "Your balance is too low")
                state.payments.credit(friend, amount)
                paid?.let {
                    it.state = "PAID"
                    state.p2p.requestPairs[it.transactionId]?.let { asked -> state.home.moneyRequests[asked]?.state = "PAID" }
                }
                state.p2p.transfers += P2PState.Transfer(user, friend, amount, today())
            }
            val id = record(state, request.region, user, friend, "Sent to ${nameOf(state, friend)}", amount.negate())
            record(state, request.region, friend, user, "Received from ${nameOf(state, user)}", amount)
            body.text("txnNote")?.let { state.home.transactionNotes[id] = it }
            200 to mapOf("transactionId" to id.toString(), "status" to "SUCCESS")
        }

        server.route("POST", "/p2p/requests") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val amount = amountOf(body) ?: return@route 400 to BigPayServer.error("AMOUNT_IS_INVALID", "The amount is not valid")
            val friend = recipient(state, body)
                ?: return@route 404 to BigPayServer.error("ACCOUNT_NOT_FOUND", "No BigPay user has this number")
            if (friend == user) return@route 400 to BigPayServer.error("ACCOUNT_NOT_SUPPORT_RECEIVING", "You can not ask yourself")
            val asked = record(state, request.region, user, friend, "Requested from ${nameOf(state, friend)}", amount)
            val owed = record(state, request.region, friend, user, "Request from ${nameOf(state, user)}", amount.negate())
            state.home.moneyRequests[asked] = HomeState.MoneyRequest(asked, incoming = false)
            state.home.moneyRequests[owed] = HomeState.MoneyRequest(owed, incoming = true)
            state.p2p.requestPairs[owed] = asked
            200 to mapOf("requestId" to asked.toString(), "status" to "REQUESTED")
        }
    }
}
