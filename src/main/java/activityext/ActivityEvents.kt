package activityext

import android.app.Activity
import helpers.DialogHelper
import pv.KeyboardUtils

/** Closes the keyboard the screen has open. */
fun Activity.hideKeyboard() = KeyboardUtils.hideKeyboard(this)

/** Records the flow event named by the string resource [eventName] (a `fire_*` name), as [DialogHelper.logEvent]. */
fun Activity.logEvent(eventName: Int) = DialogHelper.logEvent(this, eventName)
