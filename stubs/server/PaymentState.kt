// Stands in for the BigPay back end's payment data (see PaymentRoutes): the banks to top up from and the
// users' saved top-up sources, in memory.
package server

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
}
