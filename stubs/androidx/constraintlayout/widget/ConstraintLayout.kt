// Stands in for androidx.constraintlayout.widget.ConstraintLayout (androidx.constraintlayout): a FrameLayout; the
// constraints are not solved, children are placed by their gravity and margins.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Keeps constraint fields on children's params for ConstraintSet, yet places children as a
 * FrameLayout does.
 */
open class ConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    /** Frame-layout params that also keep the constraints a ConstraintSet connects and the bias. */
    open class LayoutParams : FrameLayout.LayoutParams {
        @JvmField var verticalBias = 0.5f
        @JvmField var horizontalBias = 0.5f
        @JvmField var topToTop = UNSET
        @JvmField var topToBottom = UNSET
        @JvmField var bottomToTop = UNSET
        @JvmField var bottomToBottom = UNSET

        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is LayoutParams) {
                verticalBias = source.verticalBias
                horizontalBias = source.horizontalBias
                topToTop = source.topToTop
                topToBottom = source.topToBottom
                bottomToTop = source.bottomToTop
                bottomToBottom = source.bottomToBottom
            }
        }

        companion object {
            const val UNSET = -1
            const val PARENT_ID = 0
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    /**
     * Children added without params fill the layout here, while the library's ConstraintLayout
     * gives them wrap_content.
     */
    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams
}
