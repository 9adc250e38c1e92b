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
