package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import title.TitleProvider

/**
 * A list of categories shown by their titles, one row each; a tap on a row hands its item to
 * [onItemClicked].
 */
class CategoryAdapter<T : TitleProvider>(
    private val onItemClicked: (T) -> Unit,
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private val items = ArrayList<T>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.categoryTitle)
    }

    /** Shows [newItems] in their order instead of the rows shown so far. */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** The other name callers give [setItems]. */
    fun submitItems(newItems: List<T>) = setItems(newItems)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.getTitle(holder.itemView.context)
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }
}
