package sv

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle

private val sentEvents = HashSet<String>()

/**
 * Sends the analytics event [name] with [params] (to the log and Leanplum). Unless
 * [allowDuplicate], an event already sent while the app runs is not sent again.
 */
fun Context.openDialog(name: String, params: Bundle = Bundle(), allowDuplicate: Boolean = false) {
    synchronized(sentEvents) {
        if (!sentEvents.add(name) && !allowDuplicate) return
    }
    AnalyticsTracker.trackEvent(name, params, sendToLeanplum = true)
}
