package viewext

import analytics.ButtonLabel
import android.view.View
import pv.ButtonBinder

/** Runs [action] on a tap and tracks the tap under [label], with the double-tap guard of [ButtonBinder]. */
fun View.setLabeledClickListener(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)
