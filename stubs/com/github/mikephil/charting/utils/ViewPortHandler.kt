// Stands in for MPAndroidChart's ViewPortHandler (the library is served only by JitPack): the part of the chart view
// that the bars are drawn in.
package com.github.mikephil.charting.utils

import android.graphics.RectF

class ViewPortHandler {
    val contentRect = RectF()
}
