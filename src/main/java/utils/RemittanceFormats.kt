package utils

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import analytics.ButtonLabel
import pv.ButtonBinder
import pv.KeyboardUtils
import pv.setOnSingleClickListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The day and time of a transaction ("7 Mar 2026, 3:05 PM"); "" when there is none. */
fun formatDateTime(date: Date?): String =
    date?.let { SimpleDateFormat("d MMM yyyy, h:mm a", Locale.ENGLISH).format(it) } ?: ""

/** The amount balance figures show: grouped, two decimals. */
fun formatAmount(amount: BigDecimal): String = pv.AmountFormatter.format(amount)

/** The figure a receipt shows after the currency symbol: grouped, two decimals. */
fun BigDecimal.formatMoney(): String = pv.AmountFormatter.format(this)

/** The figure written with exactly [scale] decimals. */
fun BigDecimal.toScaledString(scale: Int): String = setScale(scale, RoundingMode.HALF_UP).toPlainString()

/** The English name of the nationality's country, from its ISO code; the code itself when unknown. */
fun formatNationality(countryCode: String): String = pv.countryName(countryCode)

/** When the transfer arrives: its day and time ("Thu 7 Mar, 3:05 PM"). */
fun formatTransferTime(date: Date): String = SimpleDateFormat("EEE d MMM, h:mm a", Locale.ENGLISH).format(date)

/** The amount as an amount field takes it: two decimals, no grouping ("1234.50"). */
fun Double.toAmountString(): String = BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toPlainString()

/** The amount as an amount field takes it: two decimals, no grouping ("1234.50"). */
fun BigDecimal.toAmountString(): String = setScale(2, RoundingMode.HALF_UP).toPlainString()

/** The amount as limit messages and amount fields show it: two decimals, no grouping. */
fun BigDecimal.toDisplayAmount(): String = setScale(2, RoundingMode.HALF_UP).toPlainString()

/** Makes the field take a money amount: digits with a decimal point. */
fun EditText.setupAmountInput() {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
}

/** Runs [action] on a tap, tracked under [label] when given (a later call replaces the action). */
fun View.setButtonLabel(label: ButtonLabel? = null, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** A tap listener that takes one tap at a time (see pv.setOnSingleClickListener). */
fun View.setOnSafeClickListener(label: ButtonLabel? = null, action: () -> Unit) =
    setOnSingleClickListener(label) { action() }
