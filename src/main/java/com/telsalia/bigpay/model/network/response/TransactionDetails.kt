package com.telsalia.bigpay.model.network.response

import com.telsalia.bigpay.model.network.models.recentactivity.DestUserData
import com.telsalia.bigpay.model.network.response.Transaction.Label
import com.telsalia.bigpay.model.network.response.Transaction.PaymentSource
import com.telsalia.bigpay.model.network.response.Transaction.Status
import com.telsalia.bigpay.model.network.response.Transaction.StringStatus
import com.telsalia.bigpay.model.network.response.Transaction.TransactionCategoryGroup
import com.telsalia.bigpay.model.network.response.Transaction.TransactionType
import com.telsalia.bigpay.model.network.response.Transaction.TransferType
import kn.AccountType
import m00.m_2
import pv.AmountFormatter2
import sn.BankAccountInfo
import sn.CashPickupCorridor
import sn.TransferTimeType
import ui.c_2
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

data class TransactionDetails(
    @c_2("note")
    val note: String?,
    @c_2("giphyMediaId")
    val giphyMediaId: String?,
    @c_2("image_key")
    var imageKey: String?,
    @c_2("id")
    val id: Long = 0,
    @c_2("transactionType")
    val transactionType: TransactionType?,
    @c_2("type")
    val type: TransactionType?,
    @c_2("transferType")
    val transferType: TransferType? = null,
    @c_2("pgSource")
    val pgSource: PaymentSource?,
    @c_2("amount")
    val amount: BigDecimal? = null,
    @c_2("currency")
    val currency: String? = null,
    @c_2("totalAmount")
    val totalAmount: BigDecimal? = null,
    @c_2("totalCurrency")
    val totalCurrency: String? = null,
    @c_2("transactionRateAmount")
    val transactionRateAmount: BigDecimal?,
    @c_2("billingRateAmount")
    val billingRateAmount: BigDecimal? = null,
    @c_2("categoryGroup")
    var categoryGroup: TransactionCategoryGroup? = null,
    @c_2("destId")
    val destId: Long = 0,
    @c_2("destDisplayName")
    var destDisplayName: String? = null,
    @c_2("destUserToken")
    val destUserToken: String? = null,
    @c_2("destContactName")
    var destContactName: String? = null,
    @c_2("timestamp")
    val timestamp: Date? = null,
    @c_2("transferTimestamp")
    val transferTimestamp: Date? = null,
    @c_2("status")
    val status: Status? = null,
    @c_2("errorMessage")
    val errorMessage: String? = null,
    @c_2("errorCode")
    val errorCode: TransactionErrorCodes? = null,
    @c_2("transStatus")
    val transStatus: StringStatus?,
    @c_2("merchant")
    val merchant: Merchant? = null,
    @c_2("loyaltyPoints")
    var loyaltyPoints: Int = 0,
    @c_2("nestedTransactions")
    var nestedTransactions: List<NestedTransaction>? = null,
    @c_2("tag")
    var tag: Tag?,
    @c_2("reminderCount")
    var reminderCount: Int = 0,
    @c_2("bankName")
    var bankName: String,
    @c_2("accountNumber")
    var accountNumber: String,
    @c_2("transactionId")
    var externalTransactionId: String?,
    @c_2("billingAmount")
    var billingAmount: BigDecimal? = null,
    @c_2("billingCurrency")
    var billingCurrency: String? = null,
    @c_2("transAmount")
    var transAmount: BigDecimal? = null,
    @c_2("transCurrency")
    var transCurrency: String? = null,
    @c_2("merchantName")
    val merchantName: String? = null,
    @c_2("billId")
    val splitBillId: String? = null,
    @c_2("label")
    var label: Label?,
    @c_2("transRefNum")
    val transRefNum: String? = null,
    @c_2("providerTxnRefNo")
    val providerTxnRefNo: String? = null,
    @c_2("bankBranchCode")
    val bankBranchCode: String? = null,
    @c_2("domesticCurrencyBasedRate")
    val domesticCurrencyBasedRate: Double? = null,
    @c_2("transferTimeType")
    val transferTimeType: TransferTimeType? = null,
    @c_2("recipientEmail")
    val recipientEmail: String? = null,
    @c_2("recipientAddress")
    val recipientAddress: String? = null,
    @c_2("recipientPhone")
    val recipientPhone: String? = null,
    @c_2("accountType")
    val accountType: AccountType = AccountType.UNSUPPORTED,
    @c_2("description")
    val description: String?,
    @c_2("origId")
    var origId: String?,
    @c_2("externalTxnKind")
    var externalTxnKind: ExternalTransactionKind?,
    @c_2("externalTxnKindId")
    var externalTxnKindId: String?,
    @c_2("corridorId")
    var corridorId: String?,
    @c_2("paymentType")
    var paymentType: LendingPaymentType?,
    @c_2("paymentId")
    var paymentId: String?,
    @c_2("proxyNumber")
    val proxyNumber: String? = null,
    @c_2("cashPickupLocation")
    val cashPickupLocation: String? = null,
    @c_2("cashPickupProvince")
    val cashPickupProvince: String? = null,
    @c_2("cashPickupRegency")
    val cashPickupRegency: String? = null,
    @c_2("cashPickupPayoutCode")
    val cashPickupPayoutCode: String? = null,
    @c_2("cashPickupPayoutPin")
    val cashPickupPayoutPin: String? = null,
    @c_2("cashPickupIdType")
    val cashPickupIdType: String? = null,
    @c_2("cashPickupIdNumber")
    val cashPickupIdNumber: String? = null,
    @c_2("bankAccountType")
    val bankAccountType: BankAccountInfo? = null,
    @c_2("recipientNationality")
    val recipientNationality: String? = null,
    @c_2("iban")
    val iban: String? = null,
    @c_2("externalImageUrl")
    val externalImageUrl: String? = null,
    @c_2("location")
    val location: Location? = null,
) : Serializable, DestUserData {

    // Name set through updateDestDisplayName; preferred over destDisplayName when present
    @Volatile
    private var destUserDisplayName: String? = null

    // `destId` defaults to 0 when the response omits it.
    override val destUserId get() = destId

    // A missing token is reported as an empty string rather than null.
    override val userToken get() = destUserToken.orEmpty()

    // Writes to a private body property, not the `destDisplayName` constructor field. The data
    // class equals, hashCode and copy ignore it, so a copied instance loses the override. It is
    // still written by Java serialization, since it is not transient.
    override fun updateDestDisplayName(destDisplayName: String) {
        destUserDisplayName = destDisplayName
    }

    // The name set through updateDestDisplayName wins over the response value. Yields an empty
    // string when neither is set.
    fun getDisplayName(): String = destUserDisplayName ?: destDisplayName.orEmpty()

    /** The property form of [getDisplayName]. */
    @get:JvmName("displayNameProperty")
    val displayName: String get() = getDisplayName()

    /** The property form of [getFormattedTransCurrency]. */
    @get:JvmName("formattedTransCurrencyProperty")
    val formattedTransCurrency: String get() = getFormattedTransCurrency()

    /** The property form of [getExternalTransactionKind]. */
    @get:JvmName("externalTransactionKindProperty")
    val externalTransactionKind: ExternalTransactionKind get() = getExternalTransactionKind()

    // A missing or unmapped kind is treated as OTHER.
    fun getExternalTransactionKind(): ExternalTransactionKind =
        externalTxnKind ?: ExternalTransactionKind.OTHER

    fun isDeclinedTransaction(): Boolean {
        // Either field is enough. The numeric-style `status` uses REVERTED while `transStatus`
        // uses REVERSED for the same state.
        return status == Status.DECLINED || transStatus == StringStatus.DECLINED
    }

    fun isReversedTransaction(): Boolean {
        return status == Status.REVERTED || transStatus == StringStatus.REVERSED
    }

    fun isSplitBillSent(): Boolean {
        // Any non-null bill id counts as sent, whatever its content.
        return splitBillId != null
    }

    fun isDomesticTransactionRefund(): Boolean {
        // Checks `transactionType` only, not `type`, so a refund that carries just `type` is not
        // matched here.
        return categoryGroup == TransactionCategoryGroup.REFUND_DOMESTIC &&
            transactionType == TransactionType.REMITTANCE
    }

    fun isInternationalTransactionRefund(): Boolean {
        return categoryGroup == TransactionCategoryGroup.REFUND_INTERNATIONAL &&
            transactionType == TransactionType.REMITTANCE
    }

    fun getFormattedTransCurrency(): String {
        return when {
            // Reads `totalCurrency`, not `transCurrency`. A null currency gives an empty string,
            // while an unknown one gives the default currency.
            totalCurrency == null -> ""
            else -> AmountFormatter2.getCurrencySymbol(totalCurrency) ?: AmountFormatter2.getDefaultCurrency()
        }
    }

    // Only the two cash-pickup corridor codes count, so a null `corridorId` is never a cash
    // pickup.
    fun isCashPickup(): Boolean =
        corridorId == CashPickupCorridor.ID_CASHPICKUP.code ||
            corridorId == CashPickupCorridor.PH_CASHPICKUP.code

    enum class ExternalTransactionKind {
        @c_2("InsuranceSenangMicrosite")
        InsuranceSenangMicrosite,
        OTHER
    }

    fun getTransType(): TransactionType {
        // Prefers `type` and falls back to `transactionType`. Throws IllegalStateException when
        // both are null, so call it only where one of them is sure to be set.
        return type ?: (transactionType ?: error("Transaction type should not be null"))
    }

    data class Location(
        @c_2("locationId")
        val locationId: String,
        @c_2("city")
        val city: String,
        @c_2("state")
        val state: String,
        @c_2("postalCode")
        val postalCode: String,
        @c_2("street")
        val street: String,
        @c_2("latitude")
        val latitude: Double,
        @c_2("longitude")
        val longitude: Double,
        @c_2("address")
        val address: String
    ) : Serializable

    // Stored and printed as its one-letter short name, so toString gives "P" or "B" rather than
    // the constant name.
    enum class Tag(private val shortName: String) {
        @c_2("P")
        PERSONAL("P"),

        @c_2("B")
        BUSINESS("B");

        override fun toString(): String = shortName

        companion object {
            @JvmStatic
            fun fromString(text: String): Tag? {
                // Returns null when no short name matches, so callers must handle an unknown tag.
                return values().find { m_2.u(it.shortName, text, true) }
            }
        }
    }

    enum class TransactionErrorCodes {
        CONTACT_SUPPORT_ERROR,
        GENERAL_ERROR
    }

    enum class LendingPaymentType {
        MANUAL, AUTO_PAY
    }
}

