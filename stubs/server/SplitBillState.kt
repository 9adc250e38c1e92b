// Stands in for the BigPay back end's split bills (see SplitBillRoutes): the requests users sent their friends
// for a share of a bill, whether each was turned down, and the bills' photos, in memory.
package server

import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class SplitBillState {

    /**
     * One friend's share of a bill: [from] asks [to] for [amount]; [transactionId] is the request as it reaches [to]
     * (the id they turn it down by). [status] is PENDING until turned down (REJECTED, with [rejectNote]).
     */
    data class Request(
        val transactionId: Long, val billId: String, val origId: String,
        val from: FriendsState.Person, val to: FriendsState.Person,
        val amount: BigDecimal, val currency: String, val note: String, val imageKey: String,
        val merchantName: String?, val timestamp: Date = Date(),
        @Volatile var status: String = "PENDING", @Volatile var rejectNote: String? = null,
    )

    private val transactionIds = AtomicLong(70000)

    fun nextTransactionId(): Long = transactionIds.incrementAndGet()

    /** Every request sent, oldest first. */
    val requests: MutableList<Request> = CopyOnWriteArrayList()

    /** The bills' photos, by image key. */
    val images: MutableMap<String, ByteArray> = ConcurrentHashMap()

    /** The most one bill may ask of all friends together. */
    @Volatile var maximumTotal: BigDecimal = BigDecimal("5000")
}
