/*
 * A ViewPager that ignores user swipes unless pagingEnable is true. Below API 30 it wraps any
 * window-insets listener so that, once the listener has run, the insets are reported as consumed.
 */
package com.telsalia.bigpay.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

/**
 * Limit the horizontal movement allowed by the ViewPager.
 */
class PagingOptionalViewPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs){

    /**
     * Starts false, so swiping is off until a caller turns it on.
     */
    var pagingEnable: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Short-circuit: when paging is off, super is never called, so the pager neither takes
        // touches from its children nor starts a drag.
        return pagingEnable && super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here reports the touch as not handled.
        return pagingEnable && super.onTouchEvent(event)
    }

    override fun setOnApplyWindowInsetsListener(listener: OnApplyWindowInsetsListener?) {
        // A null listener clears the listener directly, and on API 30 and above the listener is
        // installed unwrapped.
        if(listener == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            super.setOnApplyWindowInsetsListener(listener)
        else
            super.setOnApplyWindowInsetsListener { v, insets ->
                dispatchInsets(listener, v, insets)
            }
    }

    /**
     * Below API 30: passes the insets to the listener, then reports them as consumed.
     * */
    private fun dispatchInsets(listener: OnApplyWindowInsetsListener, v: View, insets: WindowInsets): WindowInsets {
        listener.onApplyWindowInsets(v, insets)
        // The non-null assertion relies on the consumed insets converting to a platform
        // WindowInsets instance.
        return WindowInsetsCompat.CONSUMED.toWindowInsets()!!
    }
}
