package pv

import java.util.Currency

/** Formats amounts and currencies for display. */
object AmountFormatter2 {

    /** The currency an amount is shown in when its own is unknown. */
    private const val DEFAULT_CURRENCY = "MYR"

    /** The display symbol of an ISO 4217 code, or null for a code that is not a currency. */
    fun getCurrencySymbol(currencyCode: String): String? = try {
        Currency.getInstance(currencyCode).getSymbol(java.util.Locale.US)
    } catch (e: IllegalArgumentException) {
        null
    }

    fun getDefaultCurrency(): String = DEFAULT_CURRENCY

    /** [amount] with thousands grouped and [decimals] places, rounded half up. */
    fun format(amount: java.math.BigDecimal, decimals: Int): String {
        val format = java.text.DecimalFormat("#,##0" + (if (decimals > 0) "." + "0".repeat(decimals) else ""),
            java.text.DecimalFormatSymbols(java.util.Locale.US))
        format.roundingMode = java.math.RoundingMode.HALF_UP
        return format.format(amount)
    }

    /** [amount] with thousands grouped and as many places as it has, at most two (points: 1,250 or 12.5). */
    fun format(amount: java.math.BigDecimal): String =
        format(amount, amount.stripTrailingZeros().scale().coerceIn(0, 2))

    /** [amount] as [format] of its exact decimal value. */
    fun format(amount: Double): String = format(java.math.BigDecimal.valueOf(amount))

    /** The currency code as shown beside amounts; the default currency when there is none. */
    fun formatCurrency(currencyCode: String?): String =
        currencyCode?.takeIf { it.isNotBlank() }?.uppercase(java.util.Locale.ROOT) ?: DEFAULT_CURRENCY

    /** [amount] with two decimals and thousands separators ("1,234.50"). */
    fun formatAmount(amount: java.math.BigDecimal): String = format(amount, 2)

    /** [amount] with [decimals] decimals, thousands separated when [grouping]. */
    fun formatAmount(amount: java.math.BigDecimal, decimals: Int, grouping: Boolean): String =
        if (grouping) format(amount, decimals) else amount.setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString()

    /** [amount] with [decimals] decimals and thousands separators. */
    fun formatDecimal(amount: java.math.BigDecimal, decimals: Int): String = format(amount, decimals)

    /** The symbol of the app's currency (its code where the platform knows no symbol). */
    fun currencySymbol(): String {
        val code = config.CurrencyConfig.defaultCurrency()
        return getCurrencySymbol(code) ?: code
    }
}
