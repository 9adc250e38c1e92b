// Stands in for Material Components' Chip (com.google.android.material:material, not on Maven Central): a compact
// label on a rounded, stroked background with an optional close icon at its end; only the members the app sets.
package com.google.android.material.chip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * Extends TextView, so it cannot be checked, unlike the library's chip, which is a checkable
 * compound button.
 */
open class Chip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private val shape = GradientDrawable()
    private var closeIconListener: View.OnClickListener? = null

    init {
        background = shape
    }

    var chipCornerRadius: Float = 0f
        set(value) { field = value; shape.cornerRadius = value }

    var chipStrokeWidth: Float = 0f
        set(value) { field = value; updateStroke() }

    var chipStrokeColor: ColorStateList? = null
        set(value) { field = value; updateStroke() }

    var chipBackgroundColor: ColorStateList? = null
        set(value) { field = value; shape.color = value }

    var textStartPadding: Float = 0f
        set(value) { field = value; updatePadding() }

    var textEndPadding: Float = 0f
        set(value) { field = value; updatePadding() }

    var closeIcon: Drawable? = null
        set(value) { field = value; updateCloseIcon() }

    var closeIconTint: ColorStateList? = null
        set(value) { field = value; updateCloseIcon() }

    var isCloseIconVisible: Boolean = false
        set(value) { field = value; updateCloseIcon() }

    fun setOnCloseIconClickListener(listener: View.OnClickListener?) {
        closeIconListener = listener
    }

    /** A tap on the close icon: its listener is told. */
    fun performCloseIconClick(): Boolean {
        // Only a direct call reaches this listener here; unlike the library, a touch on the icon
        // does not, and no click sound plays.
        val listener = closeIconListener ?: return false
        listener.onClick(this)
        return true
    }

    private fun updateStroke() = shape.setStroke(chipStrokeWidth.toInt(), chipStrokeColor)

    private fun updatePadding() = setPadding(textStartPadding.toInt(), paddingTop, textEndPadding.toInt(), paddingBottom)

    private fun updateCloseIcon() {
        val icon = closeIcon?.takeIf { isCloseIconVisible }?.mutate()?.also { drawable ->
            closeIconTint?.let { drawable.setTintList(it) }
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }
}
