package utils

import analytics.ButtonLabel
import android.view.View
import pv.ButtonBinder

/** Runs [action] on a tap, tracked under [label], with the double-tap guard of [ButtonBinder]. */
fun View.bindClicks(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)
