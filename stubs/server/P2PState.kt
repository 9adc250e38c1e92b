// Stands in for the BigPay back end's money between users (see P2PRoutes): requests for money,
// users barred from sending, and the most one transfer and one day's transfers may move.
package server

import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class P2PState {

    /** A request by [from] for [amount] from [to]; [paid] once [to] has paid it. */
    data class MoneyRequest(val id: String, val from: String, val to: String, val amount: BigDecimal, @Volatile var paid: Boolean = false)

    /** A transfer of [amount] from [from] to [to] on [day] (epoch day, UTC). */
    data class Transfer(val id: String, val from: String, val to: String, val amount: BigDecimal, val note: String?, val day: Long)

    val requests: MutableMap<String, MoneyRequest> = ConcurrentHashMap()
    val transfers: MutableList<Transfer> = CopyOnWriteArrayList()

    /** Users who may not send money to friends (by user id). */
    val locked: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The most a user may send in one day, all transfers together. */
    @Volatile var dailyLimit: BigDecimal = BigDecimal("1000")

    private val ids = AtomicLong(5000)

    fun newId(prefix: String): String = prefix + ids.incrementAndGet()

    /** What [user] has sent on [day]. */
    fun sentOn(user: String, day: Long): BigDecimal =
        transfers.filter { it.from == user && it.day == day }.fold(BigDecimal.ZERO) { sum, t -> sum + t.amount }
}
