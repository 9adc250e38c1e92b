// Stands in for androidx.appcompat.widget.Toolbar (androidx.appcompat): the platform's android.widget.Toolbar.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet

open class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.toolbarStyle,
) : android.widget.Toolbar(context, attrs, defStyleAttr)
