/*
 * Keeps its own copy of the items; setItems replaces them all and redraws every tile. Each tile is
 * a centred, padded TextView built in code, and binding sets its name and its click target.
 */
package homesendmoney

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The home's send-money row: one tile per person, showing their name; a tap hands the item to [onItemClick]. */
class HomeSendMoneyAdapter(private val onItemClick: (SendMoneyItem) -> Unit) :
    RecyclerView.Adapter<HomeSendMoneyAdapter.ItemHolder>() {

    private val items = ArrayList<SendMoneyItem>()

    fun setItems(newItems: List<SendMoneyItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // 12 dp in pixels, truncated: at density 2.75 that is 33.
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.view.text = item.name
        // The listener captures this position's item, so a recycled tile gets the new item when it
        // is bound again.
        holder.view.setOnClickListener { onItemClick(item) }
    }

    class ItemHolder(val view: TextView) : RecyclerView.ViewHolder(view)
}
