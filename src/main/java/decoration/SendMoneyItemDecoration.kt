package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The send-money row's tiles: each item drawn over the [backgroundRes] tile, with [setSpacing]'s
 * margins around the row and [itemSpacingRes] between items (dimension resources).
 */
class SendMoneyItemDecoration(
    private val context: Context,
    private val backgroundRes: Int,
    private val itemSpacingRes: Int,
) : RecyclerView.ItemDecoration() {

    private var start = 0
    private var top = 0
    private var end = 0
    private var bottom = 0
    private var between = context.resources.getDimensionPixelSize(itemSpacingRes)

    /** The row's outer margins and the gap between items, as dimension resources. */
    fun setSpacing(startRes: Int, topRes: Int, endRes: Int, bottomRes: Int, betweenRes: Int) {
        val resources = context.resources
        start = resources.getDimensionPixelSize(startRes)
        top = resources.getDimensionPixelSize(topRes)
        end = resources.getDimensionPixelSize(endRes)
        bottom = resources.getDimensionPixelSize(bottomRes)
        between = resources.getDimensionPixelSize(betweenRes)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.getItemCount() ?: 0) - 1
        outRect.set(if (position == 0) start else between, top, if (position == last) end else 0, bottom)
        if (view.background == null) view.background = ContextCompat.getDrawable(context, backgroundRes)
    }
}
