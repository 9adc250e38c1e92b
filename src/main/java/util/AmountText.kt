package util

import java.math.BigDecimal
import java.math.RoundingMode

/** The number rounded half up to [decimals] places. */
fun BigDecimal.roundToDecimals(decimals: Int): BigDecimal = setScale(decimals, RoundingMode.HALF_UP)

/** The number written with exactly [decimals] places ("3.1000"). */
fun BigDecimal.formatWithDecimals(decimals: Int): String = setScale(decimals, RoundingMode.HALF_UP).toPlainString()

/** The amount as balances show it: grouped, two decimals ("1,234.50"). */
fun BigDecimal.toBalanceAmount(): String = pv.AmountFormatter.format(this)

/**
 * The amount as an amount field keeps it while typing: no grouping, at most two decimals, and
 * nothing for zero ("12.5", "12", "").
 */
fun Double.toInputAmount(): String {
    if (this <= 0.0) return ""
    return BigDecimal.valueOf(this).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}
