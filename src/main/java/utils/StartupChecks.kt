package utils

import android.app.Activity

/**
 * Run once the home screen has read its start-up extras: they are removed from the intent, so a
 * recreated screen (a followed deep link, a configuration change) does not show the same pop-up,
 * rating request or link again.
 */
class StartupChecks(private val activity: Activity) : Runnable {

    override fun run() {
        val intent = activity.intent ?: return
        ONE_SHOT_EXTRAS.forEach { intent.removeExtra(it) }
        activity.intent = intent
    }

    companion object {
        val ONE_SHOT_EXTRAS = listOf("SHOW_POPUP", "SHOW_RATE_POPUP", "DEEPLINK")
    }
}
