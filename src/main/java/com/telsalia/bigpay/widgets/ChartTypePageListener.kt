package com.telsalia.bigpay.widgets

import analytics.AnalyticsScreen2
import analytics.AppNavigator
import androidx.viewpager.widget.ViewPager

/**
 * Tracks each page the user brings up in a pager (a carousel, a chart type) as a view of [screen]
 * with the page's number.
 */
class ChartTypePageListener(
    private val tracker: AppNavigator,
    private val screen: AnalyticsScreen2,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        tracker.trackEvent("page_viewed", mapOf("screen" to screen.screenName, "page" to (position + 1).toString()))
    }
}
