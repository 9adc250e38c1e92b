// Stands in for androidx.recyclerview.widget.RecyclerView (androidx.recyclerview): shows every item of its adapter
// as a child view, in a row or a column as its layout manager says (a grid is shown as a column), and rebuilds them
// when the adapter reports a change. No recycling or animation; decorations and scroll listeners are kept and told.
package androidx.recyclerview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

open class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    abstract class ViewHolder(@JvmField val itemView: View) {
        internal var position = NO_POSITION
        var itemViewType = 0
            internal set

        /**
         * All four give the last bound position here; in the library they can differ, as with
         * concatenated adapters or pending updates.
         */
        val adapterPosition: Int get() = position
        val bindingAdapterPosition: Int get() = position
        val absoluteAdapterPosition: Int get() = position
        val layoutPosition: Int get() = position
    }

    abstract class Adapter<VH : ViewHolder> {
        private val observers = ArrayList<() -> Unit>()

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        abstract fun getItemCount(): Int
        open fun getItemViewType(position: Int): Int = 0
        open fun getItemId(position: Int): Long = NO_ID
        open fun onAttachedToRecyclerView(recyclerView: RecyclerView) {}
        open fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}
        /**
         * Never called here, since holders are dropped and rebuilt rather than recycled; the
         * library calls it when a holder goes back to its pool.
         */
        open fun onViewRecycled(holder: VH) {}

        fun notifyDataSetChanged() = observers.toList().forEach { it() }
        /**
         * Every notify call here rebuilds all items and creates each holder anew, so no item
         * animation runs; the library updates only the reported positions.
         */
        fun notifyItemChanged(position: Int) = notifyDataSetChanged()
        fun notifyItemChanged(position: Int, payload: Any?) = notifyDataSetChanged()
        fun notifyItemInserted(position: Int) = notifyDataSetChanged()
        fun notifyItemRemoved(position: Int) = notifyDataSetChanged()
        fun notifyItemMoved(fromPosition: Int, toPosition: Int) = notifyDataSetChanged()
        fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()

        internal fun observe(observer: () -> Unit) = observers.add(observer)
        internal fun stopObserving(observer: () -> Unit) = observers.remove(observer)

        @Suppress("UNCHECKED_CAST")
        internal fun bindAt(holder: ViewHolder, position: Int) {
            holder.position = position
            onBindViewHolder(holder as VH, position)
        }
    }

    abstract class LayoutManager {
        internal var recyclerView: RecyclerView? = null
        internal abstract val vertical: Boolean
        open fun canScrollVertically(): Boolean = vertical
        open fun canScrollHorizontally(): Boolean = !vertical
        val itemCount: Int get() = recyclerView?.adapter?.getItemCount() ?: 0
        val childCount: Int get() = recyclerView?.childCount ?: 0
        fun scrollToPosition(position: Int) {
            recyclerView?.scrollToPosition(position)
        }
    }

    abstract class ItemDecoration {
        open fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {}
        open fun onDraw(c: Canvas, parent: RecyclerView, state: State) {}
        open fun onDrawOver(c: Canvas, parent: RecyclerView, state: State) {}
    }

    /** Sees the touches on the list before its items do; answering true keeps a gesture from them. */
    interface OnItemTouchListener {
        fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean
        fun onTouchEvent(rv: RecyclerView, e: MotionEvent)
        fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean)
    }

    abstract class OnScrollListener {
        open fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        open fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    }

    class State {
        var itemCount: Int = 0
            internal set
    }

    private val holders = ArrayList<ViewHolder>()
    private val decorations = ArrayList<ItemDecoration>()
    private val scrollListeners = ArrayList<OnScrollListener>()
    private val state = State()
    private val observer: () -> Unit = { rebuild() }

    var adapter: Adapter<*>? = null
        @JvmName("assignAdapter") set(value) {
            field?.stopObserving(observer)
            field?.onDetachedFromRecyclerView(this)
            field = value
            value?.observe(observer)
            value?.onAttachedToRecyclerView(this)
            rebuild()
        }

    var layoutManager: LayoutManager? = null
        @JvmName("assignLayoutManager") set(value) {
            field = value
            value?.recyclerView = this
            orientation = if (value == null || value.vertical) VERTICAL else HORIZONTAL
        }

    /** The library's Java-style setters, which Kotlin callers may call by name too. */
    fun setAdapter(adapter: Adapter<*>?) {
        this.adapter = adapter
    }

    fun setLayoutManager(layoutManager: LayoutManager?) {
        this.layoutManager = layoutManager
    }

    private var fixedSize = false

    /** Kept as a hint only: every item is laid out anyway. */
    fun setHasFixedSize(hasFixedSize: Boolean) {
        fixedSize = hasFixedSize
    }

    fun hasFixedSize(): Boolean = fixedSize

    fun addItemDecoration(decoration: ItemDecoration) {
        decorations.add(decoration)
        rebuild()
    }

    val itemDecorationCount: Int get() = decorations.size

    fun removeItemDecoration(decoration: ItemDecoration) {
        decorations.remove(decoration)
        rebuild()
    }

    /** Always [SCROLL_STATE_IDLE]: every item is shown, so the list is never dragged or flung. */
    val scrollState: Int get() = SCROLL_STATE_IDLE

    fun addOnScrollListener(listener: OnScrollListener) {
        scrollListeners.add(listener)
    }

    fun removeOnScrollListener(listener: OnScrollListener) {
        scrollListeners.remove(listener)
    }

    private val itemTouchListeners = ArrayList<OnItemTouchListener>()

    fun addOnItemTouchListener(listener: OnItemTouchListener) {
        itemTouchListeners.add(listener)
    }

    fun removeOnItemTouchListener(listener: OnItemTouchListener) {
        itemTouchListeners.remove(listener)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only interception is forwarded here: listeners never get onTouchEvent or
        // onRequestDisallowInterceptTouchEvent, while the library sends the rest of an intercepted
        // gesture to that listener's onTouchEvent.
        val intercepted = itemTouchListeners.toList().any { it.onInterceptTouchEvent(this, ev) }
        return intercepted || super.onInterceptTouchEvent(ev)
    }

    fun findViewHolderForAdapterPosition(position: Int): ViewHolder? = holders.getOrNull(position)

    fun getChildAdapterPosition(child: View): Int = holders.indexOfFirst { it.itemView === child }

    fun scrollToPosition(position: Int) {
        // Nothing moves here, and listeners get onScrolled with the item's top as dy; the library
        // scrolls the list to the item.
        val target = holders.getOrNull(position)?.itemView ?: return
        scrollListeners.toList().forEach { it.onScrolled(this, 0, target.top) }
    }

    fun smoothScrollToPosition(position: Int) = scrollToPosition(position)

    private fun rebuild() {
        removeAllViews()
        holders.clear()
        val current = adapter ?: return
        state.itemCount = current.getItemCount()
        for (position in 0 until current.getItemCount()) {
            val viewType = current.getItemViewType(position)
            val holder = current.onCreateViewHolder(this, viewType)
            holder.itemViewType = viewType
            current.bindAt(holder, position)
            holders.add(holder)
            val offsets = Rect()
            // All decorations fill one shared Rect, so a decoration that sets outRect replaces
            // earlier offsets; the library gives each a cleared Rect and adds the results up.
            decorations.forEach { it.getItemOffsets(offsets, holder.itemView, this, state) }
            val params = (holder.itemView.layoutParams as? MarginLayoutParams)?.let { LayoutParams(it) }
                ?: generateDefaultLayoutParams()
            params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom)
            addView(holder.itemView, params)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        decorations.forEach { it.onDraw(canvas, this, state) }
        super.dispatchDraw(canvas)
        decorations.forEach { it.onDrawOver(canvas, this, state) }
    }

    companion object {
        const val NO_POSITION = -1
        const val NO_ID = -1L
        const val HORIZONTAL = 0
        const val VERTICAL = 1
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_DRAGGING = 1
        const val SCROLL_STATE_SETTLING = 2
    }
}
