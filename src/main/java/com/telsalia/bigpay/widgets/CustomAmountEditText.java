/*
 * Amount field that keeps the caret pinned at the end of the text, so input can only append or
 * delete from the end.
 */
package com.telsalia.bigpay.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CustomAmountEditText extends AmountEditTextBase {

    public CustomAmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        final CharSequence value = getText();
        if (value != null
                && (selStart != value.length() || selEnd != value.length())) {
            setSelection(value.length(), value.length());
            return;
        }

        super.onSelectionChanged(selStart, selEnd);
    }
}
