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

    /**
     * A card payment or transfer of a user, as the transaction history and its export list it: [date] is
     * "yyyy-MM-dd'T'HH:mm" (or a day); a negative [amount] is money out; [hidden] ones are listed only as hidden;
     * [destId] is the other party's numeric BigPay id of a P2P transfer (0: none); [label] a campaign's mark (a festival
     * money gift's "CNY2020", a friend's money with a GIF "P2PGIF", ...); [giphyMediaId] the GIF sent with it.
     */
    data class Transaction(val id: Long, val user: String, val date: String, val description: String,
                           val amount: java.math.BigDecimal, val currency: String, val category: String? = null,
                           @Volatile var hidden: Boolean = false, val type: String = "E", val destId: Long = 0L,
                           val label: String? = null, val giphyMediaId: String? = null,
                           /** The payment a transfer made: a contribution's cause ("DNT..."), else none. */
                           val paymentId: String? = null)

    /** Every user's transactions, oldest first. */
    val transactions: MutableList<Transaction> = java.util.concurrent.CopyOnWriteArrayList()

    /** Now, as a transaction's date. */
    fun now(): String = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm", java.util.Locale.US).format(java.util.Date())

    /** Writes a money movement of [user] dated now (a negative [amount] is money out) and answers its id. */
    fun record(user: String, description: String, amount: java.math.BigDecimal, currency: String, type: String,
               category: String? = null, destId: Long = 0L): Long = synchronized(transactions) {
        val id = (transactions.maxOfOrNull { it.id } ?: 0L) + 1
        transactions += Transaction(id, user, now(), description, amount, currency, category, type = type, destId = destId)
        id
    }

    /** The loyalty points each user holds, by user id. */
    val points: MutableMap<String, Long> = ConcurrentHashMap()

    /** The receipt photos kept: receipt id to (transaction id, JPEG bytes). */
    val receipts: MutableMap<String, Pair<Long, ByteArray>> = ConcurrentHashMap()

    /** The tag the user gave each transaction ("P" personal, "B" business), by transaction id. */
    val transactionTags: MutableMap<Long, String> = ConcurrentHashMap()

    /**
     * A money request shown as the transaction [transactionId]: [incoming] when a friend asks the user (the user owes),
     * else the user asked; [state] PENDING until it is paid, DECLINED by the payer or CANCELLED by the requester;
     * [reminders] sent so far.
     */
    data class MoneyRequest(val transactionId: Long, val incoming: Boolean, @Volatile var state: String = "PENDING",
                            @Volatile var reminders: Int = 0)

    /** The money requests, by transaction id. */
    val moneyRequests: MutableMap<Long, MoneyRequest> = ConcurrentHashMap()

    /** The most reminders a requester may send for one request. */
    val maxReminders = 3
}
