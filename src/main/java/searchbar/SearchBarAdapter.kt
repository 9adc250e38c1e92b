/*
 * Holds the search bar's row in one list and binds each entry to a plain padded TextView: the
 * clear-all entry as its icon alone, and a filter as a text chip coloured by whether it is
 * selected. setItems replaces the whole row. setFilter and selectItem find one entry, by filter
 * type or by position, and hand it to select, which can only turn a filter on and redraws just
 * that row.
 */
package searchbar

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The search bar's row: the clear-all icon, then one chip per filter, a chosen filter drawn
 * highlighted. A tap hands the item to [onItemClick].
 */
class SearchBarAdapter(private val onItemClick: (SearchItem) -> Unit) : RecyclerView.Adapter<SearchBarAdapter.ItemHolder>() {

    private val items = ArrayList<SearchItem>()

    val currentItems: List<SearchItem>
        get() = items

    fun setItems(newItems: List<SearchItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Marks the filter of [filterType] as having a value. */
    fun setFilter(filterType: SearchFilterType) {
        val index = items.indexOfFirst { it is SearchItem.FilterClickEvent && it.type == filterType }
        if (index >= 0) select(index)
    }

    /** Marks the filter at the item's position as the one chosen. */
    fun selectItem(item: SearchItem) {
        // Matches on the position field rather than on equality, so the entry is found even when
        // its isSelected flag differs from the stored copy; the first entry with that position
        // wins.
        val index = items.indexOfFirst { it.position == item.position }
        if (index >= 0) select(index)
    }

    private fun select(index: Int) {
        val item = items[index]
        // Only an unselected filter changes: the clear-all entry or an already selected filter
        // leaves the row as it is and sends no notification.
        if (item is SearchItem.FilterClickEvent && !item.isSelected) {
            items[index] = item.copy(isSelected = true)
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // 8dp converted to pixels, so at density 2.0 this is 16px, with toInt truncating
            // toward zero.
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        val view = holder.view
        when (item) {
            is SearchItem.ClearAllEvent -> {
                // Holders are recycled between both kinds of entry, so each branch resets every
                // property the other one sets.
                view.text = ""
                view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
                view.isSelected = false
                view.setTextColor(Color.DKGRAY)
                view.background = null
            }
            is SearchItem.FilterClickEvent -> {
                view.text = item.title
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                view.isSelected = item.isSelected
                view.setTextColor(if (item.isSelected) Color.WHITE else Color.DKGRAY)
                view.setBackgroundColor(if (item.isSelected) Color.rgb(0x2D, 0x6C, 0xDF) else Color.rgb(0xE9, 0xEB, 0xEE))
            }
        }
        view.setOnClickListener {
            // The position is read at tap time rather than at bind, so the entry passed on matches
            // the list even after rows move; NO_POSITION, for a row being removed, is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick(items[pos])
        }
    }

    class ItemHolder(val view: TextView) : RecyclerView.ViewHolder(view)
}
