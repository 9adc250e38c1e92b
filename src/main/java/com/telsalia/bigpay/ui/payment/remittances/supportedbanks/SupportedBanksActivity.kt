/*
 * Shows a searchable list of supported banks that the injected presenter supplies while the screen
 * is started. The presenter attaches in onStart and detaches in onStop, and it delivers the list
 * through showBanks. That list is kept as the full set, and each query change filters it by
 * case-insensitive substring match on the bank name and pushes the result to the adapter. After
 * every list update the empty-state view is shown only when the adapter has no items. Tapping a
 * bank does nothing on this screen.
 */
package com.telsalia.bigpay.ui.payment.remittances.supportedbanks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import com.telsalia.bigpay.widgets.DividerItemDecoration
import di.ActivityComponent
import views.setVisible
import analytics.AnalyticsScreen2 as AnalyticsScreen
import base.BaseActivity
import toolbar.setupToolbar
import sn.ChooserItem
import remittances.ExpandableBankItem
import remittances.ExpandableBankListener
import remittances.ExpandableBanksAdapter
import banks.SupportedBanksPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_supported_banks.*

class SupportedBanksActivity : BaseActivity(), SupportedBanksViewCallback {

    @Inject
    lateinit var presenter: SupportedBanksPresenter

    // Full unfiltered list that search filters from; it stays empty until showBanks runs.
    private var bankItems: List<ExpandableBankItem> = listOf()

    // Runs from onCreate, so the adapter exists before onStart attaches the presenter; showBanks
    // and filterBanks cast the adapter and would fail if it were missing.
    private fun setupList() {
        companiesRecycler.layoutManager = LinearLayoutManager(this)
        val divider = DividerItemDecoration(this, R.color.pale_grey_E9EBEE, R.dimen.size_1, true)
        companiesRecycler.addItemDecoration(divider)
        companiesRecycler.adapter = ExpandableBanksAdapter(BankListener())
        companiesRecycler.addOnScrollListener(AnalyticsClickListener(analytics, AnalyticsScreen.SUPPORTED_BANKS))
        companiesSearchInput.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true consumes submit; filtering already happens as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query becomes "", and contains("") is true for every name, so clearing
                // the search restores the full list.
                filterBanks(newText ?: "")
                updateEmptyState()
                return true
            }
        })
    }

    private fun filterBanks(filter: String) {
        val adapter = companiesRecycler.adapter as ExpandableBanksAdapter
        // For example, query "bc" keeps "Abc Bank" whatever its case and drops "Xyz Bank".
        val adapterItems = bankItems.filter {
            it.item.name.contains(filter, ignoreCase = true)
        }
        adapter.setItems(adapterItems)
    }

    private fun updateEmptyState() {
        // If the adapter were null, null == 0 is false and the empty view would stay hidden.
        val isEmpty = companiesRecycler.adapter?.getItemCount() == 0
        noCompaniesFoundDisplay.setVisible(isEmpty)
    }
    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showBanks(banks: List<ChooserItem>) {
        // bankItems and the adapter get separately mapped lists, each item wrapped with false.
        bankItems = banks.map {
            ExpandableBankItem(it, false)
        }
        val adapter = companiesRecycler.adapter as ExpandableBanksAdapter
        // The adapter receives the full list and any text already typed is not applied until the
        // query changes again.
        adapter.setItems(banks.map {
            ExpandableBankItem(it, false)
        })
        updateEmptyState()
    }

    override fun getScreenName(): String {
        return "List of supported banks"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supported_banks)
        val title = getString(R.string.list_of_supported_banks)
        setupToolbar(title, showDivider = false)
        setupList()
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    override fun onStop() {
        presenter.detach(this)
        super.onStop()
    }

    companion object {

        fun launch(context: Activity) {
            val intent = Intent(context, SupportedBanksActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Both callbacks are no-ops because this screen only displays banks.
    class BankListener : ExpandableBankListener {
        override fun onBankIndexSelected(index: Int) {
            // no need
        }

        override fun onBankClicked(item: ChooserItem) {
            // no need
        }
    }
}
