package sv

import android.app.Activity
import android.content.Context
import navigation.LinkSuccessResult

/** Records the flow event named by the string resource [eventName] (a `fire_*` name), once while the app runs (see [openDialog]). */
fun Context.showToast(eventName: Int) = openDialog(getString(eventName))

/** Hands the outcome of a verification to the screen that opened this one, without closing it (see [Navigator.notifyLinkResult]). */
fun Activity.showResult(result: LinkSuccessResult) = Navigator.notifyLinkResult(this, false, result)
