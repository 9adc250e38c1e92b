/*
 * Lets the user pick one remittance country from a list the caller passes in, and returns it as
 * the activity result. start packs the list and the preselected position into the intent. onCreate
 * reads them back and builds a CountryAdapter whose click callback sets RESULT_OK with the chosen
 * country and finishes. When a feature flag is on, a search box filters the adapter on each
 * keystroke and loses focus once the list is dragged.
 */
package com.telsalia.bigpay.ui.payment.remittances.countrypicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import analytics.AnalyticsScreen2 as AnalyticsScreen
import `in`.FeatureFlags
import toolbar.setupToolbar
import base.BaseActivity3
import di.ActivityComponent
import kotlinx.android.synthetic.main.activity_data_choosing.*
import navigation.setupNavigation
import remittances.RemittanceCountry
import views.setVisible

/**
 * This can only allow search for provided fixed list
 */
class RemittanceCountryPickerActivity : BaseActivity3() {

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String = "Remittance Pick Country"

    companion object {
        /**
         * The list is copied into an ArrayList so it can travel as a Serializable extra. The pick
         * comes back through the caller's onActivityResult under requestCode.
         */
        fun start(context: Activity, data: List<RemittanceCountry>, selectedItem: Int, requestCode: Int) {
            val intent: Intent = Intent(context, RemittanceCountryPickerActivity::class.java)
                .putExtra(KEY_COUNTRIES, ArrayList(data))
                .putExtra(KEY_SELECTED_ITEM, selectedItem)
            context.startActivityForResult(intent, requestCode)
        }

        private const val KEY_COUNTRIES = "remittance_picker_countries"
        private const val KEY_SELECTED_ITEM = "remittance_picker_selected_item"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_choosing)

        setupToolbar(getString(R.string.select_country_title), true)
        setupNavigation(this)

        // This relies on the caller using start. The preselected position falls back to 0 when
        // absent.
        val itemList = intent.getSerializableExtra(KEY_COUNTRIES) as ArrayList<RemittanceCountry>
        val checkedItemPosition = intent.getIntExtra(KEY_SELECTED_ITEM, 0)

        dataRecycler.run {
            layoutManager = LinearLayoutManager(this@RemittanceCountryPickerActivity)
            adapter = CountryAdapter(itemList, checkedItemPosition) { selectedItem ->
                setResult(RESULT_OK, Intent().putExtra("chosen_data_key", selectedItem))
                finish()
            }
            // Registered as a scroll listener with the analytics instance and the corridors
            // screen.
            addOnScrollListener(AnalyticsClickListener(analytics, AnalyticsScreen.CORRIDORS))
        }

        if (FeatureFlags.isEnabled("REMITTANCE_CORRIDOR_EU")) {
            findViewById<SearchView>(R.id.searchInput).run {
                setVisible(true)
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Submitting does nothing extra; returning true marks the event as handled.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return true
                    }

                    // Filters on every text change; a null query is passed as an empty string.
                    override fun onQueryTextChange(newText: String?): Boolean {
                        (dataRecycler.adapter as CountryAdapter).filter(newText ?: "")
                        return true
                    }
                })
            }
            dataRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Clears the search field's focus as soon as the user starts dragging the
                    // list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        findViewById<SearchView>(R.id.searchInput).clearFocus()
                    }
                }
            })
        }
    }

    override fun onBackPressed() {
        // Set before super so the caller receives a cancel rather than no explicit result.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
