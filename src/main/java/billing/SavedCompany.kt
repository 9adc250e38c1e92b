package billing

import java.io.Serializable
import kn.AccountType

/**
 * A bill the user saved to pay again: the [company], the customer's [accountNumber] with it (a
 * phone number where the company's [accountType] says so), the user's own name for it and its
 * monthly [reminder] (null for none).
 */
data class SavedCompany(
    val id: String,
    val company: BillCompany,
    val accountNumber: String,
    val customName: String? = null,
    val reminder: Reminder? = null,
) : Serializable {
    val accountType: AccountType get() = company.accountType
}
