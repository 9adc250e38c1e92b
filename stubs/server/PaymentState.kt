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
                     @Volatile var responseCode: String? = null)

    /** Every top-up, by payment request id. */
    val topUps: MutableMap<String, TopUp> = ConcurrentHashMap()

    /** Each user's wallet balance, by user id; a user not listed has none. */
    val balances: MutableMap<String, BigDecimal> = ConcurrentHashMap()

    fun balance(user: String): BigDecimal = balances[user] ?: BigDecimal.ZERO

    @Synchronized
    fun credit(user: String, amount: BigDecimal) {
        balances[user] = balance(user) + amount
    }

    /** Settles a pending top-up with the gateway's answer (no code: paid); a settled one stays as it is. */
    @Synchronized
    fun settle(topUp: TopUp, responseCode: String?) {
        if (topUp.state != "PENDING") return
        if (responseCode == null) {
            topUp.state = "SUCCESS"
            credit(topUp.user, topUp.amount)
        } else {
            topUp.state = "FAIL"
            topUp.responseCode = responseCode
        }
    }
}
