package com.prinovo.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The feature screen's main button. Its state decides its word and whether it can be pressed:
 * CAPTURE takes the picture, PROCESSING waits (pressing does nothing), APPROVE accepts the
 * picture, REFRESH starts again, DISABLED cannot be pressed, HIDE is not shown.
 */
public class PrimaryButtonView extends FrameLayout {
    public enum ButtonState {
        CAPTURE("Capture"),
        PROCESSING("Processing…"),
        APPROVE("Approve"),
        REFRESH("Try again"),
        DISABLED("Capture"),
        HIDE("");

        final String label;

        ButtonState(String label) {
            this.label = label;
        }
    }

    private final TextView label;
    private final GradientDrawable background = new GradientDrawable();
    private ButtonState state = ButtonState.CAPTURE;
    private int color = Color.parseColor("#1B1464");

    public PrimaryButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad * 2, pad, pad * 2, pad);
        background.setCornerRadius(pad * 2);
        label.setBackground(background);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        applyState();
    }

    public void setButtonColor(int color) {
        this.color = color;
        applyState();
    }

    public ButtonState getState() {
        return state;
    }

    public void setState(ButtonState state) {
        this.state = state;
        applyState();
    }

    /** The word the button shows. */
    public CharSequence getText() {
        return label.getText();
    }

    private void applyState() {
        label.setText(state.label);
        boolean enabled = state != ButtonState.DISABLED && state != ButtonState.HIDE;
        super.setEnabled(enabled);
        // a disabled button is shown at half strength
        background.setColor(enabled ? color : (color & 0x00FFFFFF) | 0x80000000);
        label.setVisibility(state == ButtonState.HIDE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            setState(ButtonState.DISABLED);
        } else if (state == ButtonState.DISABLED) {
            setState(ButtonState.CAPTURE);
        }
    }
}
