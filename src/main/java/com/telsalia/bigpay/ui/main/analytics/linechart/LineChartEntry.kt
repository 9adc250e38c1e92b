/*
 * A chart BarEntry that also carries each point's nullable date and exact BigDecimal amount.
 */
package com.telsalia.bigpay.ui.main.analytics.linechart

import com.github.mikephil.charting.data.BarEntry

import java.math.BigDecimal
import java.util.Date

class LineChartEntry(
    x: Float,
    y: Float,
    val date: Date?,
    val amount: BigDecimal,
) : BarEntry(x, y)
