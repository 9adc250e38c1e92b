// Stands in for the BigPay back end's P2P endpoints (see BigPayServer): sending money to a friend (by their
// numeric BigPay id, see FriendsState) or a phone number (the sender's balance falls, the friend's grows; a day's limit and a lock hold) and
// asking a friend for money. Answered from ServerState.p2p (P2PState) and ServerState.payments.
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

    fun install(server: BigPayServer) {
        server.route("POST", "/p2p/transfers") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val amount = body.text("amount")?.toBigDecimalOrNull()
            if (amount == null || amount.signum() <= 0 || amount.scale() > 2) {
                return@route 400 to BigPayServer.error("AMOUNT_IS_INVALID", "The amount is not valid")
            }
            val friend = recipient(state, body)
                ?: return@route 404 to BigPayServer.error("ACCOUNT_NOT_FOUND", "No BigPay user has this number")
            if (friend == user) return@route 400 to BigPayServer.error("ACCOUNT_NOT_SUPPORT_RECEIVING", "You can not pay yourself")
            if (user in state.p2p.locked) return@route 403 to BigPayServer.error("USER_P2P_LOCKED", "Sending money is locked")
            val request = body.text("origId")?.let { id ->
                state.p2p.requests[id]?.takeIf { it.to == user && it.from == friend && !it.paid }
                    ?: return@route 404 to BigPayServer.error("TRANSACTION_NOT_RECEIVED", "No open request $id")
            }
            synchronized(state.p2p) {
                if (state.p2p.sentOn(user, today()) + amount > state.p2p.dailyLimit) {
                    return@route 422 to BigPayServer.error("CARD_LIMIT_EXCEED", "Today's sending limit is reached")
                }
                state.payments.pay(user, amount, "p2p $friend")
                    ?: return@route 422 to BigPayServer.error("INSUFFICIENT_BALANCE", "Your balance is too low")
                state.payments.credit(friend, amount)
                request?.paid = true
                val transfer = P2PState.Transfer(state.p2p.newId("P2P"), user, friend, amount, body.text("txnNote"), today())
                state.p2p.transfers += transfer
                200 to mapOf("transactionId" to transfer.id, "status" to "SUCCESS")
            }
        }

        server.route("POST", "/p2p/requests") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val amount = body.text("amount")?.toBigDecimalOrNull()
            if (amount == null || amount.signum() <= 0 || amount.scale() > 2) {
                return@route 400 to BigPayServer.error("AMOUNT_IS_INVALID", "The amount is not valid")
            }
            val friend = recipient(state, body)
                ?: return@route 404 to BigPayServer.error("ACCOUNT_NOT_FOUND", "No BigPay user has this number")
            val moneyRequest = P2PState.MoneyRequest(state.p2p.newId("REQ"), user, friend, amount)
            state.p2p.requests[moneyRequest.id] = moneyRequest
            200 to mapOf("requestId" to moneyRequest.id, "status" to "REQUESTED")
        }
    }
}
