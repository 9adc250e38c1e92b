// Stands in for com.google.android.material.appbar.AppBarLayout (Material Components): a vertical LinearLayout for
// the toolbar area, with a Behavior that takes part in vertical nested scrolls.
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

open class AppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    private val offsetListeners = ArrayList<OnOffsetChangedListener>()

    /** How far the bar can scroll away: its height. */
    val totalScrollRange: Int get() = height

    fun setExpanded(expanded: Boolean) {
        translationY = if (expanded) 0f else -height.toFloat()
        val offset = translationY.toInt()
        offsetListeners.toList().forEach { it.onOffsetChanged(this, offset) }
    }

    /** Told the bar's offset (0 open, down to -[totalScrollRange] scrolled away) each time it moves. */
    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener) {
        offsetListeners.add(listener)
    }

    fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener) {
        offsetListeners.remove(listener)
    }

    fun interface OnOffsetChangedListener {
        fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int)
    }

    /** A child's layout in the bar, with how it scrolls away ([scrollFlags], the library's SCROLL_FLAG_* bits). */
    open class LayoutParams : LinearLayout.LayoutParams {
        var scrollFlags: Int = 0

        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source)

        /** setScrollFlags under its minified name. */
        fun d(flags: Int) {
            scrollFlags = flags
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LinearLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LinearLayout.LayoutParams =
        LayoutParams(lp ?: generateDefaultLayoutParams())

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    open class Behavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
        CoordinatorLayout.Behavior<AppBarLayout>() {
        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int,
        ): Boolean = axes and View.SCROLL_AXIS_VERTICAL != 0
    }
}
