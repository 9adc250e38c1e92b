// Stands in for me.relex.circleindicator.CircleIndicator (CircleIndicator library): one dot per page of a ViewPager,
// the current page's dot filled, kept in step with the pager's page changes and its adapter's page count.
package me.relex.circleindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var pager: ViewPager? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        createDots(viewPager.adapter?.getCount() ?: 0)
        select(viewPager.currentItem)
    }

    /** The page whose dot is filled. */
    val selectedPosition: Int
        get() = (0 until childCount).firstOrNull { getChildAt(it).isSelected } ?: -1

    private fun createDots(count: Int) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            addView(dot, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            val dot = getChildAt(i)
            dot.isSelected = i == position
            (dot.background as GradientDrawable).setColor(if (i == position) Color.DKGRAY else Color.LTGRAY)
        }
    }
}
