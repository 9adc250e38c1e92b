// Stands in for androidx.coordinatorlayout.widget.CoordinatorLayout (androidx.coordinatorlayout): a FrameLayout
// whose children may carry a Behavior; nested scrolls are offered to the behaviours.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class CoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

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
