package qv

import analytics.AnalyticsTracker
import android.app.Activity
import android.view.View
import base.BaseActivity

/** Shows this view (VISIBLE) or takes it out of the layout (GONE). */
fun View.setLayoutVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows [title] as the screen's title, in the action bar too. */
fun BaseActivity.setScreenTitle(title: String) {
    this.title = title
    supportActionBar?.title = title
}

/** Shows the screen's action bar with its current title and the up button. */
fun BaseActivity.setupToolbar() = setupToolbar(title?.toString().orEmpty())

/** The status bar's height in pixels, from this screen's resources; 0 where there is none. */
fun Activity.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id != 0) resources.getDimensionPixelSize(id) else LayoutUtils.statusBarHeight()
}

/** Sends a screen view of [screenName]. */
fun Activity.trackScreenView(screenName: String) = AnalyticsTracker.trackScreenView(screenName)
