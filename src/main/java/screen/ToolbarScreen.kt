package screen

import android.view.View
import base.BaseActivity
import qv.statusBarHeight

/** Shows the screen's action bar with its current title and the up button. */
fun BaseActivity.setupToolbar() {
    supportActionBar?.show()
    supportActionBar?.setDisplayShowTitleEnabled(true)
    setNavigationEnabled(true)
}

/**
 * Shows the action bar with [title] (the screen's own when null) and the up button when
 * [showBack]; a [isTransparent] bar shows no title, the page under it showing through.
 */
fun BaseActivity.showToolbar(title: String? = null, showBack: Boolean = true, isTransparent: Boolean = false) {
    supportActionBar?.show()
    supportActionBar?.setDisplayShowTitleEnabled(!isTransparent)
    if (title != null) {
        this.title = title
        supportActionBar?.title = title
    }
    setNavigationEnabled(showBack)
}

/** Leaves room at the top of this view for the status bar and a bar drawn over it when [withToolbar]. */
fun View.setToolbarPadding(withToolbar: Boolean) {
    val activity = context as? android.app.Activity
    val statusBar = activity?.statusBarHeight() ?: 0
    val bar = if (withToolbar) resources.getDimensionPixelSize(com.telsalia.bigpay.R.dimen.action_bar_height) else 0
    setPadding(paddingLeft, statusBar + bar, paddingRight, paddingBottom)
}
