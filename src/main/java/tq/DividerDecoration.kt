/*
 * Draws a divider under list rows. getItemOffsets leaves a gap of the line's height below each
 * row, onDraw paints the line into that gap, and setMargin only stores the inset that the next
 * draw uses.
 */
package tq

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A line of [colorRes], [heightRes] high, under each row of a list except the last, inset by [setMargin]. */
class DividerDecoration(context: Context, colorRes: Int, heightRes: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }
    /**
     * At least one pixel, so a dimension that rounds to zero still leaves a visible line.
     */
    private val height = maxOf(1, context.resources.getDimensionPixelSize(heightRes))
    private var margin = 0

    /** Insets the line by [marginRes] on both sides. */
    fun setMargin(resources: Resources, marginRes: Int) {
        margin = resources.getDimensionPixelSize(marginRes)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // This compares adapter positions, not child indexes, because the visible children can
            // start at any row; with 10 items, the row at position 9 gets no line.
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            // The line spans the list's width minus its padding and the margin on each side.
            c.drawRect((parent.paddingLeft + margin).toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight - margin).toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
