// Stands in for MPAndroidChart's BarChartRenderer (the library is served only by JitPack): draws each series' bars
// as plain rectangles in its colour, the series of one x side by side.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.charts.BarChart

open class BarChartRenderer(protected val chart: BarChart) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The rectangle of bar [index] of series [dataSet] (of [count] series). */
    protected fun barRect(dataSet: Int, count: Int, x: Float, y: Float): RectF {
        val data = chart.data!!
        val transformer = chart.e(ca.j_2.a_2.LEFT)
        val width = data.barWidth
        val left = if (count > 1) x + data.groupStart + data.groupSpace / 2 + dataSet * (width + data.barSpace) else x - width / 2
        return RectF(transformer.pixelX(left), transformer.pixelY(y), transformer.pixelX(left + width), transformer.pixelY(0f))
    }

    /** Draws bar [rect] of series [dataSet]; [highlighted] for the bar the chart highlights. */
    open fun drawBar(canvas: Canvas, rect: RectF, dataSet: Int, color: Int, highlighted: Boolean) {
        paint.color = color
        canvas.drawRect(rect, paint)
    }

    fun drawData(canvas: Canvas) {
        val sets = chart.data?.g() ?: return
        sets.forEachIndexed { index, set ->
            set.entries.forEach { entry ->
                val highlighted = chart.highlighted?.let { it.first == entry.x && it.second == index } == true
                drawBar(canvas, barRect(index, sets.size, entry.x, entry.y), index, if (highlighted) set.highlightColor else set.color, highlighted)
            }
        }
    }
}
