/*
 * A text field that forces the caret back to the end of its text after every selection change, so
 * the user cannot place it in the middle.
 */
package com.telsalia.bigpay.ui.payment.addsource

import android.content.Context
import android.util.AttributeSet
import com.telsalia.bigpay.widgets.NoMenuHighlightMaterialEditText

class CreditCardEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NoMenuHighlightMaterialEditText(context, attrs, defStyleAttr) {

    // Keeps the cursor pinned to the end of the text.
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Both ends of the selection are set to length(), so any range selection collapses into a
        // caret at the end.
        setSelection(length())
    }
}
