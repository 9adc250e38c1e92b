package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of a list adapter that shows items of type [T]: it says which items are its
 * own ([isForViewType]), makes their views and binds them. [I] is the type of its own items.
 * Delegates are put together in an [adapterdelegates.AdapterDelegatesManager].
 */
abstract class AdapterDelegate<I : T, T, VH : RecyclerView.ViewHolder> {

    abstract fun isForViewType(item: T, items: List<T>, position: Int): Boolean

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(item: I, holder: VH, payloads: List<Any>)

    /** Binds [item] when [isForViewType] said it is this delegate's. */
    @Suppress("UNCHECKED_CAST")
    fun bind(item: T, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
        onBindViewHolder(item as I, holder as VH, payloads)
}
