// Stands in for MPAndroidChart's Transformer (the library is served only by JitPack): turns an axis value into a
// pixel of the chart's content area.
package com.github.mikephil.charting.utils

import ca.c_2

class Transformer(private val viewPort: ViewPortHandler, private val xAxis: c_2, private val yAxis: c_2) {

    fun pixelX(x: Float): Float {
        val span = (xAxis.max - xAxis.min).takeIf { it > 0f } ?: 1f
        return viewPort.contentRect.left + (x - xAxis.min) / span * viewPort.contentRect.width()
    }

    fun pixelY(y: Float): Float {
        val span = (yAxis.max - yAxis.min).takeIf { it > 0f } ?: 1f
        return viewPort.contentRect.bottom - (y - yAxis.min) / span * viewPort.contentRect.height()
    }
}
