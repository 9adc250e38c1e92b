package com.telsalia.bigpay.widgets

import analytics.AnalyticsScreen2
import analytics.AppNavigator
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Tracks how the user works a list screen: each drag of the list and each tap on one of its items
 * (with the item's position) is sent under the list's [screen] name. It never takes a touch from
 * the items.
 */
class AnalyticsClickListener(
    private val analytics: AppNavigator,
    private val screen: AnalyticsScreen2,
) : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            analytics.trackEvent("list_scrolled", mapOf("screen" to screen.screenName))
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_UP) {
            val position = (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { e.x >= it.left && e.x < it.right && e.y >= it.top && e.y < it.bottom }
                ?.let { rv.getChildAdapterPosition(it) }
            if (position != null && position != RecyclerView.NO_POSITION) {
                analytics.trackEvent("list_item_tapped", mapOf("screen" to screen.screenName, "position" to position.toString()))
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
