// Stands in for androidx.appcompat.widget.SwitchCompat (androidx.appcompat): the platform Switch.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

open class SwitchCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.switchStyle) :
    Switch(context, attrs, defStyle)
