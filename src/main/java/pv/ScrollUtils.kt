package pv

import androidx.recyclerview.widget.RecyclerView

/** Scroll helpers for lists. */
object ScrollUtils {

    /** Tells [listener] each time [recyclerView] leaves or comes back to its top; nothing without a listener. */
    fun attachScrollControl(recyclerView: RecyclerView, listener: ScrollControlListener?) {
        listener ?: return
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var away = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val nowAway = recyclerView.canScrollVertically(-1)
                if (nowAway != away) {
                    away = nowAway
                    listener.onScrolledFromTop(nowAway)
                }
            }
        })
    }
}
