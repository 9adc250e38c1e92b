/*
 * Lists the banks given to setItems, one row each. Every bind resets both the active look and the
 * tap handling, because rows are recycled.
 */
package com.telsalia.bigpay.ui.payment.banktransfer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank

/**
 * One row per bank, with its name; a tap on an active bank goes to [onBankClicked], an inactive
 * bank's row is dimmed and takes no taps.
 */
class SelectBankAdapter(private val onBankClicked: (TopUpSourceBank) -> Unit) :
    RecyclerView.Adapter<SelectBankAdapter.BankHolder>() {

    private val items = ArrayList<TopUpSourceBank>()

    fun setItems(banks: List<TopUpSourceBank>) {
        // The banks are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it until setItems is called again.
        items.clear()
        items.addAll(banks)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankHolder =
        BankHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_bank, parent, false))

    override fun onBindViewHolder(holder: BankHolder, position: Int) {
        val bank = items[position]
        holder.name.text = bank.bankName
        // Inactive rows are disabled and drawn at 40% opacity. Both are reset on every bind, so a
        // recycled row never keeps another bank's state.
        holder.itemView.isEnabled = bank.isActive
        holder.itemView.alpha = if (bank.isActive) 1f else 0.4f
        // The listener is set on every row but checks isActive again, so a tap on an inactive bank
        // never reaches onBankClicked.
        holder.itemView.setOnClickListener { if (bank.isActive) onBankClicked(bank) }
    }

    override fun getItemCount(): Int = items.size

    class BankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.selectBankName)
    }
}
