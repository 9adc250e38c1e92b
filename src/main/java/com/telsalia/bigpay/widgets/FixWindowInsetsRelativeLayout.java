/*
 * RelativeLayout that applies only the bottom system window inset, zeroing left, top and right
 * before the normal inset handling, while recording the incoming side values in an array.
 */
package com.telsalia.bigpay.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class FixWindowInsetsRelativeLayout extends RelativeLayout {

    /**
     * Indexes 0 to 2 receive left, top and right as delivered, before they are zeroed; index 3 is
     * not written in this class.
     */
    private int[] systemWindowInsets = new int[4];

    public FixWindowInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        systemWindowInsets[0] = insets.getSystemWindowInsetLeft();
        systemWindowInsets[1] = insets.getSystemWindowInsetTop();
        systemWindowInsets[2] = insets.getSystemWindowInsetRight();

        // Example: left 0, top 24, right 0, bottom 48 pass on as 0, 0, 0, 48, while the array
        // keeps 0, 24, 0.
        WindowInsets newInsets = insets.replaceSystemWindowInsets(
                0,
                0,
                0,
                insets.getSystemWindowInsetBottom());
        return super.onApplyWindowInsets(newInsets);
    }

}
