package ew

import android.view.View

/** Shows this view, or removes it from the layout (GONE). */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
