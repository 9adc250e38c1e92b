/*
 * Shows a pick list with one TextView row per ChooserItem, built in code, and marks the row whose
 * id equals selectedItemId. The list and the selected id are fixed at construction.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sn.ChooserItem

/**
 * One row per pick-list item, showing its name; the row of [selectedItemId] is marked (bold and
 * selected). A tap hands the row's item to [onChosen].
 */
class DataChoosingAdapter(
    private val items: List<ChooserItem>,
    private val selectedItemId: String,
    private val onChosen: (ChooserItem) -> Unit,
) : RecyclerView.Adapter<DataChoosingAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Converts 16dp to pixels for the current screen density.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        val text = TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Compares ids, so every item whose id equals selectedItemId is marked.
        val selected = item.id == selectedItemId
        holder.text.text = item.name
        // Selection and typeface are set on every bind because reused rows may still carry another
        // row's marking.
        holder.text.isSelected = selected
        holder.text.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.text.setOnClickListener { onChosen(item) }
    }

    override fun getItemCount(): Int = items.size
}
