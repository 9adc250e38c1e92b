// Stands in for androidx.appcompat.widget.AppCompatSpinner (androidx.appcompat): the platform Spinner.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner

open class AppCompatSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.spinnerStyle) :
    Spinner(context, attrs, defStyle)
