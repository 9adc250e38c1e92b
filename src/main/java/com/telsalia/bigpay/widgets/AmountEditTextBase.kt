package com.telsalia.bigpay.widgets

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

/**
 * A tracked form field for money amounts: it takes digits and one decimal point only.
 * Subclasses may watch the cursor through the public [onSelectionChanged].
 */
open class AmountEditTextBase(context: Context, attrs: AttributeSet?) : HighlightMaterialEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
    }
}
