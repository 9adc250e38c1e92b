// Stands in for the BigPay back end's money between users (see P2PRoutes): the transfers made (for the daily
// limit), users barred from sending, and which two transactions stand for one money request. The transactions
// and money requests themselves are HomeState's, so that the history and transaction details show them.
package server

import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class P2PState {

    /** A transfer of [amount] from [from] to [to] on [day] (epoch day, UTC). */
    data class Transfer(val from: String, val to: String, val amount: BigDecimal, val day: Long)

    val transfers: MutableList<Transfer> = CopyOnWriteArrayList()

    /** Users who may not send money to friends (by user id). */
    val locked: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The most a user may send in one day, all transfers together. */
    @Volatile var dailyLimit: BigDecimal = BigDecimal("1000")

    /** A money request's payer-side transaction id to the requester-side one (both are HomeState money requests). */
    val requestPairs: MutableMap<Long, Long> = ConcurrentHashMap()

    /** What [user] has sent on [day]. */
    fun sentOn(user: String, day: Long): BigDecimal =
        transfers.filter { it.from == user && it.day == day }.fold(BigDecimal.ZERO) { sum, t -> sum + t.amount }
}
