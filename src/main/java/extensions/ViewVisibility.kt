package extensions

import android.view.View

/** VISIBLE when true; GONE when false. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
