/*
 * Wraps text as a Spannable that applyTextSize then sizes whole, changing and returning that same
 * object.
 */
package utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

/** Builds styled text. */
object SpannableUtils {

    fun toSpannable(text: CharSequence): Spannable = SpannableString(text)

    /** [text] drawn [sizePx] pixels high. */
    fun applyTextSize(text: Spannable, sizePx: Int): Spannable = text.apply {
        // Covers the whole text; exclusive ends leave characters inserted later at either edge
        // unsized.
        setSpan(AbsoluteSizeSpan(sizePx), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
