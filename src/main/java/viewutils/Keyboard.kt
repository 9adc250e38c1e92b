package viewutils

import android.view.View
import pv.KeyboardUtils

/** Closes the keyboard that [view] (the focused one) has open; nothing without a view. */
fun hideKeyboard(view: View?) = KeyboardUtils.hideKeyboard(view)
