// Stands in for the BigPay back end's data behind the home, transaction and abroad endpoints (see HomeRoutes).
package server

import java.util.concurrent.ConcurrentHashMap

class HomeState {

    /** Units of each currency that one US dollar buys; the card's rates are computed from these. */
    val unitsPerUsd: MutableMap<String, Double> = ConcurrentHashMap(mapOf(
        "USD" to 1.0, "MYR" to 4.45, "SGD" to 1.34, "THB" to 35.5, "IDR" to 15800.0, "JPY" to 150.0,
        "PHP" to 56.0, "VND" to 24500.0, "AUD" to 1.52, "GBP" to 0.79, "EUR" to 0.92,
    ))

    /** How much of [to] one unit of [from] costs; null when either currency is unknown. */
    fun rate(from: String, to: String): Double? {
        val fromUnits = unitsPerUsd[from] ?: return null
        val toUnits = unitsPerUsd[to] ?: return null
        return toUnits / fromUnits
    }

    /** The message a sender put on each money gift, by transaction id. */
    val transactionMessages: MutableMap<Long, String> = ConcurrentHashMap()

    /** The user's own note on each transaction, by transaction id. */
    val transactionNotes: MutableMap<Long, String> = ConcurrentHashMap()

    /** Signed-in users: access token to user id. The transaction endpoints answer only these. */
    val sessions: MutableMap<String, String> = ConcurrentHashMap()

    /** The signed-in user of [token], or null. */
    fun userOf(token: String?): String? = token?.let { sessions[it] }

    /** A card payment or transfer of a user, as the transaction history and its export list it. */
    data class Transaction(val id: Long, val user: String, val date: String, val description: String,
                           val amount: java.math.BigDecimal, val currency: String)

    /** Every user's transactions, oldest first. */
    val transactions: MutableList<Transaction> = java.util.concurrent.CopyOnWriteArrayList()

    /** The loyalty points each user holds, by user id. */
    val points: MutableMap<String, Long> = ConcurrentHashMap()
}
