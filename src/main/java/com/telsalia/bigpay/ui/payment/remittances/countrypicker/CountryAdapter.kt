package com.telsalia.bigpay.ui.payment.remittances.countrypicker

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remittances.RemittanceCountry

/**
 * The corridors to pick from, one row each ("name (currency)"); the row at [checkedPosition] of
 * the full list is marked. [filter] narrows the rows to the countries whose name or currency holds
 * the text; a tap hands the row's country to [onSelected].
 */
class CountryAdapter(
    private val countries: List<RemittanceCountry>,
    checkedPosition: Int,
    private val onSelected: (RemittanceCountry) -> Unit,
) : RecyclerView.Adapter<CountryAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val checked: RemittanceCountry? = countries.getOrNull(checkedPosition)
    private var shown: List<RemittanceCountry> = countries

    fun filter(text: String) {
        val query = text.trim()
        shown = if (query.isEmpty()) countries else countries.filter {
            it.name.contains(query, ignoreCase = true) || it.currencyCode.contains(query, ignoreCase = true)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        val text = TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val country = shown[position]
        val isChecked = country == checked
        holder.text.text = "${country.name} (${country.currencyCode})"
        holder.text.isSelected = isChecked
        holder.text.setTypeface(null, if (isChecked) Typeface.BOLD else Typeface.NORMAL)
        holder.text.setOnClickListener { onSelected(country) }
    }

    override fun getItemCount(): Int = shown.size
}
