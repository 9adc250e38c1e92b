package pv

import android.content.Context
import android.view.View
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

/** [value] with thousands separators and exactly [decimals] decimals ("1,234.500"), rounded half up. */
fun formatCurrency(value: Double, decimals: Int): String {
    val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
    return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).apply {
        roundingMode = java.math.RoundingMode.HALF_UP
    }.format(value)
}

/** This amount for display: thousands separated, two decimals, rounded half up ("1,234.50"). */
fun Double.formatAmount(): String = formatCurrency(this, 2)

/** [date] in the phone's medium date style ("Dec 17, 2026" or "17 Dec 2026", by the user's locale). */
fun formatForDisplay(context: Context, date: Date): String =
    android.text.format.DateFormat.getMediumDateFormat(context).format(date)

/** Runs [action] on each tap of this view. */
fun View.setOnClick(action: () -> Unit) = setOnClickListener { action() }

/** The string [resId] in this view's context. */
fun View.resolveString(resId: Int): String = context.getString(resId)

/** [amount] with two decimals and grouping, as amounts are shown. */
fun formatAmount(amount: Number): String = formatCurrency(amount.toDouble(), 2)
