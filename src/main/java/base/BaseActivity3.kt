package base

import android.os.Bundle

/**
 * The screen base for screens that slide in and out ([isLiquidNavigationEnabled]) and may keep
 * the toolbar's default up button ([shouldApplyDefaultBehaviour]); [trackScreenView] is how the
 * screen is tracked when it is shown.
 */
abstract class BaseActivity3 : BaseActivity() {

    open val isLiquidNavigationEnabled: Boolean get() = true

    /** Whether the up button is shown and acts as back. */
    open fun shouldApplyDefaultBehaviour(): Boolean = true

    /** Tracks the screen under its name; screens that report more override this. */
    open fun trackScreenView() {
        getAnalyticsTracker().trackScreen(getScreenName())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLiquidNavigationEnabled) overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (shouldApplyDefaultBehaviour()) setNavigationEnabled(true)
    }

    override fun trackShownScreen() {
        trackScreenView()
    }

    override fun finish() {
        super.finish()
        if (isLiquidNavigationEnabled) overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right)
    }
}
