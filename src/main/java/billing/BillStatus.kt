package billing

import java.math.BigDecimal

/** What the company says of a bill before it is paid: whether it can be paid, and the amount it has due (null if unknown). */
data class BillStatus(val canPay: Boolean, val amountDue: BigDecimal? = null)
