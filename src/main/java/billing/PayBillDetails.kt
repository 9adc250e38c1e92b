package billing

import java.io.Serializable
import java.math.BigDecimal
import kn.AccountType

/**
 * A bill to pay: [amount] to [company] for the customer [accountNumber] (of kind [accountType]),
 * with the user's [description]; [saveBill] keeps it among the saved bills ([savedCompanyId] when
 * it already is one).
 */
data class PayBillDetails(
    val company: BillCompany,
    val accountType: AccountType,
    val accountNumber: String,
    val amount: BigDecimal,
    val description: String? = null,
    val saveBill: Boolean = false,
    val savedCompanyId: String? = null,
) : Serializable
