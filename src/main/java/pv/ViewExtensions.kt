package pv

import android.os.SystemClock
import android.view.View
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Makes this view visible. */
fun View.makeVisible() = showView()

/** Removes this view from the layout (GONE). */
fun View.makeGone() = hideView()

/** Focuses this view and opens the soft keyboard for it; whether the view took the focus. */
fun View.showKeyboard(): Boolean = requestFocus().also { openKeyboard() }

/** Closes the soft keyboard that this view's window shows. */
fun View.hideKeyboard() = closeKeyboard()

/** Shows [message] at the bottom of the screen that holds this view. */
fun View.showSnackbar(message: CharSequence) = KeyboardUtils.showMessage(this, message)

/** Time in which a second tap of the same view is ignored. */
private const val SINGLE_CLICK_INTERVAL_MS = 600L

/** Runs [action] on a tap of this view, ignoring taps that follow the last one within 600 ms. */
fun View.onSingleClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            action(view)
        }
    }
}

/** This amount with [decimals] decimals (half up), thousands separated when [grouping] ("1,234.50"). */
fun BigDecimal.formatDecimalSeparator(decimals: Int, grouping: Boolean): String {
    val integer = if (grouping) "#,##0" else "0"
    val pattern = if (decimals > 0) integer + "." + "0".repeat(decimals) else integer
    return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).apply {
        roundingMode = RoundingMode.HALF_UP
    }.format(this)
}

/** This value with exactly [decimals] decimals (half up) and no grouping ("1234.50"). */
fun Double.formatDecimals(decimals: Int): String =
    BigDecimal.valueOf(this).formatDecimalSeparator(decimals, false)
