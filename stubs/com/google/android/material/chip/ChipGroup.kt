// Stands in for Material Components' ChipGroup (com.google.android.material:material, not on Maven Central): the
// chips it holds in a row.
package com.google.android.material.chip

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ChipGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
