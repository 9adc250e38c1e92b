/*
 * Shows a bank picker launched for a result and returns the chosen bank to the caller. onCreate
 * inflates the layout and attaches the presenter, which drives the screen through the view
 * callbacks: showBankList builds the recycler and an ExpandableBanksAdapter, then showBanks fills
 * it. Header and bank clicks go to the presenter, which answers with onBankSelected; that packs
 * the item into the result Intent and finishes, while back reports a cancelled result.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import com.telsalia.bigpay.widgets.DividerItemDecoration as ListDividerDecoration
import analytics.AnalyticsScreen2
import base.BaseActivity3
import toolbar.setupToolbar
import sn.ChooserItem
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bank_choosing.*
import remittance.BankChoosingPresenter
import remittance.BankItemListener
import remittance.BankListItem
import remittances.ExpandableBanksAdapter

class BankChoosingActivity : BaseActivity3(), BankChoosingViewCallbacks {

    companion object {

        private const val SELECTED_ITEM_KEY = "chooser_config_selected_item_key"

        /**
         * Starts the picker for a result under request code 342, so the caller's onActivityResult
         * must check that code; the selected id defaults to "-1".
         */
        fun start(context: Activity, selectedItemId: String = "-1") {
            val intent = Intent(context, BankChoosingActivity::class.java).apply {
                putExtra(SELECTED_ITEM_KEY, selectedItemId)
            }
            context.startActivityForResult(intent, 342)
        }
    }

    @Inject
    lateinit var presenter: BankChoosingPresenter

    private val selectedItemId: String by lazy {
        intent.getStringExtra(SELECTED_ITEM_KEY) ?: ""
    }

    /**
     * Stores the item under the same keys DataChoosingActivity uses, with the type fixed to
     * "BANKS" in place of a data type name.
     */
    private val onBankChosen: (item: ChooserItem) -> Unit = { item ->
        val returnData = Intent()
        val args = Bundle()
        args.putSerializable("chosen_data_key", item)
        args.putString("chosen_data_type_key", "BANKS")
        returnData.putExtras(args)

        setResult(Activity.RESULT_OK, returnData)
        finish()
    }

    override fun inject(component: ActivityComponent) {
        component.injectBankChoosingActivity(this)
    }

    override fun onBankSelected(item: ChooserItem) {
        onBankChosen(item)
    }

    override fun showListTitle(name: String) {
        tvListOfBanksInCountry.text =
                getString(R.string.list_of_banks_in_country, name)
    }

    fun setupRecycler() {
        dataRecycler.apply {
            layoutManager = LinearLayoutManager(this@BankChoosingActivity)
            addItemDecoration(
                ListDividerDecoration(
                    this@BankChoosingActivity,
                    R.color.pale_grey_E9EBEE,
                    R.dimen.size_1,
                    true
                )
            )

            addOnItemTouchListener(
                AnalyticsClickListener(
                    getAnalyticsManager(),
                    AnalyticsScreen2.REMITTANCE_BANKS
                )
            )
        }
    }

    /**
     * The adapter is cast without a check, so showBankList must run first; on a null adapter the
     * cast throws.
     */
    override fun showBanks(listOfAllBanks: List<BankListItem>) {
        dataRecycler.adapter.apply {
            (this as ExpandableBanksAdapter).setBanks(listOfAllBanks)
        }
    }

    override fun showBankList() {
        setupRecycler()

        // Each listener callback only forwards to the presenter; selection comes back through
        // onBankSelected.
        dataRecycler.apply {
            adapter = ExpandableBanksAdapter(
                object : BankItemListener {
                    override fun onHeaderClicked(bankId: Int) {
                        presenter.onHeaderClicked(bankId)
                    }

                    override fun onBankClicked(item: ChooserItem) {
                        presenter.onBankClicked(item)
                    }
                }
            )
        }
    }

    override fun getScreenName(): String = getString(R.string.bank_name_title)

    /**
     * Marks the result cancelled before finishing so the caller gets no item.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * attachView runs after setContentView, so callbacks made on attach find the inflated views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bank_choosing)

        setupToolbar(getScreenName(), true)

        presenter.attachView(this)
    }
}
