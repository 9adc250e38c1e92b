// Stands in for androidx.recyclerview.widget.LinearLayoutManager (androidx.recyclerview): items in a column or a row.
package androidx.recyclerview.widget

import android.content.Context

open class LinearLayoutManager @JvmOverloads constructor(
    context: Context?,
    var orientation: Int = RecyclerView.VERTICAL,
    var reverseLayout: Boolean = false,
) : RecyclerView.LayoutManager() {
    override val vertical: Boolean get() = orientation == RecyclerView.VERTICAL

    var stackFromEnd: Boolean = false

    /** scrollToPosition under its minified name. */
    fun B1(position: Int) = scrollToPosition(position)

    /** Whether the items are laid out right to left (the list's layout direction is RTL). */
    protected open fun isLayoutRTL(): Boolean = recyclerView?.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL

    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }
}
