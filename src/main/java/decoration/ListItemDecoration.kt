/*
 * getItemOffsets reserves a gap under each row that isLast rejects, and onDraw fills that same
 * gap, so both must agree on height and on which row is last.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Separates the rows of a list with a thin grey line under every row but the last.
 */
class ListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * One dp cut to whole pixels, at least 1: density 2.75 gives 2, and density 0.75 gives 0,
     * which is raised to 1.
     */
    private val height = (context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
    private val paint = Paint().apply { color = Color.rgb(0xDD, 0xDD, 0xDD) }

    /**
     * With no adapter the count is 0, so only a position of -1 counts as last.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.getItemCount() ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (isLast(view, parent)) 0 else height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
