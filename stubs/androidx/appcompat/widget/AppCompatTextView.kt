// Stands in for androidx.appcompat.widget.AppCompatTextView (androidx.appcompat): the platform TextView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class AppCompatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) :
    TextView(context, attrs, defStyle)
