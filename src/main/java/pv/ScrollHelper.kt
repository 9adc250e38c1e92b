package pv

import android.widget.ScrollView

/**
 * Follows a scroll view for [callback]: at its top the screen's coloured header shows (the light
 * theme); scrolled down, the white content (the dark theme).
 */
class ScrollHelper(private val callback: Callback) {

    interface Callback {
        fun applyLightTheme()
        fun applyDarkTheme()
    }

    private var scrollView: ScrollView? = null
    private var atTop = true

    fun attachTo(view: ScrollView) {
        scrollView = view
        view.setOnScrollChangeListener { _, _, scrollY, _, _ -> update(scrollY == 0) }
        callback.applyLightTheme()
    }

    fun isAtTop(): Boolean = (scrollView?.scrollY ?: 0) == 0

    private fun update(top: Boolean) {
        if (top == atTop) return
        atTop = top
        if (top) callback.applyLightTheme() else callback.applyDarkTheme()
    }
}
