package pv

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Amounts as the user types and reads them: at most two decimals, no trailing zeros and no
 * grouping, so the text reads back as the same number ("12", "12.5", "1234.56").
 */
object AmountFormatter {

    @JvmStatic
    fun format(amount: Double): String =
        BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** [format] for an amount held as a BigDecimal. */
    @JvmStatic
    fun format(amount: BigDecimal): String =
        amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** A balance amount: two decimals, thousands separated ("1,234.50"), rounded half up. */
    fun getBalanceAmountString(amount: BigDecimal): String =
        formatCurrency(amount.setScale(2, RoundingMode.HALF_UP).toDouble(), 2)
}