/**
 * Missing amounts become zero and missing currencies empty strings. A missing transferType becomes
 * CREDIT, status SUCCESS, and timestamp the conversion time. transactionType fills both type
 * fields, and the bill id is the split bill's.
 */
fun TransactionDetails.toTransaction(): Transaction = Transaction(
    id = this.id,
    origId = this.origId,
    billId = this.splitBillId,
    transactionType = this.transactionType,
    type = this.transactionType,
    transferType = this.transferType ?: Transaction.TransferType.CREDIT,
    pgSource = this.pgSource,
    amount = this.amount,
    currency = this.currency,
    billingAmount = this.billingAmount ?: BigDecimal(0),
    billingCurrency = this.billingCurrency ?: "",
    transAmount = this.transAmount ?: BigDecimal(0),
    transCurrency = this.transCurrency ?: "",
    totalAmount = this.totalAmount ?: BigDecimal(0),
    totalCurrency = this.totalCurrency ?: "",
    transactionRateAmount = this.transactionRateAmount,
    billingRateAmount = this.billingRateAmount,
    categoryGroup = this.categoryGroup,
    destId = this.destId,
    destUserToken = this.destUserToken,
    timestamp = this.timestamp ?: Date(),
    status = this.status ?: Transaction.Status.SUCCESS,
    destDisplayName = this.destDisplayName,
    destContactName = this.destContactName,
    errorMessage = this.errorMessage,
    errorCode = this.errorCode?.name,
    merchant = this.merchant,
    transStatus = this.transStatus,
    description = this.description,
    loyaltyPoints = this.loyaltyPoints,
    label = this.label,
    reminderCount = this.reminderCount
)
