/*
 * View calls the analytics presenter uses to show loading, empty state, date range, and month,
 * category and day totals.
 */
package com.telsalia.bigpay.ui.main.analytics

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.util.Date
import xp.AnalyticsItem

interface AnalyticsViewCallbacks : NetworkView {

    fun showMonthTotals(totalMonth: Int, totalExtra: Int)

    fun showDateRange(first: String, second: String)

    fun hideLoading()

    fun showLoading()

    fun showEmptyState()

    fun showCategoryTotals(categoryId: Int, amount: Int)

    fun showDayTotal(date: Date, amount: Int)

    /**
     * Takes a mutable ArrayList rather than a read-only List, so callers must pass that type.
     */
    fun showAnalytics(analyticsItems: ArrayList<AnalyticsItem>)
}
