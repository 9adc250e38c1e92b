package lm

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A compound view's root: its children stacked from top to bottom. */
open class ExtendedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
    }
}
