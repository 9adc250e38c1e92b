/*
 * Declares what a presenter pushes to the year bar chart: amount, error, chart data, year options,
 * loading state and selected year.
 */
package com.telsalia.bigpay.ui.main.analytics.barchart

import mvp.ViewCallbacks
import java.math.BigDecimal

interface YearBarChartViewCallbacks : ViewCallbacks {
    fun showAmount(amount: String)
    fun showError()
    fun showData(data: Map<String, List<BigDecimal>>)
    fun setAvailableYears(years: List<Int>)
    fun setLoadingIndicator(show: Boolean)
    fun setSelectedYear(year: Int)
}
