// Stands in for the BigPay back end's card endpoints (see BigPayServer), answered from
// ServerState.cards (CardState).
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object CardRoutes {

    private fun body(request: BigPayServer.Request): JsonObject? =
        runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull()

    private fun field(request: BigPayServer.Request, name: String): String? =
        body(request)?.get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun unauthorized() = 401 to BigPayServer.error("unauthorized", "Sign in first")

    fun json(card: CardState.Card) = JsonObject().apply {
        addProperty("proxyNumber", card.proxyNumber)
        addProperty("maskedCardNumber", card.maskedCardNumber)
        addProperty("cardStatusBigpay", card.status)
        addProperty("deliveryStatus", card.deliveryStatus)
    }

    fun install(server: BigPayServer) {
        // Sets the PIN of one of the user's cards: six digits. A card waiting for its PIN becomes active.
        server.route("POST", "/cards/pin") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val proxyNumber = field(request, "proxyNumber")
            val card = (if (proxyNumber == null) state.cards.cards[user]?.lastOrNull() else state.cards.card(user, proxyNumber))
                ?: return@route 404 to BigPayServer.error("unknown_card", "No card $proxyNumber")
            val pin = field(request, "pin")
            if (pin == null || !pin.matches(Regex("\\d{6}"))) {
                return@route 400 to BigPayServer.error("invalid_pin", "A PIN has six digits")
            }
            if (card.status == "BLOCKED_CARD") return@route 400 to BigPayServer.error("card_blocked", "The card is blocked")
            card.pin = pin
            if (card.status == "WAITING_FOR_PIN") card.status = "ACTIVE_CARD"
            200 to json(card)
        }
    }
}
