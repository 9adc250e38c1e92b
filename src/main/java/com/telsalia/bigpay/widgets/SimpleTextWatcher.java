package com.telsalia.bigpay.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A {@link TextWatcher} for callers that react to only some of its calls: each call is ignored
 * unless a subclass overrides it (most override only {@link #afterTextChanged}). Java, so that
 * Kotlin subclasses may declare the text nullable or not.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Ignored unless overridden.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignored unless overridden.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignored unless overridden.
    }
}
