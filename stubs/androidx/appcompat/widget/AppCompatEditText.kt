// Stands in for androidx.appcompat.widget.AppCompatEditText (androidx.appcompat): the platform EditText.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class AppCompatEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    EditText(context, attrs, defStyle)
