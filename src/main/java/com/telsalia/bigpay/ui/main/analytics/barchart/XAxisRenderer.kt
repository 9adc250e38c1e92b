package com.telsalia.bigpay.ui.main.analytics.barchart

import ca.i_2
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import ja.k_2

/** The year chart's month labels when several years' bars stand side by side: each under the middle of its group. */
class XAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: i_2, transformer: Transformer) : k_2(viewPortHandler, xAxis, transformer) {
    override fun labelX(value: Float): Float = transformer.pixelX(value + 0.5f)
}
