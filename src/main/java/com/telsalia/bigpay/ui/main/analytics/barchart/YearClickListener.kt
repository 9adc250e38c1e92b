package com.telsalia.bigpay.ui.main.analytics.barchart

/** A year picked in the year chart's list. */
interface YearClickListener {
    fun onYearClick(year: Int)
}
