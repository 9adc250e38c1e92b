// Stands in for the BigPay back end's data behind the home's activity list (see ActivityRoutes): the trips each user
// ended abroad and the remittances held for review, listed there among the user's transactions.
package server

import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList

class ActivityState {

    /** A trip [user] ended abroad in [countryCode], from [start] to [end] ("yyyy-MM-dd'T'HH:mm"), spending [total] [currency]. */
    data class Trip(val id: Int, val user: String, val countryCode: String, val start: String, val end: String,
                    val days: Int, val total: BigDecimal, val currency: String)

    val trips: MutableList<Trip> = CopyOnWriteArrayList()

    /**
     * A remittance of [user] held for review ([status]: a review status name) to [firstName] [lastName]: [amount] [currency]
     * to be received, paid in [billingCurrency] (another currency: an international transfer).
     */
    data class LockedRemittance(val id: String, val user: String, val date: String, val firstName: String,
                                val lastName: String, val amount: BigDecimal, val currency: String, val status: String,
                                val billingCurrency: String = currency)

    val lockedRemittances: MutableList<LockedRemittance> = CopyOnWriteArrayList()
}
