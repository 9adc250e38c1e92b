/*
 * Models one loyalty-point transaction received from the network. Gson maps each JSON key named in
 * @SerializedName onto a constructor property, and the class satisfies TransactionItem through its
 * overridden properties and getDisplayName. Value equality and hashing are spelled out over every
 * constructor property. toTransactionActivity turns a record that carries details into a
 * TransactionActivity, or yields null when it has none.
 */
package com.telsalia.bigpay.model.network.response

import `in`.TransactionItem
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone
import pv.DateFormatter
import com.google.gson.annotations.SerializedName

/**
 * Only id, version and details are declared here without override; every other property fulfils a
 * TransactionItem member. The four properties with a null default may be left out when
 * constructing in Kotlin. Under Java serialization, the nested Merchant, EndpointUrl and
 * CategoryDetails values must themselves be serializable for the whole record to be written.
 */
data class LoyaltyPointTransaction(
    @SerializedName("id") val id: String,
    @SerializedName("origId") override val origId: String?,
    @SerializedName("billId") override val billId: String?,
    @SerializedName("transactionType") override val transactionType: Transaction.TransactionType?,
    @SerializedName("type") override val type: Transaction.TransactionType?,
    @SerializedName("transferType") override val transferType: Transaction.TransferType,
    @SerializedName("pgSource") override val pgSource: Transaction.PaymentSource?,
    @SerializedName("amount") override val amount: BigDecimal?,
    @SerializedName("currency") override val currency: String?,
    @SerializedName("billingAmount") override val billingAmount: BigDecimal,
    @SerializedName("billingCurrency") override val billingCurrency: String,
    @SerializedName("transAmount") override val transAmount: BigDecimal,
    @SerializedName("transCurrency") override val transCurrency: String,
    @SerializedName("totalAmount") override val totalAmount: BigDecimal,
    @SerializedName("totalCurrency") override val totalCurrency: String?,
    @SerializedName("transactionRateAmount") override val transactionRateAmount: BigDecimal?,
    @SerializedName("billingRateAmount") override val billingRateAmount: BigDecimal?,
    @SerializedName("categoryGroup") override val categoryGroup: Transaction.TransactionCategoryGroup?,
    @SerializedName("destId") override val destId: Long?,
    @SerializedName("destUserToken") override val destUserToken: String?,
    @SerializedName("timestamp") override val timestamp: Date,
    @SerializedName("status") override val status: Transaction.Status,
    @SerializedName("destDisplayName") override val destDisplayName: String?,
    @SerializedName("destContactName") override val destContactName: String? = null,
    @SerializedName("errorMessage") override val errorMessage: String?,
    @SerializedName("errorCode") override val errorCode: String?,
    @SerializedName("merchant") override val merchant: Merchant?,
    @SerializedName("transStatus") override val transStatus: Transaction.StringStatus?,
    @SerializedName("description") override val description: String?,
    @SerializedName("loyaltyPoints") override val loyaltyPoints: Int,
    @SerializedName("label") override val label: Transaction.Label?,
    @SerializedName("reminderCount") override val reminderCount: Int?,
    @SerializedName("lendingTransactionType") override val lendingTransactionType: LendingTransactionType? = null,
    @SerializedName("destIconId") override val destIconId: String? = null,
    @SerializedName("version") val version: Int?,
    @SerializedName("details") val details: EndpointUrl?,
    @SerializedName("categoryDetails") override val categoryDetails: CategoryDetails? = null
): Serializable, TransactionItem {

    // Compares every constructor property in declaration order and returns false at the first
    // mismatch. Properties are compared with ==, so two nulls count as equal. BigDecimal amounts
    // must match in scale as well as value, so 1.0 differs from 1.00. Dates compare by their
    // millisecond instant.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyPointTransaction) return false

        if (id != other.id) return false
        if (origId != other.origId) return false
        if (billId != other.billId) return false
        if (transactionType != other.transactionType) return false
        if (type != other.type) return false
        if (transferType != other.transferType) return false
        if (pgSource != other.pgSource) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (billingAmount != other.billingAmount) return false
        if (billingCurrency != other.billingCurrency) return false
        if (transAmount != other.transAmount) return false
        if (transCurrency != other.transCurrency) return false
        if (totalAmount != other.totalAmount) return false
        if (totalCurrency != other.totalCurrency) return false
        if (transactionRateAmount != other.transactionRateAmount) return false
        if (billingRateAmount != other.billingRateAmount) return false
        if (categoryGroup != other.categoryGroup) return false
        if (destId != other.destId) return false
        if (destUserToken != other.destUserToken) return false
        if (timestamp != other.timestamp) return false
        if (status != other.status) return false
        if (destDisplayName != other.destDisplayName) return false
        if (destContactName != other.destContactName) return false
        if (errorMessage != other.errorMessage) return false
        if (errorCode != other.errorCode) return false
        if (merchant != other.merchant) return false
        if (transStatus != other.transStatus) return false
        if (description != other.description) return false
        if (loyaltyPoints != other.loyaltyPoints) return false
        if (label != other.label) return false
        if (reminderCount != other.reminderCount) return false
        if (lendingTransactionType != other.lendingTransactionType) return false
        if (destIconId != other.destIconId) return false
        if (version != other.version) return false
        if (details != other.details) return false
        if (categoryDetails != other.categoryDetails) return false

        return true
    }

    // Folds exactly the properties that equals checks, so equal objects always hash alike; keep
    // both lists in step when adding a field. Each step multiplies the running result by 31 and
    // adds the next hash, and Int overflow wraps silently.
    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null property contributes 0, so with origId null this step gives 31 * id.hashCode().
        result = 31 * result + (origId?.hashCode() ?: 0)
        result = 31 * result + (billId?.hashCode() ?: 0)
        result = 31 * result + (transactionType?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + transferType.hashCode()
        result = 31 * result + (pgSource?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + billingAmount.hashCode()
        result = 31 * result + billingCurrency.hashCode()
        result = 31 * result + transAmount.hashCode()
        result = 31 * result + transCurrency.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + (totalCurrency?.hashCode() ?: 0)
        result = 31 * result + (transactionRateAmount?.hashCode() ?: 0)
        result = 31 * result + (billingRateAmount?.hashCode() ?: 0)
        result = 31 * result + (categoryGroup?.hashCode() ?: 0)
        result = 31 * result + (destId?.hashCode() ?: 0)
        result = 31 * result + (destUserToken?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (destDisplayName?.hashCode() ?: 0)
        result = 31 * result + (destContactName?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (merchant?.hashCode() ?: 0)
        result = 31 * result + (transStatus?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // loyaltyPoints is a non-null Int whose hash is the value itself, so 250 points adds
        // exactly 250.
        result = 31 * result + loyaltyPoints.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (reminderCount?.hashCode() ?: 0)
        result = 31 * result + (lendingTransactionType?.hashCode() ?: 0)
        result = 31 * result + (destIconId?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (categoryDetails?.hashCode() ?: 0)
        return result
    }

    // Falls back from the contact name to the display name and then to an empty string, so the
    // result is never null. Both branches of the destUserToken check run the same chain, so a
    // transaction with or without a token yields the same text.
    override fun getDisplayName(): String {
        return if (destUserToken == null) {
            return destContactName ?: destDisplayName ?: ""
        } else {
            destContactName ?: destDisplayName ?: ""
        }
    }

    // Gives null whenever details is null. Otherwise it builds a TransactionActivity from
    // positional arguments, so this argument order must match that constructor.
    fun toTransactionActivity(): TransactionActivity? {
        details?.let {
            // A null display name and a null total currency both become empty strings. Two slots
            // receive empty strings and one receives false, and the non-null details value is
            // passed as it. DateFormatter receives the UTC zone and a pattern whose T and Z are
            // quoted literals, so the Z is fixed text rather than a computed offset.
            return TransactionActivity(
                id,
                "",
                "",
                destDisplayName ?: "",
                DateFormatter.formatDate(timestamp, TimeZone.getTimeZone("UTC"), "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                transferType,
                totalAmount,
                totalCurrency ?: "",
                false,
                it,
                transactionType,
                categoryDetails,
                categoryGroup,
                transStatus,
                status
            )
        }
        // Reached only when details is null, because the let block returns from the function.
        return null
    }

}
