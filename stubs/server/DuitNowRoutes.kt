// Stands in for the BigPay back end's DuitNow QR payments (see BigPayServer): pays a merchant's QR from the
// user's wallet balance (PaymentState), refusing what the balance does not cover; the payment is named by the
// merchant the QR carries.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal

object DuitNowRoutes {

    /** The merchant name (field 59) of an EMV QR: fields of a 2-digit id, a 2-digit length and the value. */
    private fun merchantOf(qr: String): String? {
        var at = 0
        while (at + 4 <= qr.length) {
            val end = at + 4 + (qr.substring(at + 2, at + 4).toIntOrNull()?.takeIf { it >= 0 } ?: return null)
            if (qr.startsWith("59", at) && end <= qr.length) return qr.substring(at + 4, end)
            at = end
        }
        return null
    }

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
            val payment = state.payments.pay(user, amount, merchantOf(qrId) ?: "DuitNow $qrId")
                ?: return@route 400 to BigPayServer.error("BILL_PAYMENTS_NOT_ENOUGH_CARD_BALANCE", "The balance does not cover $amount")
            state.home.record(user, payment.source, amount.negate(), state.region(request.region).currency, "E")
            200 to TopUpRoutes.transaction(payment, "E", "D", state.region(request.region).currency)
        }
    }
}
