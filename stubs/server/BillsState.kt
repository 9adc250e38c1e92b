// Stands in for the BigPay back end's bill payments (see BillsRoutes): each region's billers, the bills users
// saved (with their reminders), and the bills paid, in memory.
package server

import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BillsState {

    /** A biller: whom the customer is known to by [accountType] (PHONE_NUMBER or ACCOUNT_NUMBER), and the amounts it takes. */
    data class Company(val id: String, val name: String, val accountType: String, val minAmount: BigDecimal, val maxAmount: BigDecimal)

    /** A bill [user] saved: [company]'s customer [accountNumber], with its monthly reminder's day (null for none). */
    data class Saved(val id: String, val user: String, val company: Company, val accountNumber: String, val reminderDay: Int? = null)

    /** A bill [user] paid from the wallet. */
    data class Payment(val reference: String, val user: String, val company: Company, val accountNumber: String,
                       val amount: BigDecimal, val description: String?, val date: Date = Date())

    /** The billers of each region (by lower-case region key). */
    val companies: MutableMap<String, MutableList<Company>> = ConcurrentHashMap(mapOf(
        "my" to CopyOnWriteArrayList(listOf(
            Company("TNB", "Tenaga Nasional", "ACCOUNT_NUMBER", BigDecimal("5"), BigDecimal("3000")),
            Company("CELCOM", "Celcom", "PHONE_NUMBER", BigDecimal("10"), BigDecimal("500")),
        )),
        "sg" to CopyOnWriteArrayList(listOf(Company("SPGROUP", "SP Group", "ACCOUNT_NUMBER", BigDecimal("5"), BigDecimal("3000")))),
    ))

    val saved: MutableList<Saved> = CopyOnWriteArrayList()

    val payments: MutableList<Payment> = CopyOnWriteArrayList()

    /** Customer numbers no biller knows: a bill to one is declined. */
    val unknownAccounts: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
