/*
 * Draws the records as a ring of coloured arcs. The arcs start at the top and follow one another
 * clockwise. Setting records redraws the ring.
 */
package com.telsalia.bigpay.ui.main.analytics.piechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import xp.AnalyticsItem

/** The month's spending as a ring: one slice per category, its angle its share. */
class PieChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var records: List<AnalyticsItem> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        paint.strokeWidth = size / 8
        // The ring is inset by the stroke width inside the view's smaller side, so the thick
        // stroke stays within the square.
        bounds.set(paint.strokeWidth, paint.strokeWidth, size - paint.strokeWidth, size - paint.strokeWidth)
        var start = -90f
        records.forEachIndexed { index, record ->
            val sweep = record.percent * 3.6f
            // The hue steps by 47° and wraps past 360. Index 8 gives 376 % 360, which is 16.
            paint.color = Color.HSVToColor(floatArrayOf(index * 47f % 360, 0.6f, 0.9f))
            canvas.drawArc(bounds, start, sweep, false, paint)
            start += sweep
        }
    }
}
