package sn

import java.io.Serializable

/**
 * A remittance as the user builds it up step by step: the amount step's [internationalTransfer],
 * then the recipient and the payout details.
 */
data class PaymentData(
    val internationalTransfer: InternationalTransferData? = null,
    val recipient: Recipient? = null,
    val bankName: String? = null,
    val accountNumber: String? = null,
    val email: String? = null,
    val mobileNumber: String? = null,
) : Serializable
