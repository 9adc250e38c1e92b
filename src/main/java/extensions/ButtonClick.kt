package extensions

import analytics.ButtonLabel
import android.view.View
import pv.ButtonBinder

/** Runs [action] on a tap, with the double-tap guard of [ButtonBinder] and no tracking. */
fun View.setOnButtonClick(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.setOnButtonClick(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.onClick(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.setButton(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** Runs [action] on a tap, with the double-tap guard of [ButtonBinder] and no tracking. */
fun View.setClickListener(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Runs [action] on a tap, with the double-tap guard of [ButtonBinder] and no tracking. */
fun View.onClick(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.setClickListener(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)
