package utils

import android.os.SystemClock
import android.view.View
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Taps closer together than this to the last handled one are ignored. */
const val DOUBLE_CLICK_INTERVAL_MS = 500L

/** Runs [action] on a tap, ignoring a second tap that comes within [DOUBLE_CLICK_INTERVAL_MS]. */
fun View.onClickWithPreventDoubleClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= DOUBLE_CLICK_INTERVAL_MS) {
            lastClick = now
            action(view)
        }
    }
}

/** Shows [message] in a snack bar at the bottom of the screen this view is on. */
fun View.showSnackBar(message: CharSequence) = pv.KeyboardUtils.showSnackBar(this, message)

/** This amount with [decimals] decimals, rounded half up; with [grouping], thousands are separated ("1,234.50"). */
fun BigDecimal.formatAmount(decimals: Int = 2, grouping: Boolean = true): String {
    val digits = if (decimals > 0) "." + "0".repeat(decimals) else ""
    val format = DecimalFormat((if (grouping) "#,##0" else "0") + digits, DecimalFormatSymbols(Locale.US))
    return format.format(setScale(decimals, RoundingMode.HALF_UP))
}

/** This date as the server's day ("2026-12-17"), in the phone's time zone. */
fun Date.toServerDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)
