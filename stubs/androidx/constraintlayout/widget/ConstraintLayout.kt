// Stands in for androidx.constraintlayout.widget.ConstraintLayout (androidx.constraintlayout): a FrameLayout; the
// constraints are not solved, children are placed by their gravity and margins.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle)
