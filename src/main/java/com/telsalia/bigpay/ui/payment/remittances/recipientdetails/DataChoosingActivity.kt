/*
 * Shows a generic picker for one ChooserDataType, launched for a result, and returns the chosen
 * item. The start helper writes the type name, selected id and optional sorter into the Intent,
 * and lazy properties read them back. onCreate sets up the list and its analytics listener, gives
 * the presenter the type and attaches the view; the presenter then calls showItems, and the
 * adapter is given onDataChosen, which sets the result Intent and finishes.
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
import toolbar.setupTitleToolbar
import sn.ChooserItem
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_data_choosing.*
import remittance.ChooserDataType
import remittance.ChooserSorter
import remittance.DataChoosingPresenter

class DataChoosingActivity : BaseActivity3(), DataChoosingViewCallbacks {

    companion object {

        private const val SELECTED_ITEM_KEY = "chooser_config_selected_item_key"
        private const val DATA_TYPE_KEY = "chooser_config_data_type_key"
        private const val SORTER_KEY = "chooser_config_sorter_key"

        /**
         * Uses request code 342, the same as BankChoosingActivity; results differ by the type
         * string written under chosen_data_type_key.
         */
        fun start(
            context: Activity,
            dataType: ChooserDataType,
            selectedItemId: String = "-1",
            sorter: ChooserSorter? = null
        ) {
            val intent = Intent(context, DataChoosingActivity::class.java).apply {
                putExtra(DATA_TYPE_KEY, dataType.name)
                putExtra(SELECTED_ITEM_KEY, selectedItemId)
                putExtra(SORTER_KEY, sorter)
            }
            context.startActivityForResult(intent, 342)
        }
    }

    @Inject
    lateinit var presenter: DataChoosingPresenter

    private val dataType: ChooserDataType by lazy {
        // Throws if the activity was started without a type extra or with a name not in
        // ChooserDataType, so launch it through start.
        ChooserDataType.valueOf(intent.getStringExtra(DATA_TYPE_KEY)!!)
    }

    private val selectedItemId: String by lazy {
        intent.getStringExtra(SELECTED_ITEM_KEY) ?: ""
    }

    /**
     * With no sorter, the comparator calls every pair equal; sortedWith is stable, so items keep
     * the presenter's order, e.g. [C, A, B] stays [C, A, B].
     */
    private val sorter: Comparator<ChooserItem> by lazy {
        val sorterExtra = intent.getSerializableExtra(SORTER_KEY) as? ChooserSorter
        sorterExtra?.getComparator() ?: Comparator { _, _ -> 0 }
    }

    private val onDataChosen: (item: ChooserItem) -> Unit = { item ->
        val returnData = Intent()
        val args = Bundle()
        args.putSerializable("chosen_data_key", item)
        args.putString("chosen_data_type_key", dataType.name)
        returnData.putExtras(args)

        setResult(Activity.RESULT_OK, returnData)
        finish()
    }

    override fun inject(component: ActivityComponent) {
        component.injectDataChoosingActivity(this)
    }

    /**
     * Types not listed map to null and get no analytics click listener.
     */
    private fun mapToRemittanceType(): AnalyticsScreen2? {
        return when (dataType) {
            ChooserDataType.RELATIONSHIP -> AnalyticsScreen2.RELATIONSHIPS
            ChooserDataType.SOURCE_OF_FUNDS -> AnalyticsScreen2.SOURCE_OF_FUNDS
            ChooserDataType.TRANSFER_PURPOSE -> AnalyticsScreen2.TRANSFER_PURPOSES
            ChooserDataType.OCCUPATIONS -> AnalyticsScreen2.OCCUPATIONS
            ChooserDataType.INDUSTRIES -> AnalyticsScreen2.INDUSTRIES
            ChooserDataType.NATIONALITY -> AnalyticsScreen2.NATIONALITIES
            else -> null
        }
    }

    /**
     * Sorts a copy of the presenter's list, then replaces the adapter with the selected id and the
     * result callback.
     */
    override fun showItems(items: List<ChooserItem>) {
        dataRecycler.adapter =
                DataChoosingAdapter(items.sortedWith(sorter), selectedItemId, onDataChosen)
    }

    override fun getScreenName(): String = getString(dataType.getLabelResId())

    /**
     * Reports a cancelled result before the default back handling finishes the screen.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_choosing)

        setupTitleToolbar(getScreenName(), true)

        dataRecycler.apply {
            layoutManager = LinearLayoutManager(this@DataChoosingActivity)
            addItemDecoration(
                ListDividerDecoration(
                    this@DataChoosingActivity,
                    R.color.pale_grey_E9EBEE,
                    R.dimen.size_1,
                    true
                )
            )

            mapToRemittanceType()?.let { remittanceType ->
                addOnItemTouchListener(
                    AnalyticsClickListener(
                        getAnalyticsManager(),
                        remittanceType
                    )
                )
            }
        }

        // The type is set before attachView, so the presenter already has it when the view
        // attaches.
        presenter.setDataType(dataType)

        presenter.attachView(this)
    }

}
