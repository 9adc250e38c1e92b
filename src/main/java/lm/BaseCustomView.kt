package lm

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The base of the app's compound views: a frame that the subclass inflates its layout into.
 */
abstract class BaseCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
