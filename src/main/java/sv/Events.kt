package sv

import android.content.Context
import helpers.DialogHelper

/** Records the marketing event named by the string resource [eventName] (a `fire_*` name). */
fun Context.logEvent(eventName: Int) = DialogHelper.logEvent(this, eventName)

/** Records the marketing event [eventName] with one parameter, [key] = [value]. */
fun Context.logEvent(eventName: Int, key: String, value: String) = DialogHelper.trackEventWithParam(this, eventName, key, value)

/** Records that the user took the referral [action] (shared or copied their code, opened the terms). */
fun Context.trackAction(action: ReferralAction) {
    com.telsalia.bigpay.app.BigPayApp.component(this).get(analytics.AppNavigator::class.java)
        .trackEvent("referral_action", mapOf("action" to action.trackingName))
}
