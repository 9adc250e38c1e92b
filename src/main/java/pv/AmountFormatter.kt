package pv

import java.math.BigDecimal
import java.math.RoundingMode

/** Formats money amounts for display. */
object AmountFormatter {

    /** A balance amount: two decimals, thousands separated ("1,234.50"), rounded half up. */
    fun getBalanceAmountString(amount: BigDecimal): String =
        formatCurrency(amount.setScale(2, RoundingMode.HALF_UP).toDouble(), 2)
}
