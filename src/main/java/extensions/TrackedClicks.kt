package extensions

import analytics.ButtonLabel
import android.view.View
import pv.ButtonBinder

/** Hands the tapped view to [action] on a tap tracked under [label] (double taps count once). */
fun View.setTrackedOnClickListener(label: ButtonLabel, action: (View) -> Unit) =
    ButtonBinder.bind(this, label) { action(this) }

/** Runs [action] on a tap tracked under [label] (double taps count once). */
fun View.setTrackedClickAction(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)
