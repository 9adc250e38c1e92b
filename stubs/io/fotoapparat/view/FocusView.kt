// Stands in for io.fotoapparat.view.FocusView (the Fotoapparat camera library): the view over the preview that marks where the camera focuses.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

class FocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** Where the camera last focused, in the view's coordinates; null before it did. */
    var focusPoint: Pair<Float, Float>? = null
        private set

    init {
        setWillNotDraw(false)
    }

    fun focusAt(x: Float, y: Float) {
        focusPoint = x to y
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val (x, y) = focusPoint ?: return
        canvas.drawCircle(x, y, 32 * resources.displayMetrics.density, paint)
    }
}
