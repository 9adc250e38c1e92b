package jn

import java.io.Serializable
import java.math.BigDecimal

/**
 * A payment refused because it passes a limit: which limit ([type]), the [amount] that was asked
 * for and the limit's own [limitAmount]. It travels as an intent extra to the limit error screen,
 * which takes its picture, texts and buttons from [type].
 */
data class AmountError(
    val type: TransactionLimitType,
    val amount: BigDecimal,
    val limitAmount: BigDecimal
) : Serializable
