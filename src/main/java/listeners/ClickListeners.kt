package listeners

import android.view.View
import pv.ButtonBinder

/** Runs [action] on a tap, with the double-tap guard of [ButtonBinder] and no tracking. */
fun View.bindWith(action: () -> Unit) = ButtonBinder.bind(this, action)
