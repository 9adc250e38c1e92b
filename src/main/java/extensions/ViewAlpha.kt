package extensions

import android.view.View

/** Draws the view in full when [enabled], faded when not (its content is not current). */
fun View.setAlphaEnabled(enabled: Boolean) {
    alpha = if (enabled) 1f else 0.4f
}
