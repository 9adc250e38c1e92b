// Stands in for MPAndroidChart's MarkerView (the library is served only by JitPack): the view drawn over the
// highlighted bar of its chart.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.Entry

open class MarkerView(context: Context) : RelativeLayout(context) {
    var chartView: BarChart? = null
        private set

    fun setChartView(chart: BarChart) {
        chartView = chart
    }

    /** Fills the marker for [entry] of the series [dataSetIndex]. */
    open fun refreshContent(entry: Entry, dataSetIndex: Int) {}

    /** Draws the marker with its bottom centre at ([x], [y]). */
    fun draw(canvas: Canvas, x: Float, y: Float) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
        canvas.save()
        canvas.translate(x - measuredWidth / 2f, y - measuredHeight)
        draw(canvas)
        canvas.restore()
    }
}
