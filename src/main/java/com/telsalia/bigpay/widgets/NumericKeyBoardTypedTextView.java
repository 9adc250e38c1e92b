/*
 * Text view that asks the input method for a number keyboard each time an input connection is
 * created.
 */
package com.telsalia.bigpay.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatTextView;

public class NumericKeyBoardTypedTextView extends AppCompatTextView {

    public NumericKeyBoardTypedTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection con = super.onCreateInputConnection(outAttrs);
        // Set after super has filled outAttrs so this type replaces whatever super wrote; the
        // connection from super, possibly null, is returned unchanged.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return con;
    }
}
