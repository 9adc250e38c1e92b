// Stands in for the BigPay back end's DuitNow QR payments (see BigPayServer): pays a merchant's QR from the
// user's wallet balance (PaymentState), refusing what the balance does not cover.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal

object DuitNowRoutes {

    fun install(server: BigPayServer) {
        server.route("POST", "/duitnow/pay") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()
                ?: return@route 400 to BigPayServer.error("bad_body", "A JSON body is required")
            val qrId = body.get("qrId")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val amount = body.get("amount")?.takeIf { !it.isJsonNull }?.asString?.toBigDecimalOrNull()
            if (qrId.isBlank() || amount == null || amount.signum() <= 0) {
                return@route 400 to BigPayServer.error("AMOUNT_IS_INVALID", "A QR and a positive amount are required")
            }
            val payment = state.payments.pay(user, amount, "DuitNow $qrId")
                ?: return@route 400 to BigPayServer.error("BILL_PAYMENTS_NOT_ENOUGH_CARD_BALANCE", "The balance does not cover $amount")
            state.home.record(user, payment.source, amount.negate(), state.region(request.region).currency, "E")
            200 to TopUpRoutes.transaction(payment, "E", "D", state.region(request.region).currency)
        }
    }
}
