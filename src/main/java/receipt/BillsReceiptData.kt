package receipt

import com.telsalia.bigpay.model.network.response.Transaction
import kn.AccountType
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * What a bill payment's receipt shows: the company paid, the account (or phone) number paid to
 * and its kind, the description, the amount, the payment's status, when it was made and its
 * transaction id. Absent values leave their rows hidden.
 */
interface BillsReceiptData : Serializable {
    val companyName: String?
    val accountType: AccountType?
    val accountNumber: String?
    val description: String?
    val amount: BigDecimal?
    val status: Transaction.StringStatus
    val date: Date?
    val transactionId: String?
}
