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

    private const val MAX_CVV_ATTEMPTS = 3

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
        // Where the newest card stands on its way, with the address it is sent to (the profile's).
        server.route("GET", "/cards/delivery") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val card = state.cards.cards[user]?.lastOrNull() ?: return@route 404 to BigPayServer.error("no_card", "No card ordered")
            200 to json(card).apply {
                addProperty("trackingNumber", card.trackingNumber)
                addProperty("trackingLink", card.trackingLink)
                addProperty("address", state.profiles.addressLine(user, listOf("addressLine1", "addressLine2", "postcode", "city", "state")))
            }
        }
        // Activates the newest inactive card with the security code printed on it; three wrong codes end the tries.
        server.route("POST", "/cards/activate") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val card = state.cards.cards[user]?.lastOrNull { it.status == "INACTIVE_CARD" }
                ?: return@route 404 to BigPayServer.error("no_inactive_card", "No card waits for activation")
            if (card.cvvAttempts >= MAX_CVV_ATTEMPTS) {
                return@route 400 to BigPayServer.error("cvv_attempts_exceeded", "Too many wrong security codes")
            }
            if (card.cvv == null || field(request, "cvv") != card.cvv) {
                card.cvvAttempts++
                val code = if (card.cvvAttempts >= MAX_CVV_ATTEMPTS) "cvv_attempts_exceeded" else "invalid_cvv"
                return@route 400 to BigPayServer.error(code, "The security code does not match the card")
            }
            card.cvvAttempts = 0
            card.deliveryStatus = "PACKAGE_DELIVERED"
            card.status = if (card.pin == null) "WAITING_FOR_PIN" else "ACTIVE_CARD"
            200 to json(card)
        }
        server.route("GET", "/cards/replacement") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val region = state.region(request.region)
            200 to JsonObject().apply {
                addProperty("fee", state.cards.replacementFees[region.country] ?: java.math.BigDecimal.ZERO)
                addProperty("balance", state.payments.balance(user))
                addProperty("currency", region.currency)
            }
        }
        // Replaces the active card: a known reason and a confirmed one-time code, the fee taken from the balance.
        server.route("POST", "/cards/replacement") { request, state ->
            val user = state.home.userOf(request.bearerToken) ?: return@route unauthorized()
            val old = state.cards.cards[user]?.lastOrNull { it.status == "ACTIVE_CARD" }
                ?: return@route 404 to BigPayServer.error("no_card", "No active card to replace")
            val reason = field(request, "reason")
            // The older contactless-upgrade screen sends neither: its passcode confirms the order.
            val upgrade = reason == null && field(request, "otpToken") == null
            if (!upgrade && state.remittance.dropdowns["card-replacement-reasons"].orEmpty().none { it.id == reason }) {
                return@route 400 to BigPayServer.error("invalid_reason", "Unknown replacement reason $reason")
            }
            if (!upgrade && field(request, "otpToken").isNullOrBlank()) return@route 400 to BigPayServer.error("otp_required", "Confirm the order with a one-time code")
            val fee = state.cards.replacementFees[state.region(request.region).country] ?: java.math.BigDecimal.ZERO
            synchronized(state.payments) {
                if (state.payments.balance(user) < fee) return@route 400 to BigPayServer.error("insufficient_balance", "Top up to pay the replacement fee")
                state.payments.credit(user, fee.negate())
            }
            if (fee.signum() > 0) state.home.record(user, "Card replacement fee", fee.negate(), state.region(request.region).currency, "E")
            field(request, "addressLine1")?.let { line1 ->
                val profile = state.profiles.profile(user)
                profile["addressLine1"] = line1
                for (name in listOf("addressLine2", "postcode", "city", "state")) profile[name] = field(request, name)
                profile["countryCode"] = field(request, "country")
            }
            old.status = "BLOCKED_CARD"
            val number = state.cards.cards.values.sumOf { it.size } + 1
            val card = CardState.Card("P-R$number", "**** ${(1000 + number) % 10000}", "INACTIVE_CARD", "PENDING")
            state.cards.addCard(user, card)
            200 to json(card).apply { addProperty("replacedProxyNumber", old.proxyNumber) }
        }
    }
}
