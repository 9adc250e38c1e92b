package pv

import android.view.View

/** Runs [action] on a tap, with the double-tap guard of [ButtonBinder] and no tracking. */
fun View.setClickListener(action: () -> Unit) = ButtonBinder.bind(this, action)
