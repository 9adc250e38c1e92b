package extensions

import android.view.View
import pv.onSingleClick

/** Runs [action] on a tap of this view, ignoring a second tap that follows at once. */
fun View.onceClick(action: () -> Unit) = onSingleClick { action() }

/** Runs [action] on a tap tracked under [clickType], ignoring a second tap that follows at once. */
fun View.onceClick(clickType: analytics.ButtonLabel, action: () -> Unit) = pv.ButtonBinder.bind(this, clickType, action)
