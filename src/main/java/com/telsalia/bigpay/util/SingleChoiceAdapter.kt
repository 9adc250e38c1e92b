package com.telsalia.bigpay.util

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [items] of which one can be chosen: the item at [selectedItemIndex] (none for -1)
 * shows checked, and a tap hands the tapped item to [onItemSelected].
 */
class SingleChoiceAdapter(
    private val items: List<String>,
    private val selectedItemIndex: Int,
    private val onItemSelected: (String) -> Unit,
) : RecyclerView.Adapter<SingleChoiceAdapter.Holder>() {

    class Holder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item
        holder.text.isChecked = position == selectedItemIndex
        holder.text.setOnClickListener { onItemSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
