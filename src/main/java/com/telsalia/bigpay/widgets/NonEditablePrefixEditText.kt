package com.telsalia.bigpay.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import com.rengwuxian.materialedittext.MaterialEditText

/**
 * A form field that shows a fixed [prefix] before what the user types ("XXXX XXXX XXXX " before
 * the card's last four digits). The prefix is drawn, not typed: the field's text is only the
 * user's part, and the prefix cannot be deleted. [accentTypeface] sets the prefix apart.
 */
class NonEditablePrefixEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialEditText(context, attrs) {

    private val prefixPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var basePaddingStart = paddingStart

    var prefix: String = ""
        set(value) {
            field = value
            updatePrefixPadding()
        }

    var accentTypeface: Typeface? = null
        set(value) {
            field = value
            updatePrefixPadding()
        }

    private fun updatePrefixPadding() {
        prefixPaint.textSize = textSize
        prefixPaint.typeface = accentTypeface ?: typeface
        val width = prefixPaint.measureText(prefix).toInt()
        setPaddingRelative(basePaddingStart + width, paddingTop, paddingEnd, paddingBottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (prefix.isEmpty()) return
        prefixPaint.color = currentTextColor
        prefixPaint.textSize = textSize
        prefixPaint.typeface = accentTypeface ?: typeface
        canvas.drawText(prefix, (scrollX + basePaddingStart).toFloat(), baseline.toFloat(), prefixPaint)
    }
}
