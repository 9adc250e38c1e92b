package details

/** What the recipient details form shows of a recipient: the name, and the bank account money goes to. */
data class RecipientDetailsModel(
    val firstName: String,
    val lastName: String,
    val bankName: String?,
    val accountNumber: String?,
)
