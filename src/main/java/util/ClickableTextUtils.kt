package util

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** Makes a phrase of a text view's text a link. */
object ClickableTextUtils {

    /**
     * Makes the first [phrase] in [textView]'s text tappable, running [onClick]; a text without
     * the phrase stays as it is.
     */
    fun makeClickable(textView: TextView, phrase: String, onClick: () -> Unit) {
        val text = textView.text ?: return
        val start = text.indexOf(phrase)
        if (phrase.isEmpty() || start < 0) return
        val spannable = SpannableString(text)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
