package utils

import android.view.View
import pv.ButtonBinder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Runs [action] on a tap, with the double-tap guard of [ButtonBinder] and no tracking. */
fun View.onClick(action: () -> Unit) = ButtonBinder.bind(this, action)

/** The string resource [resId], read through the view's context. */
fun View.getString(resId: Int): String = context.getString(resId)

/** [date] as the forms show a day: "12 Mar 2027". */
fun formatDate(date: Date): String = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date)

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.onClick(label: analytics.ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** Closes the keyboard this view (the focused one) has open; nothing without a view. */
fun View?.hideKeyboard() = pv.KeyboardUtils.hideKeyboard(this)

/** Shows [message] at the bottom of the screen this view is on. */
fun View.showSnackbar(message: CharSequence) = pv.KeyboardUtils.showMessage(this, message)
