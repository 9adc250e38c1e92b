package base

import android.app.Activity
import android.os.Bundle

/**
 * The screen base whose rules are properties: [isLoginRequired], [isSessionRequired] and
 * [isNavigationEnabled] (the toolbar's up button). [screenTracker] tracks the screen again when
 * the screen asks, e.g. on each resume.
 */
abstract class BaseActivity2 : BaseActivity() {

    open val isLoginRequired: Boolean get() = true

    open val isSessionRequired: Boolean get() = isLoginRequired

    open val isNavigationEnabled: Boolean get() = true

    final override fun requiresLogin(): Boolean = isLoginRequired

    final override fun isSessionCheckRequired(): Boolean = isSessionRequired

    /** Tracks a screen under its [getScreenName]. */
    inner class ScreenTracker {
        fun trackScreen(activity: Activity) {
            getAnalyticsTracker().trackScreen((activity as? BaseActivity)?.getScreenName())
        }
    }

    val screenTracker = ScreenTracker()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setNavigationEnabled(isNavigationEnabled)
    }
}
