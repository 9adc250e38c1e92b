package adapterdelegates

import adapter.AdapterDelegate
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Picks, for each item of a list, the first delegate (in the order given) that takes it; the
 * delegate's index is the row's view type. Items that no delegate takes go to the
 * [fallbackDelegate]; without one they are an error.
 */
class AdapterDelegatesManager<T>(vararg delegates: AdapterDelegate<out T, T, out RecyclerView.ViewHolder>) {
    private val delegates: List<AdapterDelegate<out T, T, out RecyclerView.ViewHolder>> = delegates.toList()

    var fallbackDelegate: AdapterDelegate<T, T, out RecyclerView.ViewHolder>? = null

    fun getItemViewType(items: List<T>, position: Int): Int {
        val item = items[position]
        val index = delegates.indexOfFirst { it.isForViewType(item, items, position) }
        if (index >= 0) return index
        requireNotNull(fallbackDelegate) { "No delegate for item at position $position: $item" }
        return delegates.size
    }

    private fun delegateFor(viewType: Int): AdapterDelegate<out T, T, out RecyclerView.ViewHolder> =
        delegates.getOrNull(viewType) ?: requireNotNull(fallbackDelegate) { "No delegate for view type $viewType" }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateFor(viewType).onCreateViewHolder(parent)

    fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any> = emptyList()) {
        delegateFor(getItemViewType(items, position)).bind(items[position], holder, payloads)
    }
}
