// Stands in for MPAndroidChart's XAxisRenderer (shrunk to ja.k_2 in the app; the library is served only by JitPack):
// draws the x axis' labels under the content area, one per whole x value in the axis' range.
package ja

import android.graphics.Canvas
import android.graphics.Paint
import ca.i_2
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

open class k_2(protected val viewPortHandler: ViewPortHandler, protected val xAxis: i_2, protected val transformer: Transformer) {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** The x of the label drawn for [value]. */
    protected open fun labelX(value: Float): Float = transformer.pixelX(value)

    fun renderAxisLabels(canvas: Canvas) {
        if (!xAxis.enabled || !xAxis.drawLabels) return
        paint.color = xAxis.textColor
        paint.textSize = xAxis.textSize
        paint.typeface = xAxis.typeface
        val y = viewPortHandler.contentRect.bottom + xAxis.offset + xAxis.textSize
        var value = kotlin.math.ceil(xAxis.min)
        while (value <= xAxis.max) {
            canvas.drawText(xAxis.label(value), labelX(value), y, paint)
            value += 1f
        }
    }
}
