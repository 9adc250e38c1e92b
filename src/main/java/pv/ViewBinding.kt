package pv

import analytics.ButtonLabel
import android.view.View

/** Binds a tap on this view to [action], tracked under [label] (see [ButtonBinder]). */
fun View.bindClick(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

fun View.bind(label: ButtonLabel, onClick: () -> Unit) = ButtonBinder.bind(this, label, onClick)

fun View.setTrackedClickListener(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

fun View.setOnTrackedClickListener(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

/** Binds an untracked tap, with the same double-tap guard. */
fun View.bind(onClick: () -> Unit) = ButtonBinder.bind(this, onClick)

/** Binds a tap on this view to [action] without a label to track it under (see [ButtonBinder]). */
fun View.setTrackedClickListener(action: () -> Unit) = ButtonBinder.bind(this, action)
