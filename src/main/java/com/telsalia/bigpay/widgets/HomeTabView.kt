/*
 * Builds the tab in code: a centred column holding the icon and the name fills the frame. An 8 dp
 * square dot sits in its top end corner above the column, hidden until setRedDotVisible is called.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import views.setVisible

/** One tab of the home screen's bottom bar: an icon over its name, with a red dot for news. */
class HomeTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Icon, text and column copy their parent's drawable state, so a pressed or selected tab
     * passes that state down to state-list icons and colours.
     */
    private val icon = ImageView(context).apply { isDuplicateParentStateEnabled = true }
    private val text = TextView(context).apply { gravity = Gravity.CENTER; isDuplicateParentStateEnabled = true }
    private val redDot = View(context).apply {
        setBackgroundResource(R.color.rusty_red)
        visibility = View.GONE
    }

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            isDuplicateParentStateEnabled = true
            addView(icon)
            addView(text)
        }
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 8 dp in pixels: at density 2 the dot is 16 by 16 pixels.
        val size = (8 * resources.displayMetrics.density).toInt()
        addView(redDot, LayoutParams(size, size, Gravity.TOP or Gravity.END))
    }

    fun setTabIcon(iconRes: Int) = icon.setImageResource(iconRes)

    fun setTabText(textRes: Int) = text.setText(textRes)

    val tabText: CharSequence get() = text.text

    fun setTextColor(color: Int) = text.setTextColor(color)

    fun setRedDotVisible(visible: Boolean) = redDot.setVisible(visible)

    /**
     * True only for VISIBLE; any other visibility counts as no dot.
     */
    val isRedDotVisible: Boolean get() = redDot.visibility == View.VISIBLE
}
