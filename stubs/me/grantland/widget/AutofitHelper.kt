// Stands in for me.grantland.widget.AutofitHelper (android-autofittextview): shrinks a TextView's
// text size until its text fits the view's width, never below a minimum size.
package me.grantland.widget

import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.TextView

class AutofitHelper private constructor(private val textView: TextView) {

    /** The size the text is shown at when it fits, in pixels. */
    private val maxTextSize = textView.textSize

    private val minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, textView.resources.displayMetrics)

    private val paint = TextPaint()

    /** Sets the largest size from [maxTextSize] down to [minTextSize] at which the text fits. */
    fun refit() {
        val available = textView.width - textView.compoundPaddingLeft - textView.compoundPaddingRight
        if (available <= 0) return
        val text = textView.text?.toString().orEmpty()
        paint.set(textView.paint)
        var size = maxTextSize
        paint.textSize = size
        while (size > minTextSize && paint.measureText(text) > available) {
            size = (size - 1f).coerceAtLeast(minTextSize)
            paint.textSize = size
        }
        if (size != textView.textSize) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    companion object {
        @JvmStatic
        fun create(view: TextView): AutofitHelper {
            val helper = AutofitHelper(view)
            view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = helper.refit()
                override fun afterTextChanged(s: Editable?) = Unit
            })
            view.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                if (right - left != oldRight - oldLeft) helper.refit()
            }
            return helper
        }
    }
}
