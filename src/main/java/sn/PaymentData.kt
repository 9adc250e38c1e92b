package sn

import java.io.Serializable
import java.math.BigDecimal

/**
 * A remittance as the user builds it up step by step: the amount step's [internationalTransfer],
 * then the recipient and the payout details. A local transfer has no international transfer and
 * carries its own [payAmount] and [receiveAmount].
 */
data class PaymentData(
    val internationalTransfer: InternationalTransferData? = null,
    val recipient: Recipient? = null,
    val bankName: String? = null,
    val accountNumber: String? = null,
    val email: String? = null,
    val mobileNumber: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val payAmount: BigDecimal = BigDecimal.ZERO,
    val receiveAmount: BigDecimal = BigDecimal.ZERO,
    val bankId: String? = null,
    val branchCode: String? = null,
    val relationship: ChooserItem? = null,
    val transferPurpose: ChooserItem? = null,
    val fundsSource: ChooserItem? = null,
    val nationality: ChooserItem? = null,
    val pickupLocation: ChooserItem? = null,
    val pickupProvince: ChooserItem? = null,
    val pickupRegion: ChooserItem? = null,
    val idType: ChooserItem? = null,
    val idNumber: String? = null,
    val address: String? = null,
    val dateOfBirth: String? = null,
    val saveRecipient: Boolean = false,
) : Serializable {
    fun internationalTransfer() = internationalTransfer
    fun firstName() = firstName
    fun lastName() = lastName
    fun payAmount() = payAmount
    fun receiveAmount() = receiveAmount
    fun bankName() = bankName
    fun accountNumber() = accountNumber
    fun email() = email
    fun mobileNumber() = mobileNumber
    fun pickupLocation() = pickupLocation
    fun pickupProvince() = pickupProvince
    fun pickupRegion() = pickupRegion
    fun idType() = idType
    fun idNumber() = idNumber
}
