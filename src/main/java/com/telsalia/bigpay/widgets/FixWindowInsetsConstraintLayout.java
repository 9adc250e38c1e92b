/*
 * ConstraintLayout that applies only the bottom system window inset, dropping left, top and right
 * before the normal inset handling runs.
 */
package com.telsalia.bigpay.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

public class FixWindowInsetsConstraintLayout extends ConstraintLayout {
    public FixWindowInsetsConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Example: insets of left 0, top 24, right 0, bottom 48 become 0, 0, 0, 48 before super
        // applies them.
        WindowInsets newInsets = insets.replaceSystemWindowInsets(
                0,
                0,
                0,
                insets.getSystemWindowInsetBottom());
        return super.onApplyWindowInsets(newInsets);
    }

}
