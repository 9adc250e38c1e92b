/*
 * Declares the read-only fields a transaction offers, whatever response it came from. Only
 * externalImageUrl has a default (null), so each implementation supplies every other value and its
 * own getDisplayName.
 */
package `in`

import com.telsalia.bigpay.model.network.response.CategoryDetails
import com.telsalia.bigpay.model.network.response.LendingTransactionType
import com.telsalia.bigpay.model.network.response.Merchant
import com.telsalia.bigpay.model.network.response.Transaction
import java.math.BigDecimal
import java.util.Date

/**
 * A transaction as the lists and the transaction screens read it, whichever response it came
 * from (a plain transaction or a loyalty-point one).
 */
interface TransactionItem {
    val origId: String?
    val billId: String?
    val transactionType: Transaction.TransactionType?
    val type: Transaction.TransactionType?
    val transferType: Transaction.TransferType
    val pgSource: Transaction.PaymentSource?
    val amount: BigDecimal?
    val currency: String?
    val billingAmount: BigDecimal
    /**
     * The billing, transaction and total amounts, and the billing and transaction currencies, are
     * non-null, so an implementation needs a value for them even where amount and currency may be
     * null.
     */
    val billingCurrency: String
    val transAmount: BigDecimal
    val transCurrency: String
    val totalAmount: BigDecimal
    val totalCurrency: String?
    val transactionRateAmount: BigDecimal?
    val billingRateAmount: BigDecimal?
    val categoryGroup: Transaction.TransactionCategoryGroup?
    val destId: Long?
    val destUserToken: String?
    val timestamp: Date
    /**
     * Non-null, unlike transStatus below, which may be absent.
     */
    val status: Transaction.Status
    val destDisplayName: String?
    val destContactName: String?
    val errorMessage: String?
    val errorCode: String?
    val merchant: Merchant?
    val transStatus: Transaction.StringStatus?
    val description: String?
    val loyaltyPoints: Int?
    val label: Transaction.Label?
    val reminderCount: Int?
    val lendingTransactionType: LendingTransactionType?
    val destIconId: String?
    val externalImageUrl: String? get() = null
    /**
     * Has no default, unlike externalImageUrl above.
     */
    val categoryDetails: CategoryDetails?

    fun getDisplayName(): String
}
