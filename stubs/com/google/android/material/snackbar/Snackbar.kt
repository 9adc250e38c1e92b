// Stands in for com.google.android.material.snackbar.Snackbar (Material Components): a short message bar shown at
// the bottom of the window's content (a TextView, with an action button when set), removed after its duration.
package com.google.android.material.snackbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shown at once and removed without animation: unlike Material's Snackbar, no queue keeps one bar
 * at a time, and a CoordinatorLayout parent is not looked for. Each setAction call adds another
 * button, even for a null listener, where Material hides the action.
 */
class Snackbar private constructor(private val parent: ViewGroup, text: CharSequence, private var duration: Int) {

    val view: LinearLayout = LinearLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.rgb(0x32, 0x32, 0x32))
        setPadding(32, 24, 32, 24)
    }
    private val message = TextView(parent.context).apply {
        this.text = text
        setTextColor(Color.WHITE)
    }
    private var shown = false

    init {
        view.addView(message, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    val isShown: Boolean get() = shown

    fun setText(text: CharSequence) = apply { message.text = text }

    fun setDuration(duration: Int) = apply { this.duration = duration }

    fun setAction(text: CharSequence, listener: View.OnClickListener?) = apply {
        val button = Button(parent.context).apply {
            this.text = text
            setOnClickListener {
                listener?.onClick(it)
                dismiss()
            }
        }
        view.addView(button)
    }

    fun show() {
        if (shown) return
        shown = true
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM)
        parent.addView(view, params)
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed({ dismiss() }, if (duration == LENGTH_LONG) 2750L else if (duration == LENGTH_SHORT) 1500L else duration.toLong())
        }
    }

    fun dismiss() {
        if (!shown) return
        shown = false
        parent.removeView(view)
    }

    companion object {
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0

        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): Snackbar = Snackbar(findParent(view), text, duration)

        @JvmStatic
        fun make(view: View, resId: Int, duration: Int): Snackbar = make(view, view.resources.getText(resId), duration)

        /** The window's content frame above [view], or the outermost group when it has none. */
        private fun findParent(view: View): ViewGroup {
            var current: View? = view
            var fallback: ViewGroup? = view as? ViewGroup
            while (current != null) {
                if (current is FrameLayout && current.id == android.R.id.content) return current
                if (current is ViewGroup) fallback = current
                current = current.parent as? View
            }
            return fallback ?: activityOf(view.context)?.findViewById(android.R.id.content)
                ?: throw IllegalArgumentException("No parent to show a Snackbar in")
        }

        private fun activityOf(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> activityOf(context.baseContext)
            else -> null
        }
    }
}
