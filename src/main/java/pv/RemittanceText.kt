package pv

import android.content.Context
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.View
import analytics.ButtonLabel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale

/** The amount with thousands separators and two decimals ("1,234.50"). */
fun BigDecimal.formatAmount(): String = AmountFormatter.format(this)

/** The amount with two decimals and no grouping ("1234.50"), as amount fields take it. */
fun BigDecimal.formatDecimal(): String = setScale(2, RoundingMode.HALF_UP).toPlainString()

/** The amount rounded half up to [scale] decimals. */
fun BigDecimal.roundTo(scale: Int): BigDecimal = setScale(scale, RoundingMode.HALF_UP)

/** The number written with exactly [scale] decimals ("3.1000"). */
fun BigDecimal.formatScaled(scale: Int): String = setScale(scale, RoundingMode.HALF_UP).toPlainString()

/** The amount as a money figure, grouped with two decimals. */
fun BigDecimal.toAmountText(): String = AmountFormatter.format(this)

/** The day as the phone's settings write a date ("7 Mar 2026" or "3/7/2026"). */
fun formatDate(context: Context, date: Date?): String =
    date?.let { DateFormat.getMediumDateFormat(context).format(it) } ?: ""

/** The international dial code of [countryCode] with its plus ("+60"); "" for an unknown country. */
fun countryDialCode(countryCode: String): String {
    val code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode.uppercase(Locale.ROOT))
    return if (code == 0) "" else "+$code"
}

/** The English name of the country with ISO code [countryCode]; the code itself when unknown. */
fun countryName(countryCode: String): String =
    Locale("", countryCode.uppercase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH).ifEmpty { countryCode }

/**
 * A click listener that ignores taps coming within [SINGLE_TAP_INTERVAL_MS] of the last one it
 * took, so a double tap does not send a form twice; the tap is tracked under [label] when given.
 */
fun View.setOnSingleClickListener(label: ButtonLabel? = null, action: (View) -> Unit) {
    var lastClick = 0L
    ButtonBinder.bind(this, label) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= SINGLE_TAP_INTERVAL_MS) {
            lastClick = now
            action(this)
        }
    }
}

/** The shortest time between two taps that [setOnSingleClickListener] both take. */
private const val SINGLE_TAP_INTERVAL_MS = 500L
