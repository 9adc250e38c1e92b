package adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are made by the [delegatesManager]'s delegates. A new list given to
 * [items] is compared with the one shown by [diffCallback]; the rows are redrawn when they differ.
 */
open class AsyncListDifferDelegationAdapter<T : Any>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val delegatesManager: AdapterDelegatesManager<T>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T> = emptyList()
        set(value) {
            val old = field
            field = value
            val same = old.size == value.size && old.indices.all {
                diffCallback.areItemsTheSame(old[it], value[it]) && diffCallback.areContentsTheSame(old[it], value[it])
            }
            if (!same) notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegatesManager.onBindViewHolder(items, position, holder)

    override fun getItemCount(): Int = items.size
}
