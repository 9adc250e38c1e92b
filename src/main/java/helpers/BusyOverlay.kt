package helpers

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

private const val BUSY_TAG = "busy_overlay"

/**
 * Covers the screen with a spinner that takes every touch, so nothing can be pressed while work
 * the user waits for is running. A second call while shown changes nothing.
 */
fun Activity.showBusy() {
    val content = findViewById<ViewGroup>(android.R.id.content) ?: return
    if (content.findViewWithTag<FrameLayout>(BUSY_TAG) != null) return
    val overlay = FrameLayout(this).apply {
        tag = BUSY_TAG
        setBackgroundColor(Color.argb(0x66, 0, 0, 0))
        isClickable = true
        isFocusable = true
        addView(ProgressBar(context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/** Takes away the cover that [showBusy] put up, if any. */
fun Activity.hideBusy() {
    val content = findViewById<ViewGroup>(android.R.id.content) ?: return
    content.findViewWithTag<FrameLayout>(BUSY_TAG)?.let { content.removeView(it) }
}

