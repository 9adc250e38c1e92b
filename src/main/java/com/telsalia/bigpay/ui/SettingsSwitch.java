/*
 * Compound row that inflates a label and a SwitchCompat into itself, takes the label text from the
 * first attribute of its styleable, and passes checked-state reads and writes through to the inner
 * switch. Construction runs setupViews before applyAttributes, because the label must already be
 * inflated and looked up before its text can be set.
 */
package com.telsalia.bigpay.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telsalia.bigpay.R;

import java.util.logging.Logger;

public class SettingsSwitch extends LinearLayout {

    private static final Logger logger = Logger.getLogger(SettingsSwitch.class.getName());

    private TextView label;
    private SwitchCompat switchCompat;

    public SettingsSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor exists, so the default style attribute and style resource are
        // both passed as 0.
        init(attrs, 0, 0);
    }

    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        setupViews();
        applyAttributes(attrs, defStyle, defStyleRes);
    }

    private void applyAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        if (attrs != null) {
            final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsSwitch, defStyle, defStyleRes);
            try {
                // Index 0 is the first attribute declared in R.styleable.SettingsSwitch; when that
                // attribute is absent getString returns null and the label shows no text.
                label.setText(typedArray.getString(0));
            } finally {
                // Recycled in finally so the TypedArray is released even if setText throws.
                typedArray.recycle();
            }
        }
    }

    private void setupViews() {
        // Clears any existing children before inflating, so the inflated label and switch are the
        // only children at this point.
        if (getChildCount() != 0) {
            logger.warning("There shouldn't be any child view in SettingsSwitch");
            removeAllViews();
        }

        setOrientation(HORIZONTAL);
        setClickable(true);
        // Inflating with this as the root attaches the layout's views directly to this row, which
        // the two findViewById lookups below depend on.
        View.inflate(getContext(), R.layout.view_settings_switch, this);
        label = (TextView) findViewById(R.id.settings_switch_label);
        switchCompat = (SwitchCompat) findViewById(R.id.settings_switch_switchcompat);
    }

    public boolean isChecked() {
        return switchCompat.isChecked();
    }

    public void setCheckedAnimated(boolean checked, boolean animated) {
        switchCompat.setChecked(checked);
        // Jumping the drawables moves the thumb straight to the new state instead of animating it
        // there.
        if (!animated)
            switchCompat.jumpDrawablesToCurrentState();
    }

    public void setChecked(boolean checked) {
        // Animates by default; call setCheckedAnimated with false to skip the animation.
        setCheckedAnimated(checked, true);
    }
}
