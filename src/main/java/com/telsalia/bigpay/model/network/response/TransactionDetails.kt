/*
 * Models the full detail of one transaction read from JSON, with fields for transfers, merchants,
 * cash pickup and bank recipients, most of them nullable. On top of the data it answers derived
 * questions: the display name, declined or reversed status, refund kind, currency symbol and
 * transaction type. It implements DestUserData, so a recipient name set through
 * updateDestDisplayName takes priority over destDisplayName. The toTransaction extension narrows
 * it to a Transaction and fills any gaps with defaults.
 */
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
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * equals, hashCode, toString and copy are built only from these constructor properties, so the
 * name held in destUserDisplayName is neither compared nor carried into a copy. Several properties
 * are var and can change after parsing.
 */
data class TransactionDetails(
    @SerializedName("note")
    val note: String?,
    @SerializedName("giphyMediaId")
    val giphyMediaId: String?,
    @SerializedName("image_key")
    var imageKey: String?,
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("transactionType")
    val transactionType: TransactionType?,
    @SerializedName("type")
    val type: TransactionType?,
    @SerializedName("transferType")
    val transferType: TransferType? = null,
    @SerializedName("pgSource")
    val pgSource: PaymentSource?,
    @SerializedName("amount")
    val amount: BigDecimal? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("totalAmount")
    val totalAmount: BigDecimal? = null,
    @SerializedName("totalCurrency")
    val totalCurrency: String? = null,
    @SerializedName("transactionRateAmount")
    val transactionRateAmount: BigDecimal?,
    @SerializedName("billingRateAmount")
    val billingRateAmount: BigDecimal? = null,
    @SerializedName("categoryGroup")
    var categoryGroup: TransactionCategoryGroup? = null,
    @SerializedName("destId")
    val destId: Long = 0,
    @SerializedName("destDisplayName")
    var destDisplayName: String? = null,
    @SerializedName("destUserToken")
    val destUserToken: String? = null,
    @SerializedName("destContactName")
    var destContactName: String? = null,
    @SerializedName("timestamp")
    val timestamp: Date? = null,
    @SerializedName("transferTimestamp")
    val transferTimestamp: Date? = null,
    @SerializedName("status")
    val status: Status? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("errorCode")
    val errorCode: TransactionErrorCodes? = null,
    @SerializedName("transStatus")
    val transStatus: StringStatus?,
    @SerializedName("merchant")
    val merchant: Merchant? = null,
    @SerializedName("loyaltyPoints")
    var loyaltyPoints: Int = 0,
    @SerializedName("nestedTransactions")
    var nestedTransactions: List<NestedTransaction>? = null,
    @SerializedName("tag")
    var tag: Tag?,
    @SerializedName("reminderCount")
    var reminderCount: Int = 0,
    @SerializedName("bankName")
    var bankName: String,
    @SerializedName("accountNumber")
    var accountNumber: String,
    @SerializedName("transactionId")
    var externalTransactionId: String?,
    @SerializedName("billingAmount")
    var billingAmount: BigDecimal? = null,
    @SerializedName("billingCurrency")
    var billingCurrency: String? = null,
    @SerializedName("transAmount")
    var transAmount: BigDecimal? = null,
    @SerializedName("transCurrency")
    var transCurrency: String? = null,
    @SerializedName("merchantName")
    val merchantName: String? = null,
    @SerializedName("billId")
    val splitBillId: String? = null,
    @SerializedName("label")
    var label: Label?,
    @SerializedName("transRefNum")
    val transRefNum: String? = null,
    @SerializedName("providerTxnRefNo")
    val providerTxnRefNo: String? = null,
    @SerializedName("bankBranchCode")
    val bankBranchCode: String? = null,
    @SerializedName("domesticCurrencyBasedRate")
    val domesticCurrencyBasedRate: Double? = null,
    @SerializedName("transferTimeType")
    val transferTimeType: TransferTimeType? = null,
    @SerializedName("recipientEmail")
    val recipientEmail: String? = null,
    @SerializedName("recipientAddress")
    val recipientAddress: String? = null,
    @SerializedName("recipientPhone")
    val recipientPhone: String? = null,
    @SerializedName("accountType")
    val accountType: AccountType = AccountType.UNSUPPORTED,
    @SerializedName("description")
    val description: String?,
    @SerializedName("origId")
    var origId: String?,
    @SerializedName("externalTxnKind")
    var externalTxnKind: ExternalTransactionKind?,
    @SerializedName("externalTxnKindId")
    var externalTxnKindId: String?,
    @SerializedName("corridorId")
    var corridorId: String?,
    @SerializedName("paymentType")
    var paymentType: LendingPaymentType?,
    @SerializedName("paymentId")
    var paymentId: String?,
    @SerializedName("proxyNumber")
    val proxyNumber: String? = null,
    @SerializedName("cashPickupLocation")
    val cashPickupLocation: String? = null,
    @SerializedName("cashPickupProvince")
    val cashPickupProvince: String? = null,
    @SerializedName("cashPickupRegency")
    val cashPickupRegency: String? = null,
    @SerializedName("cashPickupPayoutCode")
    val cashPickupPayoutCode: String? = null,
    @SerializedName("cashPickupPayoutPin")
    val cashPickupPayoutPin: String? = null,
    @SerializedName("cashPickupIdType")
    val cashPickupIdType: String? = null,
    @SerializedName("cashPickupIdNumber")
    val cashPickupIdNumber: String? = null,
    @SerializedName("bankAccountType")
    val bankAccountType: BankAccountInfo? = null,
    @SerializedName("recipientNationality")
    val recipientNationality: String? = null,
    @SerializedName("iban")
    val iban: String? = null,
    @SerializedName("externalImageUrl")
    val externalImageUrl: String? = null,
    @SerializedName("location")
    val location: Location? = null,
) : Serializable, DestUserData {

    // Name set through updateDestDisplayName; preferred over destDisplayName when present
    @Volatile
    private var destUserDisplayName: String? = null

    // Returns destId, which is 0 when the response had no destId, because a non-null Long is a
    // primitive long.
    override val destUserId get() = destId

    // Reads as an empty string rather than null when destUserToken is absent.
    override val userToken get() = destUserToken.orEmpty()

    // Writes only the volatile override and leaves the constructor's destDisplayName untouched.
    // The volatile write makes the new name visible to getDisplayName on other threads.
    override fun updateDestDisplayName(destDisplayName: String) {
        destUserDisplayName = destDisplayName
    }

    // Resolves in order: the override, then destDisplayName, then an empty string. With no
    // override and destDisplayName X the result is X, and with both null it is "".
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

    // Falls back to OTHER whenever externalTxnKind is null, so this never returns null.
    fun getExternalTransactionKind(): ExternalTransactionKind =
        externalTxnKind ?: ExternalTransactionKind.OTHER

    // Either status source is enough: DECLINED in status or in transStatus makes this true, even
    // when the other field is null or different.
    fun isDeclinedTransaction(): Boolean {
        return status == Status.DECLINED || transStatus == StringStatus.DECLINED
    }

    // The two enums spell the state differently, REVERTED for status and REVERSED for transStatus,
    // and either one matches.
    fun isReversedTransaction(): Boolean {
        return status == Status.REVERTED || transStatus == StringStatus.REVERSED
    }

    // True as soon as billId was present in the response, whatever its content.
    fun isSplitBillSent(): Boolean {
        return splitBillId != null
    }

    // Reads transactionType, not the type field that getTransType prefers. It needs both the
    // REFUND_DOMESTIC group and a REMITTANCE type.
    fun isDomesticTransactionRefund(): Boolean {
        return categoryGroup == TransactionCategoryGroup.REFUND_DOMESTIC &&
            transactionType == TransactionType.REMITTANCE
    }

    // Same rule as the domestic check, but with the REFUND_INTERNATIONAL group.
    fun isInternationalTransactionRefund(): Boolean {
        return categoryGroup == TransactionCategoryGroup.REFUND_INTERNATIONAL &&
            transactionType == TransactionType.REMITTANCE
    }

    // Reads totalCurrency, not transCurrency. A null gives an empty string; otherwise it returns
    // the AmountFormatter2 symbol, or its default currency when no symbol is found.
    fun getFormattedTransCurrency(): String {
        return when {
            // totalCurrency is a val, so after this null check Kotlin smart-casts it to String for
            // the symbol lookup.
            totalCurrency == null -> ""
            else -> AmountFormatter2.getCurrencySymbol(totalCurrency) ?: AmountFormatter2.getDefaultCurrency()
        }
    }

    // Compares corridorId by equality with the codes of the ID_CASHPICKUP and PH_CASHPICKUP
    // corridors; any other value gives false.
    fun isCashPickup(): Boolean =
        corridorId == CashPickupCorridor.ID_CASHPICKUP.code ||
            corridorId == CashPickupCorridor.PH_CASHPICKUP.code

    // Only InsuranceSenangMicrosite carries a JSON name. OTHER has none and serves as the fallback
    // in getExternalTransactionKind.
    enum class ExternalTransactionKind {
        @SerializedName("InsuranceSenangMicrosite")
        InsuranceSenangMicrosite,
        OTHER
    }

    // Prefers type, then transactionType, and throws IllegalStateException through error when both
    // are null, so call it only when one is known. toTransaction fills both Transaction type
    // fields from transactionType alone.
    fun getTransType(): TransactionType {
        return type ?: (transactionType ?: error("Transaction type should not be null"))
    }

    // Holds a location whose fields are all non-null in Kotlin. It implements Serializable like
    // the enclosing class.
    data class Location(
        @SerializedName("locationId")
        val locationId: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("state")
        val state: String,
        @SerializedName("postalCode")
        val postalCode: String,
        @SerializedName("street")
        val street: String,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("address")
        val address: String
    ) : Serializable

    // Each tag carries a one-letter code that is both its JSON value and its toString.
    enum class Tag(private val shortName: String) {
        @SerializedName("P")
        PERSONAL("P"),

        @SerializedName("B")
        BUSINESS("B");

        /**
         * Returns P or B rather than the constant name, so string templates print the code, while
         * name and valueOf still use PERSONAL and BUSINESS.
         */
        override fun toString(): String = shortName

        companion object {
            @JvmStatic
            fun fromString(text: String): Tag? {
                // Returns the first constant whose short code passes m_2.u against text, or null
                // from find when none does.
                return values().find { m_2.u(it.shortName, text, true) }
            }
        }
    }

    // No JSON names are given, so the response must carry these exact constant names.
    // toTransaction passes the chosen name on as a plain string.
    enum class TransactionErrorCodes {
        CONTACT_SUPPORT_ERROR,
        GENERAL_ERROR
    }

    // These are likewise matched by constant name, MANUAL or AUTO_PAY.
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
