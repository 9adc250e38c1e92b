package helpers

import base.BaseActivity

/** Titles the screen's toolbar with [title] and shows its up button, which acts as back. */
fun BaseActivity.setUpToolbarTitle(title: String) {
    setTitle(title)
    setNavigationEnabled(true)
}
