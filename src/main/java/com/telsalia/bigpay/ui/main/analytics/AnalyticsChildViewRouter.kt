/*
 * Navigation for the analytics child view: going back, filters, and one category for a date.
 */
package com.telsalia.bigpay.ui.main.analytics

import com.telsalia.bigpay.model.network.response.CategoryGroup
import java.util.Date
import mvp.BaseRouter

interface AnalyticsChildViewRouter : BaseRouter {

    fun navigateBack()

    fun openFilters()

    fun openCategoryForDate(monthForDisplay: CategoryGroup, categoryDate: Date)
}
