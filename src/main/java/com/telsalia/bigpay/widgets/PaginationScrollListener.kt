package com.telsalia.bigpay.widgets

import androidx.recyclerview.widget.RecyclerView

/**
 * Watches a paged list's scrolling: when the user scrolls down to within [threshold] items of its
 * end, the callback's end hook runs (once per list length, so each page is asked for once).
 */
class PaginationScrollListener(
    private val callback: PaginationCallback,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    /** The paged list's owner. */
    interface PaginationCallback {
        /** A page failed to load and the user asked to try again. */
        fun retry()

        /** The end of the loaded items is near. */
        fun onEmptyHook()

        /** The list is empty and the user tapped its empty state. */
        fun onEmptyAction()
    }

    private var askedAtCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val count = recyclerView.adapter?.getItemCount() ?: return
        val lastChild = recyclerView.getChildAt(recyclerView.childCount - 1) ?: return
        val lastVisible = recyclerView.getChildAdapterPosition(lastChild) + 1
        if (count > 0 && count - lastVisible <= threshold && count != askedAtCount) {
            askedAtCount = count
            callback.onEmptyHook()
        }
    }
}
