package extensions

import android.view.View

/** Marks this view as the chosen one of a group (its selected state, which its background shows). */
fun View.setActive(active: Boolean) {
    isSelected = active
}

/** VISIBLE when [shown]; GONE otherwise. */
fun View.setShown(shown: Boolean) {
    visible = shown
}
