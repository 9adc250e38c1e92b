package pv

import android.view.View

/** Runs [action] on a tap, with the double-tap guard of [ButtonBinder] and no tracking. */
fun View.setClickListener(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.bindButton(label: analytics.ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.setClickListener(label: analytics.ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** Runs [action] on a tap of a form's action field or button, with the double-tap guard of [ButtonBinder]. */
fun View.setOnButtonActionClicked(action: () -> Unit) = ButtonBinder.bind(this, action)

/** [setOnButtonActionClicked], the tap tracked under [label]. */
fun View.setOnButtonActionClicked(label: analytics.ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)
