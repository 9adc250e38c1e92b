/*
 * Shows remittance fees as a list, one row per corridor under a single header row. The injected
 * presenter is attached in onStart and detached in onStop. Corridors passed to showCorridors go to
 * FeesAdapter, which keeps its own sorted copy and redraws the list.
 */
package com.telsalia.bigpay.ui.settings.feesandcharges.remittance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.DividerItemDecoration
import di.ActivityComponent
import config.CurrencyConfig
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_remittance_fee_and_charges.*
import kotlinx.android.synthetic.main.item_fee_bordered.view.*
import base.BaseActivity
import pv.AmountFormatter2
import toolbar.ToolbarHelper
import sn.Corridor
import mvp.BaseRouter
import zt.RemittanceFeesPresenter

/**
 * [RemittanceFeesActivity] shows the list of remittances fees and charges.
 */

class RemittanceFeesActivity : BaseActivity(), RemittanceFeesViewCallbacks, BaseRouter {
    /**
     * Created with the activity, so showCorridors can fill it before or after onCreate sets it on
     * the list.
     */
    private val adapter = FeesAdapter()

    @Inject
    lateinit var presenter: RemittanceFeesPresenter

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showCorridors(corridors: List<Corridor>) {
        adapter.updateCorridors(corridors)
    }

    override fun getScreenName(): String {
        return "Remittance Fees"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remittance_fee_and_charges)
        ToolbarHelper.setupToolbar(this,
                getString(R.string.remittance_fees_and_charges_title))

        // The list is only set up after setContentView, because the remittanceFees view lookup
        // needs the inflated layout.
        remittanceFees.setLayoutManager(LinearLayoutManager(this))
        remittanceFees.setAdapter(adapter)
        remittanceFees.addItemDecoration(
                DividerItemDecoration(this,
                        R.color.pale_grey_E9EBEE,
                        R.dimen.size_1
                )
        )
    }

    override fun onStart() {
        super.onStart()
        // The presenter is attached only between onStart and onStop, so its calls reach this
        // screen only while it is started.
        presenter.attach(this)
    }

    override fun onStop() {
        // Detaching comes before super.onStop, the mirror of attaching after super.onStart.
        presenter.detach(this)
        super.onStop()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, RemittanceFeesActivity::class.java))
        }
    }

    class FeeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FeesAdapter : RecyclerView.Adapter<FeeViewHolder>() {
        private val headerViewType = 0
        private val itemViewType = 1
        /**
         * The list holds only corridors, so a corridor's list position is its index plus one.
         */
        private var corridors = mutableListOf<Corridor>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                    if (viewType == headerViewType) {
                        R.layout.item_fee_header_bordered
                    } else {
                        R.layout.item_fee_bordered
                    },
                    parent,
                    false)
            return FeeViewHolder(view)
        }

        override fun onBindViewHolder(holder: FeeViewHolder, position: Int) {
            // The header row binds nothing and keeps the fixed content of its layout.
            if (getItemViewType(position) != headerViewType) {

                // Position 0 is the header, so corridors start at position 1
                val corridor = corridors[position - 1]
                holder.itemView.feeTitle.text = corridor.title
                // Builds the fee text with the R.string.amount format from the amount, formatted
                // to 2 decimals, and the configured currency symbol.
                holder.itemView.feeValue.text = holder.itemView.resources.getString(
                        R.string.amount,
                        AmountFormatter2.format(corridor.amount, 2), CurrencyConfig.currencySymbol()
                )
            }
        }

        override fun getItemCount(): Int {
            // Plus one for the header, so an empty corridor list still shows one row, the header.
            return corridors.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return when (position) {
                // Only position 0 is the header, which matches the position - 1 index in
                // onBindViewHolder.
                0 -> headerViewType
                else -> itemViewType
            }
        }

        fun updateCorridors(countries: List<Corridor>) {
            corridors.clear()
            // The list is sorted by ascending amount; for example, amounts 10 and 5 show as 5 then
            // 10.
            corridors.addAll(countries.sortedBy { it.amount })
            // The whole list is replaced, so every row is redrawn.
            notifyDataSetChanged()
        }
    }
}
