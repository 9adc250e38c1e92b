package billing

import java.io.Serializable
import java.math.BigDecimal
import kn.AccountType

/**
 * A company whose bills can be paid in the app: its id at the back end, its name, what identifies
 * a customer's bill with it ([accountType]) and the smallest and largest amount it takes.
 */
data class BillCompany(
    val id: String,
    val name: String,
    val accountType: AccountType = AccountType.ACCOUNT_NUMBER,
    val minAmount: BigDecimal = BigDecimal.ONE,
    val maxAmount: BigDecimal = BigDecimal("10000"),
) : Serializable
