/*
 * A compound view that shows an icon and a red dot badge. It inflates its layout into itself, then
 * sets the icon and the dot's visibility from the XML attributes. Callers can show or hide the dot
 * later through setRedDotVisibility.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import com.telsalia.bigpay.R
import kotlinx.android.synthetic.main.view_icon_with_red_dot.view.ivIcon
import kotlinx.android.synthetic.main.view_icon_with_red_dot.view.ivRedDot
import views.ViewUtils

class IconWithRedDotView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_icon_with_red_dot, this)

        // Reads the attributes declared for this view, with no default style.
        val a: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.IconWithRedDotView, 0, 0)

        try {
            // The attributes are read by position, so indices 1 (the dot flag, default false) and
            // 0 (the icon, default 0) depend on the order of the IconWithRedDotView styleable.
            val hasRedDot = a.getBoolean(1, false)
            val iconRes = a.getResourceId(0, 0)
            setRedDotVisibility(hasRedDot)
            setIconDrawable(iconRes)
        } finally {
            // Runs in finally, so the array is recycled even if reading an attribute throws.
            a.recycle()
        }
    }

    private fun setIconDrawable(resId: Int) {
        ivIcon.setImageResource(resId)
    }

    fun setRedDotVisibility(visible: Boolean) {
        ViewUtils.setVisible(ivRedDot, visible)
    }

}
