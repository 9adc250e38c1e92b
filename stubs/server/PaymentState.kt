// Stands in for the BigPay back end's payment data (see PaymentRoutes): the banks to top up from and the
// users' saved top-up sources, their top-ups and balances, in memory.
package server

import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PaymentState {

    /** A bank that money can be topped up from; an inactive one is listed but takes no top-ups. */
    data class Bank(val bankId: String, val bankName: String, val isActive: Boolean)

    /** The top-up banks of each region (lower-case key). */
    val banks: MutableMap<String, MutableList<Bank>> = ConcurrentHashMap(mapOf(
        "my" to CopyOnWriteArrayList(listOf(
            Bank("MBB", "Maybank", true), Bank("CIMB", "CIMB Bank", true),
            Bank("PBB", "Public Bank", true), Bank("RHB", "RHB Bank", false),
        )),
        "sg" to CopyOnWriteArrayList(listOf(Bank("DBS", "DBS Bank", true), Bank("OCBC", "OCBC Bank", true))),
    ))

    /** The banks each user has saved as top-up sources, by user id. */
    val savedBanks: MutableMap<String, MutableList<Bank>> = ConcurrentHashMap()

    fun bank(region: String, bankId: String?): Bank? = banks[region.lowercase()]?.firstOrNull { it.bankId == bankId }

    /** A top-up of [amount] into [user]'s wallet; PENDING until the gateway's answer comes, then SUCCESS or FAIL. */
    data class TopUp(val id: String, val user: String, val amount: BigDecimal, @Volatile var state: String = "PENDING",
                     @Volatile var responseCode: String? = null, val source: String = "",
                     val createdAt: java.util.Date = java.util.Date(), val transactionId: Long = 0)

    /** A card saved as a top-up source (the fields the app's TopUpSourceCard reads). */
    data class Card(val id: String, val cardBrand: String, val cardName: String, val expiryMonth: String, val expiryYear: String,
                    val cardBin: String, val lastFourDigits: String, val cardFundType: String?)

    /** The cards each user has saved as top-up sources, by user id. */
    val cards: MutableMap<String, MutableList<Card>> = ConcurrentHashMap()

    /** The most a wallet may hold. */
    @Volatile var walletLimit: BigDecimal = BigDecimal("5000")

    /** Top-ups from a credit card above this amount carry a fee (sent with the sources as `creditCardFeeLimit`). */
    @Volatile var creditCardFeeLimit: BigDecimal = BigDecimal("1000")

    private val transactionIds = java.util.concurrent.atomic.AtomicLong(1000)

    /** Starts a pending top-up of [amount] into [user]'s wallet from [source] (a card or bank, by name). */
    fun startTopUp(user: String, amount: BigDecimal, source: String): TopUp =
        TopUp(java.util.UUID.randomUUID().toString(), user, amount, source = source, transactionId = transactionIds.incrementAndGet())
            .also { topUps[it.id] = it }

    /** Every top-up, by payment request id. */
    val topUps: MutableMap<String, TopUp> = ConcurrentHashMap()

    /** Each user's wallet balance, by user id; a user not listed has none. */
    val balances: MutableMap<String, BigDecimal> = ConcurrentHashMap()

    fun balance(user: String): BigDecimal = balances[user] ?: BigDecimal.ZERO

    @Synchronized
    fun credit(user: String, amount: BigDecimal) {
        balances[user] = balance(user) + amount
    }

    /** Settles a pending top-up with the gateway's answer (no code: paid); a settled one stays as it is. True when this paid it. */
    @Synchronized
    fun settle(topUp: TopUp, responseCode: String?): Boolean {
        if (topUp.state != "PENDING") return false
        if (responseCode == null) {
            topUp.state = "SUCCESS"
            credit(topUp.user, topUp.amount)
        } else {
            topUp.state = "FAIL"
            topUp.responseCode = responseCode
        }
        return responseCode == null
    }

    /** Payments made from the users' wallets, by id. */
    val walletPayments: MutableMap<String, TopUp> = ConcurrentHashMap()

    /** Pays [amount] from [user]'s wallet to [destination]; null (nothing taken) when the balance does not cover it. */
    @Synchronized
    fun pay(user: String, amount: BigDecimal, destination: String): TopUp? {
        if (balance(user) < amount) return null
        balances[user] = balance(user) - amount
        return TopUp(java.util.UUID.randomUUID().toString(), user, amount, "SUCCESS", source = destination,
            transactionId = transactionIds.incrementAndGet()).also { walletPayments[it.id] = it }
    }
}
