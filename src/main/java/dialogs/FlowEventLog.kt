package dialogs

import base.BaseActivity
import helpers.DialogHelper

/*
 * The flow events a screen records as the user moves through it (each named by a `fire_*` or
 * vendor-outcome string resource). With `withScreen` the screen's name goes with the event, so
 * that the same outcome can be told apart by where it happened.
 */

/** Records the event [eventName]. */
fun BaseActivity.showInfo(eventName: Int, withScreen: Boolean) {
    val screen = getScreenName()
    if (withScreen && screen != null) DialogHelper.trackEventWithParam(this, eventName, PARAM_SCREEN, screen)
    else DialogHelper.logEvent(this, eventName)
}

/** Records the event [eventName] with the parameter [name] = true. */
fun BaseActivity.showInfoWithName(eventName: Int, name: String, withScreen: Boolean) {
    val screen = getScreenName()
    if (withScreen && screen != null) {
        analytics.trackEvent(getString(eventName), mapOf(name to "true", PARAM_SCREEN to screen))
    } else {
        DialogHelper.trackEventWithParam(this, eventName, name, true)
    }
}

/** Records the failure event [eventName] with its reason, [key] = [value]. */
fun BaseActivity.showError(eventName: Int, key: String, value: String, withScreen: Boolean) {
    val screen = getScreenName()
    if (withScreen && screen != null) {
        analytics.trackEvent(getString(eventName), mapOf(key to value, PARAM_SCREEN to screen))
    } else {
        DialogHelper.trackEventWithParam(this, eventName, key, value)
    }
}

private const val PARAM_SCREEN = "screen"
