package billing

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * A paid bill as the back end answers: its [reference], the company paid ([destDisplayName]),
 * [amount] and [fee], when, the names of the bill (the user's [customName], else [defaultName]),
 * how it was paid and the time the transaction was made.
 */
data class PayBillResponse(
    val reference: String,
    val destDisplayName: String?,
    val amount: BigDecimal,
    val fee: BigDecimal = BigDecimal.ZERO,
    val date: Date?,
    val customName: String? = null,
    val defaultName: String? = null,
    val paymentMethod: String? = null,
    val transactionTime: Date? = null,
) : Serializable
