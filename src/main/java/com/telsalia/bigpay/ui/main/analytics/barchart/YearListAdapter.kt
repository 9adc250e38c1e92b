/*
 * Lists the years as plain text rows and reports a tapped row's year to the listener. setYears
 * replaces the whole list and redraws every row.
 */
package com.telsalia.bigpay.ui.main.analytics.barchart

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The years the year chart can show; a tap tells the listener. */
class YearListAdapter : RecyclerView.Adapter<YearListAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var years: List<Int> = emptyList()
    private var listener: YearClickListener? = null

    fun setOnYearClickListener(listener: YearClickListener) {
        this.listener = listener
    }

    fun setYears(years: List<Int>) {
        this.years = years
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun getItemCount(): Int = years.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val year = years[position]
        holder.text.text = year.toString()
        // The year is captured at bind time, so a recycled row reports its new year. The listener
        // is read at tap time, so it may be set after binding. While it is null, taps do nothing.
        holder.text.setOnClickListener { listener?.onYearClick(year) }
    }
}
