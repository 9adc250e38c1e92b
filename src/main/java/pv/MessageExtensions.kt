package pv

import android.view.View

/** Shows [message] in a snack bar at the bottom of the screen this view is on. */
fun View.showMessage(message: CharSequence) = KeyboardUtils.showMessage(this, message)
