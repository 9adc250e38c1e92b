// Stands in for androidx.coordinatorlayout.widget.CoordinatorLayout (androidx.coordinatorlayout): a FrameLayout
// whose children may carry a Behavior; nested scrolls are offered to the behaviours.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class CoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    /** A child's layout parameters; the children of a coordinator carry these. */
    open class LayoutParams : FrameLayout.LayoutParams {
        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(source: android.view.ViewGroup.LayoutParams) : super(source)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(lp: android.view.ViewGroup.LayoutParams): android.view.ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: android.view.ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    abstract class Behavior<V : View> {
        open fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int,
        ): Boolean = false

        /** The older form, without the input type: a touch scroll. */
        open fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int,
        ): Boolean = onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, 0)
    }
}
