/*
 * Shows the label and value lines of a receipt in a RecyclerView. updateItems replaces the whole
 * list and redraws every row.
 */
package com.telsalia.bigpay.ui.payment.receipt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import `is`.ReceiptItem

/** The lines of a receipt, one row each: the label on the left, the value on the right. */
class ReceiptItemsAdapter : RecyclerView.Adapter<ReceiptItemsAdapter.ItemHolder>() {

    private val items = ArrayList<ReceiptItem>()

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until the next call.
     */
    fun updateItems(receiptItems: List<ReceiptItem>) {
        items.clear()
        items.addAll(receiptItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_receipt_line, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.label.text = items[position].label
        holder.value.text = items[position].value
    }

    override fun getItemCount(): Int = items.size

    /**
     * Finds both text views once per row view, so rebinding only sets text.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.receiptLineLabel)
        val value: TextView = itemView.findViewById(R.id.receiptLineValue)
    }
}
