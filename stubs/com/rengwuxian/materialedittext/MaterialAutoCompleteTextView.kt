// Stands in for com.rengwuxian.materialedittext.MaterialAutoCompleteTextView (MaterialEditText
// library): an AutoCompleteTextView with validators and a floating label.
package com.rengwuxian.materialedittext

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import validation.TextValidator

open class MaterialAutoCompleteTextView(context: Context?, attrs: AttributeSet?) : AutoCompleteTextView(context, attrs) {

    /** The rules [validate] checks, in the order they were added. */
    val validators = ArrayList<TextValidator>()

    /** How far the floating label has come in (0 hidden, 1 shown). */
    var focusFraction = 0f
        private set

    fun addValidator(validator: TextValidator): MaterialAutoCompleteTextView {
        validators.add(validator)
        return this
    }

    /**
     * The first failing rule's message becomes the field's error and the answer is false; when all
     * pass the error is cleared.
     */
    fun validate(): Boolean = validateWith(validators)

    fun setFocusFraction(fraction: Float) {
        focusFraction = fraction.coerceIn(0f, 1f)
        invalidate()
    }

    private var focusRequestListener: MaterialEditText.d_2? = null

    /** Told where the field lies when it takes the focus (see [MaterialEditText.d_2]). */
    fun setFocusRequestListener(listener: MaterialEditText.d_2?) {
        focusRequestListener = listener
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) focusRequestListener?.onFocusRequested(x, y)
    }

    /** The text's own colour (the hint keeps its colour). */
    fun setMetTextColor(color: Int) = setTextColor(color)
}
