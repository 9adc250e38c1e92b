/*
 * Holds one transaction as read from a network response, with each JSON key bound to a field by
 * Gson's SerializedName and nested enums for the coded values. The server fields are fixed at
 * construction, except the few declared var. The display name set on the client is kept in a
 * separate body property, and getDisplayName prefers it over the server value. Derived getters and
 * predicates combine the type, direction, label, status and category fields, and
 * toTransactionActivity repackages the record as a TransactionActivity. The hand-written equals
 * and hashCode cover the constructor properties only, so the two body properties never affect
 * equality.
 */
package com.telsalia.bigpay.model.network.response

import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemData
import com.telsalia.bigpay.model.network.models.recentactivity.DestUserData
import `in`.FeatureFlags
import `in`.TransactionItem
import sn.BankAccountInfo
import java.io.Serializable
import java.math.BigDecimal
import java.time.Instant
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Class to represent a transaction object.
 */
data class Transaction (
        @field:SerializedName("id") val id: Long,
        @field:SerializedName("origId") override val origId: String?,
        @field:SerializedName("billId") override val billId: String?,
    @field:SerializedName("transactionType") override val transactionType: TransactionType?,
        @field:SerializedName("type") override var type: TransactionType?,
    @field:SerializedName("transferType") override val transferType: TransferType,
        @field:SerializedName("pgSource") override val pgSource: PaymentSource?,
        @field:SerializedName("amount") override val amount: BigDecimal?,
        @field:SerializedName("currency") override val currency: String?,
        @field:SerializedName("billingAmount") override val billingAmount: BigDecimal,
        @field:SerializedName("billingCurrency") override val billingCurrency: String,
        @field:SerializedName("transAmount") override val transAmount: BigDecimal,
        @field:SerializedName("transCurrency") override val transCurrency: String,
    @field:SerializedName("totalAmount") override val totalAmount: BigDecimal,
    @field:SerializedName("totalCurrency") override var totalCurrency: String,

    @field:SerializedName("transactionRateAmount") override var transactionRateAmount: BigDecimal?,
        @field:SerializedName("billingRateAmount") override var billingRateAmount: BigDecimal?,
        @field:SerializedName("categoryGroup") override val categoryGroup: TransactionCategoryGroup?,
        @field:SerializedName("destId") override var destId: Long,
        @field:SerializedName("destUserToken") override val destUserToken: String?,
        @field:SerializedName("timestamp") override val timestamp: Date,
        @field:SerializedName("status") override val status: Status,
        @field:SerializedName("destDisplayName") override val destDisplayName: String?,
    @field:SerializedName("destContactName") override val destContactName: String? = null,
        @field:SerializedName("errorMessage") override val errorMessage: String?,
        @field:SerializedName("errorCode") override val errorCode: String?,
        @field:SerializedName("merchant") override val merchant: Merchant?,
        @field:SerializedName("transStatus") override var transStatus: StringStatus?,
        @field:SerializedName("description") override val description: String?,
        @field:SerializedName("loyaltyPoints") override val loyaltyPoints: Int?,
        @field:SerializedName("label") override var label: Transaction.Label?,
        @field:SerializedName("reminderCount") override var reminderCount: Int,
        @field:SerializedName("transRefNum") val transRefNum: String? = null,
        @field:SerializedName("lendingTransactionType") override val lendingTransactionType: LendingTransactionType? = null,
        @field:SerializedName("destIconId") override val destIconId: String? = null,
        @field:SerializedName("bankAccountType") val bankAccountType: BankAccountInfo? = null,
        @field:SerializedName("recipientNationality") val recipientNationality: String? = null,
        @field:SerializedName("recipientPhone") val recipientPhone: String? = null,
        @field:SerializedName("version") val version: Int? = null,
        @field:SerializedName("externalImageUrl") override val externalImageUrl: String? = null,
        @field:SerializedName("actionId") val actionId: String? = null,
        @field:SerializedName("details") val details: EndpointUrl? = null,
        @field:SerializedName("categoryDetails") override val categoryDetails: CategoryDetails? = null
) : ActivityItemData, DestUserData, Serializable, TransactionItem {

    // Written only through updateDestDisplayName. The Volatile marker makes a value written on one
    // thread visible to getDisplayName on another. Because it is a body property, copy() does not
    // carry it over and equals/hashCode ignore it.
    @Volatile var destUserDisplayName: String? = null
    // Declared outside the constructor, so copy() drops it and it plays no part in equals or
    // hashCode.
    var topUpNote: String? = null
    /**
     * Get display name. destUserDisplayName, when set, takes precedence over destDisplayName.
     */
    override fun getDisplayName() = destUserDisplayName ?: destDisplayName ?: ""

    /** The transaction currency as shown next to an amount: its symbol ("RM", "S$"), or the code when it has none. */
    val formattedTransCurrency: String
        get() = pv.AmountFormatter2.getCurrencySymbol(transCurrency) ?: transCurrency

    // Maps the interface's date onto the server timestamp without converting it.
    override val date: Date get() = timestamp

    // Exposes destUserToken under the interface name, and is null whenever the token is null.
    override val userToken: String? get() = destUserToken

    // Reads destId at each call, so it follows any later write to that var.
    override val destUserId: Long get() = destId

    // The feature flag is tested first, so the label is not consulted while the flag is off. Only
    // an incoming (CREDIT) transfer labelled P2PGIF qualifies, and P2PGIFSHOWN does not.
    val isUnshownP2pTransactionWithGif: Boolean get() = FeatureFlags.isEnabled("P2P_GIF") &&
                label == Label.P2PGIF &&
                TransferType.CREDIT == transferType

    /**
     * Define possible Transaction types.
     */
    enum class TransactionType(val shortName: String) {
        /**
         * Each SerializedName matches its shortName, which lets JSON and fromString accept the same
         * codes; change both together.
         */
        @SerializedName("T") TOP_UP("T"),
        @SerializedName("P") P2P("P"),
        @SerializedName("R") REVERT("R"),
        @SerializedName("E") EXTERNAL("E"),
        @SerializedName("TR") REFUND("TR"),
        /**
         * REFUND is coded "TR" and REFERRAL is coded "REF", so fromString("ref") returns REFERRAL,
         * not REFUND.
         */
        @SerializedName("REF") REFERRAL("REF"),
        @SerializedName("SPLIT_BILL") SPLIT_BILL("SPLIT_BILL"),
        @SerializedName("REM") REMITTANCE("REM"),
        @SerializedName("LN") LOAN("LN"),
        @SerializedName("BP") BILL_PAYMENT("BP"),
        @SerializedName("TTF") TOPUP_FEE("TTF");

        /**
         * JvmStatic lets Java callers write TransactionType.fromString(...) without going through
         * Companion.
         */
        companion object {
            @JvmStatic
            fun fromString(text: String): TransactionType? {
                // Does a case-insensitive linear search over shortName and returns null when
                // nothing matches. For example, "p" gives P2P, "sPlit_bill" gives SPLIT_BILL, and
                // "X" gives null.
                return values().find { it.shortName.equals(text, ignoreCase = true) }
            }
        }
    }

    /**
     * Define possible Transfer types.
     */
    enum class TransferType(val shortName: String) {
        /**
         * Direction of the money. Several predicates below treat only CREDIT (incoming) transfers
         * as unrevealed gifts.
         */
        @SerializedName("D") DEBIT("D"),
        @SerializedName("C") CREDIT("C");

        companion object {
            @JvmStatic
            fun fromString(text: String): TransferType? {
                // Case-insensitive: "c" gives CREDIT. Any string other than "d" or "c" in any case
                // gives null.
                return values().find { it.shortName.equals(text, ignoreCase = true) }
            }
        }
    }

    /**
     * where the payment comes from (card/bank)
     */
    enum class PaymentSource(private val shortName: String) {
        @SerializedName("CARD") CARD("CARD"),
        /**
         * The code and the constant differ here, so fromString("fpx") returns BANK and
         * fromString("BANK") returns null.
         */
        @SerializedName("FPX") BANK("FPX"),
        @SerializedName("CASH") CASH("CASH"),
        @SerializedName("CARD_AUTO") CARD_AUTO("CARD_AUTO");

        companion object {
            @JvmStatic
            fun fromString(text: String): PaymentSource? {
                // Matches the codes in the SerializedName annotations, ignoring case: "card_auto"
                // gives CARD_AUTO.
                return values().find { it.shortName.equals(text, ignoreCase = true) }
            }
        }
    }

    /**
     * Transaction status.
     */
    enum class Status(val shortName: String) {
        @SerializedName("S") SUCCESS("S"),
        @SerializedName("F") FAIL("F"),
        /**
         * The only Status value that isReversedTransaction accepts.
         */
        @SerializedName("R") REVERTED("R"),
        /**
         * The only Status value that isDeclinedTransaction accepts. REQUEST_DECLINED below does
         * not count as declined there.
         */
        @SerializedName("D") DECLINED("D"),
        @SerializedName("PENDING") REQUEST_PENDING("PENDING"),
        /**
         * REQUEST_PENDING and REQUEST_PENDING_BILL are told apart only by "PENDING" versus "P", so
         * fromString("p") returns REQUEST_PENDING_BILL.
         */
        @SerializedName("P") REQUEST_PENDING_BILL("P"),
        @SerializedName("DECLINED") REQUEST_DECLINED("DECLINED"),
        /**
         * JSON fills this from "RF", while fromString matches the shortName "REFUND".
         * fromString("RF") therefore returns null, and fromString("refund") returns REFUND.
         */
        @SerializedName("RF") REFUND("REFUND"),
        @SerializedName("CT_SUCCESS") DUITNOW_SUCCESS("CT_SUCCESS"),
        @SerializedName("CT_ACCEPTED") DUITNOW_ACCEPTED("CT_ACCEPTED"),
        @SerializedName("AE_SUCCESS") AE_SUCCESS("AE_SUCCESS");

        companion object {
            @JvmStatic
            fun fromString(text: String): Status? {
                // Compares against shortName, not the JSON name, ignoring case. For example, "d"
                // gives DECLINED, "declined" gives REQUEST_DECLINED, and "ct_success" gives
                // DUITNOW_SUCCESS.
                return values().find { it.shortName.equals(text, ignoreCase = true) }
            }
        }
    }

    /**
     * Transaction status.
     */
    enum class StringStatus(private val shortName: String) {
        @SerializedName("Approved") APPROVED("Approved"),
        @SerializedName("Reversed") REVERSED("Reversed"),
        /**
         * Kept apart from REVERSED. isReversedTransaction checks only REVERSED, so this value and
         * FEE_REVERSED do not make a transaction count as reversed.
         */
        @SerializedName("Transaction Reversed") TRANSACTION_REVERSED("Transaction Reversed"),
        @SerializedName("Released") RELEASED("Released"),
        @SerializedName("Declined") DECLINED("Declined"),
        @SerializedName("Pending") PENDING("Pending"),
        @SerializedName("Settled") SETTLED("Settled"),
        @SerializedName("Delivered") DELIVERED("Delivered"),
        @SerializedName("Fee Reversed") FEE_REVERSED("Fee Reversed"),
        @SerializedName("Authorized") AUTHORIZED("Authorized"),
        @SerializedName("Refund") REFUND("Refund"),
        @SerializedName("Refunded") REFUNDED("Refunded"),
        @SerializedName("Dispute Closed") DISPUTE_CLOSED("Dispute Closed"),
        @SerializedName("Unclaimed") UNCLAIMED("Unclaimed"),
        @SerializedName("Claimed") CLAIMED("Claimed"),
        @SerializedName("Cancelled") CANCELLED("Cancelled"),
        @SerializedName("Ready for Pickup") READY_FOR_PICKUP("Ready for Pickup"),
        @SerializedName("Collected") COLLECTED("Collected");

        /**
         * Returns the wire text, so string templates show "Dispute Closed" rather than
         * DISPUTE_CLOSED.
         */
        override fun toString(): String {
            return shortName
        }

        companion object {
            /**
             * Unlike the other enums' fromString, this one has no JvmStatic, so Java callers reach
             * it through StringStatus.Companion. The match is on the whole string, ignoring case:
             * "reversed" gives REVERSED, never TRANSACTION_REVERSED.
             */
            fun fromString(text: String): StringStatus? {
                return values().find { it.shortName.equals(text, ignoreCase = true) }
            }
        }
    }

    /**
     * Define possible transaction label.
     */
    enum class Label {
        /**
         * Labels have no shortName or fromString, so they are set only from JSON or in code. Each
         * JSON name equals the constant's name.
         */
        @SerializedName("CNY2018") CNY2018,
        @SerializedName("CNY2019") CNY2019,
        @SerializedName("CNY2019SHOWN") CNY2019SHOWN,
        @SerializedName("CNY2020") CNY2020,
        @SerializedName("CNY2020SHOWN") CNY2020SHOWN,
        @SerializedName("DuitRaya2018") DuitRaya2018,
        @SerializedName("DuitRaya2019") DuitRaya2019,
        @SerializedName("DuitRaya2019SHOWN") DuitRaya2019SHOWN,
        /**
         * Marks an incoming P2P gift that has not yet been shown. isUnshownP2pTransactionWithGif
         * accepts only this label, not the SHOWN one after it.
         */
        @SerializedName("P2PGIF") P2PGIF,
        @SerializedName("P2PGIFSHOWN") P2PGIFSHOWN
    }

    /**
     * Define possible Transaction Category Group types.
     */
    enum class TransactionCategoryGroup {
        @SerializedName("REM_DOMESTIC") REM_DOMESTIC,
        @SerializedName("REM_INTERNATIONAL") REM_INTERNATIONAL,
        /**
         * The refund predicates below use this value and REFUND_INTERNATIONAL, each paired with a
         * REMITTANCE transactionType.
         */
        @SerializedName("REFUND_DOMESTIC") REFUND_DOMESTIC,
        @SerializedName("REFUND_INTERNATIONAL") REFUND_INTERNATIONAL,
        @SerializedName("P2P_IN") P2P_IN,
        @SerializedName("P2P_OUT") P2P_OUT,
        @SerializedName("TOPUP") TOPUP,
        @SerializedName("BILL_PAYMENT") BILL_PAYMENT,
        @SerializedName("LENDING") LENDING,
        @SerializedName("GOVERNMENT_SERVICES") GOVERNMENT_SERVICES,
        @SerializedName("FUEL_PETROL") FUEL_PETROL,
        @SerializedName("RETAIL") RETAIL,
        @SerializedName("FOOD_AND_BEVERAGE") FOOD_AND_BEVERAGE,
        @SerializedName("UTILITIES") UTILITIES,
        @SerializedName("HEALTH_AND_BEAUTY") HEALTH_AND_BEAUTY,
        @SerializedName("PROFESSIONAL_SERVICES") PROFESSIONAL_SERVICES,
        @SerializedName("FINANCIAL_SERVICES") FINANCIAL_SERVICES,
        @SerializedName("TRANSPORTATION") TRANSPORTATION,
        @SerializedName("ACCOMMODATION_AND_HOTEL") ACCOMMODATION_AND_HOTEL,
        @SerializedName("ENTERTAINMENT") ENTERTAINMENT,
        @SerializedName("MAIL_AND_TELEPHONE_ORDER") MAIL_AND_TELEPHONE_ORDER,
        @SerializedName("REFUND") REFUND,
        @SerializedName("REWIND_KPKT") REWIND_KPKT,
        @SerializedName("REWIND_FACTORING") REWIND_FACTORING;

        /**
         * True for exactly the two REWIND values, and false for every other group, including
         * REFUND.
         */
        val isRewind: Boolean
            get() = this == REWIND_KPKT || this == REWIND_FACTORING
    }

    // Leaves the server's destDisplayName untouched and stores the override, which getDisplayName
    // then returns first. With destDisplayName "A" and an update to "B", getDisplayName gives "B".
    // If neither is set, it gives "".
    override fun updateDestDisplayName(destDisplayName: String) {
        this.destUserDisplayName = destDisplayName
    }

    /**
     * Function to check if transaction is a duitRaya transaction.
     */
    fun isDuitRayaTransaction(): Boolean {
        // True when the label is either of the two DuitRaya labels compared here, whatever the
        // type or direction. The unrevealed check only narrows the first of those labels to
        // incoming P2P.
        return isUnrevealedDuitRayaTransaction() || label == Label.DuitRaya2019 || label == Label.DuitRaya2019SHOWN
    }
    /**
     * Function to check if transaction is an unrevealed duitRaya transaction.
     */
    fun isUnrevealedDuitRayaTransaction(): Boolean {
        // Reads the raw transactionType field, not transType. A transaction whose P2P type arrived
        // only in type therefore returns false here.
        return label == Label.DuitRaya2019 &&
                transactionType == TransactionType.P2P &&
                TransferType.CREDIT == transferType
    }
    /**
     * Function to check if transaction is a CNY transaction.
     */
    fun isCNYTransaction(): Boolean {
        // Same pattern as isDuitRayaTransaction, using the two CNY labels compared on this line.
        // Other CNY labels in the enum return false.
        return isUnrevealedCNYTransaction() || label == Label.CNY2020 || label == Label.CNY2020SHOWN
    }
    /**
     * Function to check if transaction is an unrevealed CNY transaction.
     */
    fun isUnrevealedCNYTransaction(): Boolean {
        // Requires the not-yet-shown CNY label, a P2P transactionType and a CREDIT transfer. The
        // SHOWN label fails the first test.
        return label == Label.CNY2020 &&
                transactionType == TransactionType.P2P &&
                TransferType.CREDIT == transferType
    }

    // Both conditions must hold. A REFUND_INTERNATIONAL category with a REFUND (TR)
    // transactionType returns false.
    fun isInternationalTransactionRefund() = categoryGroup ==
            TransactionCategoryGroup.REFUND_INTERNATIONAL && transactionType == TransactionType.REMITTANCE

    // Like the international check, this uses the raw transactionType, so the type field has no
    // effect here.
    fun isDomesticTransactionRefund() = categoryGroup == TransactionCategoryGroup.REFUND_DOMESTIC &&
            transactionType == TransactionType.REMITTANCE

    // Either source is enough: a DECLINED status, or a transStatus of "Declined". A null
    // transStatus leaves the result to status alone.
    val isDeclinedTransaction get() = status == Status.DECLINED || transStatus == StringStatus.DECLINED
    // REVERTED ("R") status or a "Reversed" transStatus. "Transaction Reversed" and "Fee Reversed"
    // do not count.
    val isReversedTransaction get() = status == Status.REVERTED || transStatus == StringStatus.REVERSED
    /** The name the transaction screens and views read [transType] under. */
    val typeFromTransaction: TransactionType get() = transType

    /** The merchant's category group; null for transactions without a merchant. */
    val merchantCategoryGroup: MerchantCategoryGroup? get() = merchant?.categoryGroup

    // type wins over transactionType. With type REFUND and transactionType P2P, the result is
    // REFUND; with type null, it is P2P; with both null, it throws. Callers of typeFromTransaction
    // inherit that exception.
    val transType : TransactionType get() {
        return when {
            type != null -> type!!
            // Reached only when type is null. The closing !! cannot fail, because each branch
            // either yields a value or throws.
            transactionType != null -> transactionType
            else -> throw IllegalStateException("Transaction type should not be null")
        }!!
    }

    /**
     * Builds a TransactionActivity, or null when there are neither details nor a transaction type.
     */
    fun toTransactionActivity(): TransactionActivity? {
        // Returns null only when both are missing. A transaction with details but no
        // transactionType still converts.
        if (details == null && transactionType == null) return null
        // With details, the id is actionId, or "" if that is null. Without details, it is the
        // numeric id as text, so id 42 gives "42".
        val activityId = if (details != null) actionId ?: "" else id.toString()
        // The arguments are positional, so their order must follow TransactionActivity's
        // constructor. The timestamp is passed as ISO-8601 UTC text built from its epoch
        // milliseconds. transactionType is passed raw, so a null value here never throws as
        // transType would.
        return TransactionActivity(
                activityId, "", "", destDisplayName ?: "", Instant.ofEpochMilli(timestamp.time).toString(),
                transferType, totalAmount, totalCurrency, false, details, transactionType, categoryDetails,
                categoryGroup, transStatus, status
        )
    }

    // Compares every constructor property, one by one, in declaration order. destUserDisplayName
    // and topUpNote are left out, so renaming through updateDestDisplayName keeps two transactions
    // equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Transaction) return false

        if (id != other.id) return false
        if (origId != other.origId) return false
        if (billId != other.billId) return false
        if (transactionType != other.transactionType) return false
        if (type != other.type) return false
        if (transferType != other.transferType) return false
        if (pgSource != other.pgSource) return false
        // BigDecimal equality includes scale, so amounts 1.0 and 1.00 make two transactions
        // unequal. The same holds for every amount and rate below.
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
        // Date equality compares epoch milliseconds, so the same instant in two Date objects
        // counts as equal.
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
        if (transRefNum != other.transRefNum) return false
        if (lendingTransactionType != other.lendingTransactionType) return false
        if (destIconId != other.destIconId) return false
        if (bankAccountType !== other.bankAccountType) return false
        if (recipientNationality != other.recipientNationality) return false
        if (recipientPhone != other.recipientPhone) return false
        if (version != other.version) return false
        if (externalImageUrl != other.externalImageUrl) return false
        if (actionId != other.actionId) return false
        if (details != other.details) return false
        if (categoryDetails != other.categoryDetails) return false

        return true
    }

    // Must stay in step with equals: any property added to or removed from one needs the same
    // change in the other.
    override fun hashCode(): Int {
        // Seeds with the Long hash of id, which is 5 for id 5.
        var result = id.hashCode()
        // Each step multiplies by 31 and adds the next hash, with null counting as 0. With id 5
        // and origId null, this gives 155, and a null billId then gives 4805.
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
        result = 31 * result + totalCurrency.hashCode()
        result = 31 * result + (transactionRateAmount?.hashCode() ?: 0)
        result = 31 * result + (billingRateAmount?.hashCode() ?: 0)
        result = 31 * result + (categoryGroup?.hashCode() ?: 0)
        result = 31 * result + destId.hashCode()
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
        result = 31 * result + (loyaltyPoints?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + reminderCount.hashCode()
        result = 31 * result + (transRefNum?.hashCode() ?: 0)
        result = 31 * result + (lendingTransactionType?.hashCode() ?: 0)
        result = 31 * result + (destIconId?.hashCode() ?: 0)
        result = 31 * result + (bankAccountType?.hashCode() ?: 0)
        result = 31 * result + (recipientNationality?.hashCode() ?: 0)
        result = 31 * result + (recipientPhone?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (externalImageUrl?.hashCode() ?: 0)
        result = 31 * result + (actionId?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (categoryDetails?.hashCode() ?: 0)
        // Overflow wraps silently in Int arithmetic, which is expected for a hash. Only
        // consistency with equals matters.
        return result
    }
}
