/*
 * Lists fee categories, one row per FeeCategory constant. Tapping a row opens either the terms
 * detail for card fees or the remittance fees screen, then logs an analytics event for the chosen
 * category. The layout manager, adapter and divider are all set on the same RecyclerView in
 * onCreate, after the toolbar title.
 */
package com.telsalia.bigpay.ui.settings.feesandcharges

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.ui.settings.feesandcharges.remittance.RemittanceFeesActivity
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import com.telsalia.bigpay.widgets.DividerItemDecoration
import analytics.ButtonLabel as DateTrackingLabel
import base.BaseActivity3
import di.ActivityComponent
import adapters.CategoryAdapter
import fees.FeeCategory
import helpers.setUpToolbarTitle

class FeesAndChargesActivity : BaseActivity3() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, FeesAndChargesActivity::class.java))
        }
    }

    override fun getScreenName(): String = "Fees and Charges"

    override fun injectComponent(componentProvider: ActivityComponent) {
        componentProvider.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fees_and_charges)
        setUpToolbarTitle(getString(R.string.settings_fees_and_charges))

        findViewById<RecyclerView>(R.id.feesAndChargesCategories).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.feesAndChargesCategories).adapter = CategoryAdapter<FeeCategory>({ feeCategory ->
            when (feeCategory) {
                FeeCategory.CARD -> openTcDetails(FeeCategory.CARD.getTitle(this))
                FeeCategory.REMITTANCE -> navigateToRemittanceFees()
            }
            // Navigation runs before tracking. This when is used as a value, so it must list every
            // FeeCategory constant, and DateTrackingLabel here is the import alias for
            // analytics.ButtonLabel.
            getAnalyticsManager().trackEvent(label = when (feeCategory) {
                FeeCategory.CARD -> DateTrackingLabel.CARD_FEES
                FeeCategory.REMITTANCE -> DateTrackingLabel.REMITTANCE_FEES
            })
        }).apply {
            // values() returns the constants in declaration order, so the rows appear in that
            // order.
            submitItems(FeeCategory.values().toList())
        }

        findViewById<RecyclerView>(R.id.feesAndChargesCategories).addItemDecoration(DividerItemDecoration(this, R.color.pale_grey_E9EBEE, R.dimen.size_1, true).apply{
            // Insets the divider lines by size_8 using the activity's resources.
            setMargin(resources, R.dimen.size_8)
        })
    }

    private fun openTcDetails(title: String) {
        // The path argument is the settings_fees string lowercased with Kotlin's
        // locale-independent lowercase(); for example, a value of "Fees" gives "fees". The title
        // is CARD's getTitle text.
        TcDetailsActivity.launch(this, TcDetailsData.withTCPath(title, getString(R.string.settings_fees).lowercase()))
    }

    private fun navigateToRemittanceFees() {
        RemittanceFeesActivity.start(this)
    }
}
