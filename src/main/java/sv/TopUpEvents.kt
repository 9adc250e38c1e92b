package sv

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.StringRes
import analytics.AnalyticsTracker
import navigation.LinkSuccessResult
import wn.AutoTopUpPreferences

/** Where money for a top-up comes from, as the top-up events name it. */
enum class SourceType(val value: String) {
    CARD("card"),
    BANK("bank"),
    CASH("cash"),
}

/** What happened to the user's auto top-up: set up for the first time, switched on, switched off. */
enum class AutoTopUpState(val value: String) {
    NEW("new"),
    ACTIVE("active"),
    INACTIVE("inactive"),
}

/** Sends the event named by the string [eventRes] with one parameter [key] = [value]. */
fun Context.logParamEvent(@StringRes eventRes: Int, key: String, value: String) =
    AnalyticsTracker.trackEvent(getString(eventRes), Bundle().apply { putString(key, value) }, sendToLeanplum = true)

/** Sends the event named by the string [eventRes] with the amount [amount] under [key]. */
fun Context.logAmountEvent(@StringRes eventRes: Int, key: String, amount: Double) =
    AnalyticsTracker.trackEvent(getString(eventRes), Bundle().apply { putDouble(key, amount) }, sendToLeanplum = true)

private fun track(name: String, vararg params: Pair<String, String?>) {
    val bundle = Bundle()
    params.forEach { (key, value) -> if (value != null) bundle.putString(key, value) }
    AnalyticsTracker.trackEvent(name, bundle, sendToLeanplum = true)
}

private fun LinkSuccessResult.eventValue() = name.lowercase()

/** The user picked [source] to top up from. */
fun Context.logTopUpSourceSelected(source: SourceType) = track("top_up_source_selected", "source" to source.value)

/** A top-up ended with [result]; a failure may give its [reason]. */
fun Context.logTopUpResult(result: LinkSuccessResult, reason: String? = null) =
    track("top_up_result", "result" to result.eventValue(), "reason" to reason)

/** A card was added as a top-up source. */
fun Context.logCardAdded() = track("top_up_card_added")

/** A card was added during the first top-up after sign-up. */
fun Context.logInitialCardAdded() = track("initial_top_up_card_added")

/** The first top-up after sign-up goes on with [source]. */
fun Context.logInitialTopUpSource(source: SourceType) = track("initial_top_up_source", "source" to source.value)

/** The first top-up after sign-up ended with [result]. */
fun Context.logInitialTopUpResult(result: LinkSuccessResult) =
    track("initial_top_up_result", "result" to result.eventValue())

/** The auto top-up became [state], with the threshold and amount of [preferences] when known. */
fun Context.logAutoTopUp(state: AutoTopUpState, preferences: AutoTopUpPreferences?) = track(
    "auto_top_up",
    "state" to state.value,
    "threshold" to preferences?.threshold?.toPlainString(),
    "amount" to preferences?.topUpAmount?.toPlainString()
)

/** Saving the auto top-up ended with [result]. */
fun Context.logAutoTopUpResult(result: LinkSuccessResult) = track("auto_top_up_result", "result" to result.eventValue())

/** The top-up screen was opened from the account screen. */
fun Context.openAccountFlow() = track("top_up_flow", "from" to "account")

/** The top-up screen was opened from the home screen. */
fun Context.openHomeFlow() = track("top_up_flow", "from" to "home")

/** When the first top-up screen was last shown (elapsed real time), 0 while it is not. */
private var initialTopUpShownAt = 0L

/** The first top-up screen is shown: its time on screen starts counting. */
fun startInitialTopUpTracking() {
    initialTopUpShownAt = SystemClock.elapsedRealtime()
}

/** The first top-up screen is left: sends how many seconds it was shown. */
fun stopInitialTopUpTracking() {
    val shownAt = initialTopUpShownAt
    if (shownAt == 0L) return
    initialTopUpShownAt = 0L
    track("initial_top_up_time", "seconds" to ((SystemClock.elapsedRealtime() - shownAt) / 1000).toString())
}
