package com.garrovo.pgw.sdk.helper.android.proguard

/**
 * Outcome of opening another app: whether it opened, and whether the payment screen may finish
 * now or waits for the app's result.
 */
class LaunchResult {
    var success: Boolean = false
    var shouldFinish: Boolean = true
}
