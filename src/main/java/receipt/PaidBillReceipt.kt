package receipt

import com.telsalia.bigpay.model.network.response.Transaction
import java.math.BigDecimal
import java.util.Date
import kn.AccountType

/**
 * The receipt of a bill just paid: the company paid ([destDisplayName]), [amount] with its [fee],
 * the bill's [name] (its description on the receipt), when ([date], else [transactionTime]), and
 * the payment's [reference] as its transaction id. A paid bill is approved.
 */
fun BillsReceiptData(
    reference: String?,
    destDisplayName: String?,
    amount: BigDecimal?,
    fee: BigDecimal?,
    date: Date?,
    name: String?,
    paymentMethod: String?,
    transactionTime: Date?,
): BillsReceiptData = PaidBillReceipt(
    companyName = destDisplayName,
    accountType = null,
    accountNumber = null,
    description = listOfNotNull(name, paymentMethod).joinToString(" · ").ifEmpty { null },
    amount = amount?.let { it + (fee ?: BigDecimal.ZERO) },
    status = Transaction.StringStatus.APPROVED,
    date = date ?: transactionTime,
    transactionId = reference,
)

/** A [BillsReceiptData] as it is. */
data class PaidBillReceipt(
    override val companyName: String?,
    override val accountType: AccountType?,
    override val accountNumber: String?,
    override val description: String?,
    override val amount: BigDecimal?,
    override val status: Transaction.StringStatus,
    override val date: Date?,
    override val transactionId: String?,
) : BillsReceiptData
