package qv

import base.BaseActivity

/** Shows [title] in the screen's action bar, with the up button (acting as back) when [showBack]. */
fun BaseActivity.setup(title: String, showBack: Boolean) {
    this.title = title
    supportActionBar?.title = title
    setNavigationEnabled(showBack)
}

/** Shows the screen's action bar with [title], and the up button (acting as back) when [showBack]. */
fun BaseActivity.initToolbar(title: String, showBack: Boolean) {
    supportActionBar?.show()
    setup(title, showBack)
}

/** Shows [title] in the action bar with the up button when [showBack]; [visible] false hides the bar. */
fun BaseActivity.setupToolbar(title: String, showBack: Boolean = true, visible: Boolean = true) {
    if (visible) supportActionBar?.show() else supportActionBar?.hide()
    setup(title, showBack)
}

/** Makes [toolbar] the screen's action bar; with [displayHomeAsUp] its up button shows and acts as back. */
fun BaseActivity.setupToolbar(toolbar: androidx.appcompat.widget.Toolbar, displayHomeAsUp: Boolean) {
    setSupportActionBar(toolbar)
    setNavigationEnabled(displayHomeAsUp)
}

/** Makes the layout's `toolbar` (when it has one) the action bar, keeping the screen's title, with the up button when [showBackButton]. */
fun BaseActivity.initToolbar(showBackButton: Boolean) {
    findViewById<androidx.appcompat.widget.Toolbar>(com.telsalia.bigpay.R.id.toolbar)?.let { setSupportActionBar(it) }
    supportActionBar?.show()
    setNavigationEnabled(showBackButton)
}

/** Makes the layout's `toolbar` (when it has one) the action bar, keeping the screen's title, with the up button when [visibleBackIcon]; with [showLogoAllowed] the app's logo shows in it. */
fun BaseActivity.setupToolbar(visibleBackIcon: Boolean = true, showLogoAllowed: Boolean = false) {
    initToolbar(showBackButton = visibleBackIcon)
    supportActionBar?.setDisplayUseLogoEnabled(showLogoAllowed)
}

/** Makes [toolbar] the screen's action bar, keeping the screen's title, with the up button when [showBackButton]. */
fun BaseActivity.setupActionBar(toolbar: androidx.appcompat.widget.Toolbar, showBackButton: Boolean) {
    setSupportActionBar(toolbar)
    setupToolbar(showBackButton)
}
