/*
 * Toolbar that applies a typeface taken from its XML attributes to its title and subtitle. If the
 * layout holds child views with ids title or toolbar_subtitle, text goes to them. Otherwise it
 * goes to the standard Toolbar title, wrapped in a CustomTypefaceSpan when one was configured. The
 * text last passed in is cached and returned by the getters, whichever path displayed it.
 */
package com.telsalia.bigpay.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.app.BigPayApp;

import javax.inject.Inject;

import pv.CustomTypefaceSpan;
import pv.KeyboardUtils;
import pv.TextHelper;

public class TypefaceToolbar extends Toolbar {

    private TextView titleView;
    private TextView subtitleView;
    private CharSequence title, subtitle;
    /**
     * Null unless the attributes gave a positive typeface id; one span instance is shared by title
     * and subtitle.
     */
    private CustomTypefaceSpan styleSpan;

    @Inject
    TypefaceManager textStyler;

    public TypefaceToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyling(attrs);
    }

    private void applyTitleStyle(AttributeSet attrs) {
        // Unlike TypefaceTextView, only values above 0 count as a typeface.
        int type = KeyboardUtils.readStyledInt(getContext(), attrs, R.styleable.TypefaceTextView, 1);
        if (type > 0) {
            styleSpan = new CustomTypefaceSpan(textStyler.getTypeface(type));
        }
    }

    private void initStyling(AttributeSet attrs) {
        // In edit mode injection and styling are skipped, so styleSpan stays null and titles show
        // unstyled.
        if (isInEditMode()) return;
        BigPayApp.component(getContext()).inject(this);
        if (attrs != null) {
            applyTitleStyle(attrs);
        }
    }

    @Override
    public CharSequence getSubtitle() {
        // Returns the cached value rather than the Toolbar's, so a spanned title is reported as
        // the text it came from.
        return subtitle;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }


    @Override
    public void setSubtitle(CharSequence subtitle) {
        // The child lookup is lazy; when no toolbar_subtitle view exists the field stays null, so
        // the lookup and super path repeat on every call.
        if (subtitleView == null) {
            subtitleView = findViewById(R.id.toolbar_subtitle);
            if (subtitleView == null) {
                // Empty text or no configured typeface passes through unchanged; otherwise the
                // span covers the whole string, so an 8-character subtitle gets range 0 to 8.
                if (TextHelper.isEmpty(subtitle) || styleSpan == null) {
                    super.setSubtitle(subtitle);
                } else {
                    Spannable text = new SpannableStringBuilder(subtitle);
                    text.setSpan(styleSpan, 0, subtitle.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    super.setSubtitle(text);
                }
            }
        }
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            // A custom subtitle view is hidden when empty, while the custom title view's
            // visibility is left alone.
            subtitleView.setVisibility(TextHelper.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
        this.subtitle = subtitle;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            // Same lazy lookup as setSubtitle, using the id title.
            titleView = findViewById(R.id.title);
            if (titleView == null) {
                if (TextHelper.isEmpty(title) || styleSpan == null) {
                    super.setTitle(title);
                } else {
                    Spannable text = new SpannableStringBuilder(title);
                    text.setSpan(styleSpan, 0, title.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    super.setTitle(text);
                }
            }
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        this.title = title;
    }

}
