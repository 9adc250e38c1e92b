/*
 * Deprecated text view that applies a TypefaceManager typeface and optional autofit sizing from
 * its XML attributes, skipping both in layout preview mode.
 */
package com.telsalia.bigpay.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.app.BigPayApp;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

@Deprecated
public class TypefaceTextView extends AppCompatTextView {

    @Inject
    TypefaceManager textStyler;

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTypeface(attrs);
    }

    private void applyStyledAttributes(AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);

            // Index 1 of the styleable holds the typeface id, with -1 meaning none; index 0 below
            // switches on AutofitHelper.
            int typefaceResId = a.getInt(1, -1);

            if (typefaceResId != -1) {
                setTypeface(textStyler.getTypeface(typefaceResId));
            }

            boolean adjustSize = a.getBoolean(0, false);

            if (adjustSize) {
                AutofitHelper.create(this);
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if getTypeface throws.
            if (a != null) {
                a.recycle();
            }
        }
    }

    private void initTypeface(AttributeSet attrs) {
        if (isInEditMode()) return;

        // Injection has to precede applyStyledAttributes, which uses textStyler.
        BigPayApp.component(getContext()).inject(this);
        if (attrs != null) {
            applyStyledAttributes(attrs);
        }
    }

}
