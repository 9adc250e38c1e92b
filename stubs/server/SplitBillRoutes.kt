// Stands in for the BigPay back end's split-bill endpoints (see BigPayServer): sending friends requests for their
// shares, turning a request down, keeping a bill's photo. Answered from ServerState.splitBills and .friends.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object SplitBillRoutes {

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun unauthorized() = 401 to BigPayServer.error("unauthorized", "Sign in first")

    fun install(server: BigPayServer) {
        server.route("POST", "/splitbill/requests") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val billId = body.text("billId").orEmpty()
            val shares = body.getAsJsonArray("requests")?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject }.orEmpty()
            if (billId.isBlank() || shares.isEmpty() || body.text("type") != "SPLIT_BILL") {
                return@route 400 to BigPayServer.error("SPLIT_BILL_INVALID", "A bill id and at least one friend are required")
            }
            val me = state.friends.personOf(user)
            val parsed = shares.map { share ->
                val friendId = share.text("userId")?.toLongOrNull()
                val amount = share.text("amount")?.toBigDecimalOrNull()
                if (friendId == null || friendId == me.userId || !state.friends.isFriend(user, friendId)) {
                    return@route 400 to BigPayServer.error("SPLIT_BILL_UNKNOWN_FRIEND", "User $friendId is not a friend")
                }
                if (amount == null || amount.signum() <= 0) {
                    return@route 400 to BigPayServer.error("AMOUNT_IS_INVALID", "Each share must be positive")
                }
                Triple(state.friends.people.getValue(friendId), amount, share.text("origId").orEmpty())
            }
            val total = parsed.fold(BigDecimal.ZERO) { sum, it -> sum + it.second }
            if (total > state.splitBills.maximumTotal) {
                return@route 400 to BigPayServer.error("SPLIT_BILL_MAXIMUM_AMOUNT", "A bill may ask at most ${state.splitBills.maximumTotal}")
            }
            val imageKey = body.text("imageKey").orEmpty()
            if (imageKey.isNotEmpty() && imageKey !in state.splitBills.images) {
                return@route 400 to BigPayServer.error("SPLIT_BILL_UNKNOWN_IMAGE", "No image $imageKey")
            }
            val currency = state.region(request.region).currency
            val sent = parsed.map { (friend, amount, origId) ->
                SplitBillState.Request(state.splitBills.nextTransactionId(), billId, origId, me, friend, amount, currency,
                    body.text("note").orEmpty(), imageKey, body.text("merchantName"))
            }
            state.splitBills.requests.addAll(sent)
            200 to JsonArray().apply { sent.forEach { add(json(it)) } }
        }

        server.route("POST", "/splitbill/reject") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val body = body(request) ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val transactionId = body.text("transactionId")?.toLongOrNull()
            val note = body.getAsJsonObject("note")?.text("note").orEmpty()
            val found = state.splitBills.requests.firstOrNull { it.transactionId == transactionId && it.to.user == user }
                ?: return@route 404 to BigPayServer.error("SPLIT_BILL_NOT_FOUND", "No split bill request $transactionId for you")
            synchronized(found) {
                if (found.status != "PENDING") {
                    return@route 409 to BigPayServer.error("SPLIT_BILL_ALREADY_HANDLED", "The request is already ${found.status}")
                }
                found.status = "REJECTED"
                found.rejectNote = note
            }
            200 to json(found)
        }

        server.route("POST", "/splitbill/images") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val bytes = body(request)?.text("image")?.let { runCatching { Base64.getDecoder().decode(it) }.getOrNull() }
            if (bytes == null || bytes.isEmpty()) return@route 400 to BigPayServer.error("bad_image", "A Base64 image is required")
            val key = UUID.randomUUID().toString()
            state.splitBills.images[key] = bytes
            200 to JsonObject().apply { addProperty("imageKey", key) }
        }
    }

    /** A request as the app's SplitBillRequestBill reads it. */
    fun json(request: SplitBillState.Request): JsonObject = JsonObject().apply {
        addProperty("billId", request.billId)
        addProperty("origId", request.origId)
        addProperty("userId", request.from.userId)
        addProperty("dstId", request.to.userId)
        addProperty("dstDispName", request.to.displayName)
        addProperty("amount", request.amount)
        addProperty("currency", request.currency)
        addProperty("note", request.note)
        addProperty("imageKey", request.imageKey)
        addProperty("timestamp", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(request.timestamp))
        addProperty("merchantName", request.merchantName)
    }
}
