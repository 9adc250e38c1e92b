/*
 * Lets the user pick a cash pickup region from a list and returns the choice to the activity that
 * started it. `start` launches it for a result under request code 342 and passes a parent
 * `ChooserItem`. In `onStart` the screen attaches itself to the presenter and asks it to load
 * items under that parent; the presenter answers through `showItems`, which fills the list.
 * Tapping an item sends back `RESULT_OK` with the item and a type tag, while going back, or having
 * no parent, sends back `RESULT_CANCELED`.
 */
package com.telsalia.bigpay.ui.payment.remittances.cashpickup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingViewCallbacks
import com.telsalia.bigpay.widgets.DividerItemDecoration as ListDividerDecoration
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_data_choosing.*
import base.BaseActivity as BaseScreenActivity
import presenters.ChooserPresenter
import toolbar.setupToolbar
import sn.ChooserItem

class CashPickupRegionChoosingActivity : BaseScreenActivity(), DataChoosingViewCallbacks {
    @Inject
    lateinit var presenter: ChooserPresenter

    /**
     * `as?` turns a missing or wrong-typed extra into null instead of throwing; the key must match
     * the one written in `start`.
     */
    private val chooserParent by lazy { intent.getSerializableExtra("chooser_config_parent_key") as? ChooserItem }

    /**
     * The receiving activity reads the chosen item and the "CASH_PICKUP_REGIONS" tag under these
     * two keys, so renaming them breaks the hand-back.
     */
    private val onItemChosen: (item: ChooserItem) -> Unit = {
        val resultBundle = Bundle().apply {
            putSerializable("chosen_data_key", it)
            putString("chosen_data_type_key", "CASH_PICKUP_REGIONS")
        }
        setResult(Activity.RESULT_OK, Intent().putExtras(resultBundle))
        finish()
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showItems(data: List<ChooserItem>) {
        with(dataRecycler) {
            adapter = CashPickupRegionAdapter(data, "", onItemChosen)
        }
    }

    override fun getScreenName(): String = getString(R.string.pickup_region_header)

    /**
     * The result is set before the base call finishes the activity, so the caller gets a cancel
     * rather than a stale result.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_choosing)
        setupToolbar(getScreenName(), true)
        with(dataRecycler) {
            layoutManager = LinearLayoutManager(this@CashPickupRegionChoosingActivity)
            addItemDecoration(ListDividerDecoration(this@CashPickupRegionChoosingActivity, R.color.pale_grey_E9EBEE, R.dimen.size_1, true))
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // The view is attached before the parent check, so even with no parent the presenter holds
        // this view while `onBackPressed` cancels and closes the screen.
        chooserParent?.let {
            presenter.loadItems(it)
        } ?: onBackPressed()
    }

    companion object {
        fun start(context: Activity, parent: ChooserItem) {
            val intent = Intent(context, CashPickupRegionChoosingActivity::class.java).apply {
                // The key must match the one read by `chooserParent`.
                putExtra("chooser_config_parent_key", parent)
            }
            // request code under which the chosen region comes back
            context.startActivityForResult(intent, 342)
        }
    }
}
