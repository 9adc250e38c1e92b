package jn

import java.io.Serializable
import java.math.BigDecimal

/**
 * An amount that a limit does not let through: the [amount] asked for, the [limitAmount] it broke
 * and how much may still go ([remainingAmount]), all in [currencyCode], and which limit it was
 * ([type]). It travels as an intent extra to the limit error screen, which takes its picture,
 * texts and buttons from [type].
 */
data class AmountError(
    val amount: BigDecimal,
    val limitAmount: BigDecimal,
    val remainingAmount: BigDecimal,
    val currencyCode: String,
    val type: TransactionLimitType,
) : Serializable
