// Stands in for MPAndroidChart's BarChart (the library is served only by JitPack): a view that draws its bar data
// with its renderer between its axes, the x axis' labels under it and its marker over the highlighted bar.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import ca.i_2
import ca.j_2
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import ja.k_2

open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val xAxis = i_2()
    val axisLeft = j_2(j_2.a_2.LEFT)
    val axisRight = j_2(j_2.a_2.RIGHT)
    val legend = Legend()
    val viewPortHandler = ViewPortHandler()
    var description: Description? = null
    var renderer: BarChartRenderer = BarChartRenderer(this)
    var marker: MarkerView? = null
    var data: da.a_2? = null
    /** The highlighted bar: its x and its series. */
    var highlighted: Pair<Float, Int>? = null
        private set
    private var xAxisRenderer = k_2(viewPortHandler, xAxis, e(j_2.a_2.LEFT))
    private val offsets = FloatArray(4)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var scaleEnabled = true
    private var drawBorders = false
    private var drawBarShadow = false
    private var fitBars = false

    /** Space kept around the content: left, top, right, bottom in px. */
    fun T(left: Float, top: Float, right: Float, bottom: Float) {
        offsets[0] = left; offsets[1] = top; offsets[2] = right; offsets[3] = bottom
    }

    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setDrawBorders(draw: Boolean) { drawBorders = draw }
    fun setDrawBarShadow(draw: Boolean) { drawBarShadow = draw }
    fun setFitBars(fit: Boolean) { fitBars = fit }

    /** The transformer of the axis on [side]. */
    fun e(side: j_2.a_2): Transformer = Transformer(viewPortHandler, xAxis, if (side == j_2.a_2.LEFT) axisLeft else axisRight)

    fun setXAxisRenderer(renderer: k_2) { xAxisRenderer = renderer }

    /** Highlights bar [x] of series [dataSetIndex]. */
    fun n(x: Float, dataSetIndex: Int) {
        highlighted = x to dataSetIndex
        invalidate()
    }

    /** Clears the highlight. */
    fun p(highlights: Array<Any>?) {
        highlighted = null
        invalidate()
    }

    /** Clears the highlight. */
    fun r(highlight: Any?) = p(null)

    /** The data changed: drawn again. */
    fun x() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        viewPortHandler.contentRect.set(offsets[0], offsets[1], width - offsets[2], height - offsets[3])
        if (data == null) return
        if (axisLeft.enabled && axisLeft.drawLabels) {
            labelPaint.color = axisLeft.textColor
            labelPaint.textSize = axisLeft.textSize
            val transformer = e(j_2.a_2.LEFT)
            val step = (axisLeft.max - axisLeft.min) / (axisLeft.labelCount - 1).coerceAtLeast(1)
            for (i in 0 until axisLeft.labelCount) {
                val value = axisLeft.min + i * step
                canvas.drawText(axisLeft.label(value), 0f, transformer.pixelY(value), labelPaint)
            }
        }
        renderer.drawData(canvas)
        xAxisRenderer.renderAxisLabels(canvas)
        highlighted?.let { (x, set) ->
            val entry = data?.g()?.getOrNull(set)?.entries?.firstOrNull { it.x == x } ?: return@let
            marker?.refreshContent(entry, set)
            marker?.draw(canvas, e(j_2.a_2.LEFT).pixelX(x), e(j_2.a_2.LEFT).pixelY(entry.y))
        }
    }
}
