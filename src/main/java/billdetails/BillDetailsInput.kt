package billdetails

import billing.BillCompany

/** What the user typed on the bill details page, unchecked: the customer number, amount, description and whether to save the bill. */
data class BillDetailsInput(
    val company: BillCompany?,
    val accountNumber: String,
    val amount: String,
    val description: String,
    val saveBill: Boolean,
)
