// Stands in for com.rengwuxian.materialedittext.MaterialEditText (MaterialEditText library):
// an EditText with validators, a coloured underline and a floating label.
package com.rengwuxian.materialedittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import validation.TextValidator

open class MaterialEditText : AppCompatEditText {

    constructor(context: Context?, attrs: AttributeSet?) : super(requireNotNull(context), attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(requireNotNull(context), attrs, defStyleAttr)

    /** The rules [validate] checks, in the order they were added. */
    val validators = ArrayList<TextValidator>()

    /** How far the floating label has come in (0 hidden, 1 shown). */
    var focusFraction = 0f
        private set

    var floatingLabelText: CharSequence? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The underline's colour; 0 draws it in the hint colour. */
    var underlineColor = 0
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun addValidator(validator: TextValidator): MaterialEditText {
        validators.add(validator)
        return this
    }

    /**
     * Checks the text against every rule in order; the first one that fails sets its message as
     * the field's error and the answer is false. When all pass the error is cleared.
     */
    fun validate(): Boolean = validateWith(validators)

    /** Whether the text passes every validator (a failing one shows its message), as [validate]. */
    val isValid: Boolean
        @JvmName("isValidNow") get() = validate()

    /** As [validate]. */
    fun isValid(): Boolean = validate()

    fun setFocusFraction(fraction: Float) {
        focusFraction = fraction.coerceIn(0f, 1f)
        invalidate()
    }

    /** The function form of setting [floatingLabelText]. */
    @JvmName("applyFloatingLabelText")
    fun setFloatingLabelText(text: CharSequence?) {
        floatingLabelText = text
    }

    fun setUnderlineColor(color: Int) {
        underlineColor = color
        invalidate()
    }

    /** The text's own colour (the hint keeps its colour). */
    fun setMetTextColor(color: Int) = setTextColor(color)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bottom = (height - 1 + scrollY).toFloat()
        paint.color = if (underlineColor != 0) underlineColor else currentHintTextColor
        paint.strokeWidth = resources.displayMetrics.density
        canvas.drawLine(scrollX.toFloat(), bottom, (scrollX + width).toFloat(), bottom, paint)
        val label = floatingLabelText ?: hint
        if (label != null && length() > 0 && focusFraction > 0f) {
            paint.textSize = textSize * 0.75f
            paint.alpha = (focusFraction * 255).toInt()
            canvas.drawText(label, 0, label.length, (scrollX + paddingLeft).toFloat(), scrollY + paint.textSize, paint)
        }
    }

    /** Told where a field that takes the focus lies, so that a scrolling form can bring it into view. */
    fun interface d_2 {
        fun onFocusRequested(x: Float, y: Float)
    }

    private var focusRequestListener: d_2? = null

    fun setFocusRequestListener(listener: d_2?) {
        focusRequestListener = listener
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) focusRequestListener?.onFocusRequested(x, y)
    }

    /** Drops every rule added with [addValidator]. */
    fun clearValidators() {
        validators.clear()
    }
}

/**
 * Checks [text][TextView.getText] against every rule in order; the first one that fails sets its
 * message as the field's error and the answer is false. When all pass the error is cleared.
 */
internal fun TextView.validateWith(validators: List<TextValidator>): Boolean {
    val text: CharSequence = getText() ?: ""
    for (validator in validators) {
        if (!validator.isValid(text, text.isEmpty())) {
            setError(validator.errorMessage)
            return false
        }
    }
    setError(null)
    return true
}
