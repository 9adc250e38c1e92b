package jn

import java.io.Serializable
import java.math.BigDecimal

/**
 * An amount that a transfer limit does not let through: the [amount] asked for, the [limitAmount]
 * it broke and how much may still go ([remainingAmount]), all in [currencyCode].
 */
data class AmountError(
    val amount: BigDecimal,
    val limitAmount: BigDecimal,
    val remainingAmount: BigDecimal,
    val currencyCode: String,
) : Serializable
