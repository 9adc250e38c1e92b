package helpers

import android.content.Context

/** Records the flow event named by the string resource [eventName] (a `fire_*` name), as [DialogHelper.logEvent]. */
fun Context.showMessage(eventName: Int) = DialogHelper.logEvent(this, eventName)
