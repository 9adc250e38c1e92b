package com.telsalia.bigpay.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of [colorRes] colour and [heightRes] thickness under each item of a list; with
 * [skipLast] the last item gets none.
 */
class DividerItemDecoration @JvmOverloads constructor(
    context: Context,
    colorRes: Int,
    heightRes: Int,
    private val skipLast: Boolean = false,
) : RecyclerView.ItemDecoration() {

    private val height = context.resources.getDimensionPixelSize(heightRes).coerceAtLeast(1)
    private val paint = Paint().apply { color = context.getColor(colorRes) }

    /** Space left free at each end of every line, in pixels. */
    private var inset = 0

    /** Leaves [insetRes] (a dimension) free at each end of every line. */
    fun setInset(resources: android.content.res.Resources, insetRes: Int) {
        inset = resources.getDimensionPixelSize(insetRes)
    }

    /** The other name callers give [setInset]. */
    fun setMargin(resources: android.content.res.Resources, marginRes: Int) = setInset(resources, marginRes)

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.getItemCount() ?: 0
        return position != RecyclerView.NO_POSITION && !(skipLast && position == count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(child, parent)) continue
            val top = child.bottom.toFloat()
            c.drawRect((parent.paddingLeft + inset).toFloat(), top, (parent.width - parent.paddingRight - inset).toFloat(), top + height, paint)
        }
    }
}
