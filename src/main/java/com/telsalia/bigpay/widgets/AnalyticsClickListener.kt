package com.telsalia.bigpay.widgets

import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import analytics.AnalyticsScreen2
import analytics.AnalyticsTracker
import analytics.AppNavigator
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Tracks how the user works a list screen: each drag of the list and each tap on one of its items
 * (with the item's position) is sent under the list's [screen] name. It never takes a touch from
 * the items. A horizontal row of the pop-up screens' [AnalyticsManager] reports its drags as horizontal scrolls.
 */
class AnalyticsClickListener private constructor(
    private val track: (String, Map<String, String>) -> Unit,
    private val screenName: String,
    private val trackScroll: () -> Unit,
) : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    constructor(analytics: AppNavigator, screen: AnalyticsScreen2) : this(analytics::trackEvent, screen.screenName,
        { analytics.trackEvent("list_scrolled", mapOf("screen" to screen.screenName)) })

    constructor(analytics: AnalyticsManager, screen: AnalyticsScreen) : this(
        { name, params -> AnalyticsTracker.trackEvent(name, android.os.Bundle().apply { params.forEach { (k, v) -> putString(k, v) } }, false) },
        screen.screenName, { AnalyticsTracker.trackHorizontalScroll(screen.screenName) })

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) trackScroll()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_UP && rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            val position = (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { e.x >= it.left && e.x < it.right && e.y >= it.top && e.y < it.bottom }
                ?.let { rv.getChildAdapterPosition(it) }
            if (position != null && position != RecyclerView.NO_POSITION) {
                track("list_item_tapped", mapOf("screen" to screenName, "position" to position.toString()))
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
