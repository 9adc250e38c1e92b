package views

import android.view.View

/** VISIBLE when true; GONE (taking no room) when false. */
var View.visibleGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
