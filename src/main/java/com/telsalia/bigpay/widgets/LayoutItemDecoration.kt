/*
 * Inflates the separator once to learn its height, then only reserves that space at the bottom of
 * every row, the last one included; it draws nothing.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** Leaves room under each row of a list for a separator laid out by [layoutRes] (its measured height). */
class LayoutItemDecoration(context: Context, layoutRes: Int) : RecyclerView.ItemDecoration() {

    private val separatorHeight: Int = LayoutInflater.from(context).inflate(layoutRes, FrameLayout(context), false).let {
        val height = it.layoutParams.height
        // A fixed layout_height is measured exactly. A negative value (match_parent or
        // wrap_content) is measured from the view's content.
        it.measure(
            View.MeasureSpec.UNSPECIFIED,
            if (height >= 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.UNSPECIFIED
        )
        it.measuredHeight
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, separatorHeight)
    }
}
