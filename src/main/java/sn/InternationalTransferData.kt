package sn

import java.io.Serializable
import java.math.BigDecimal

/**
 * The amount step's outcome: the destination [country], what is sent and received, the rate
 * between the two currencies and the fee charged on top of [sendAmount].
 */
data class InternationalTransferData(
    val country: LocalCountry,
    val sendAmount: BigDecimal,
    val receiveAmount: BigDecimal,
    val rate: BigDecimal,
    val fee: BigDecimal,
    val feeType: TransferFeeType = TransferFeeType.FIXED,
) : Serializable
