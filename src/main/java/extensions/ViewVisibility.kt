package extensions

import android.view.View

/** VISIBLE when true; GONE when false. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** Shows the view when [visible], else hides it (GONE), as setting [View.visible]. */
fun View.visible(visible: Boolean) {
    this.visible = visible
}
