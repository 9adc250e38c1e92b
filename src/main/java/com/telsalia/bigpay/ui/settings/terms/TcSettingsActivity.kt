/*
 * A screen that lists terms-and-conditions items and can reopen itself to show a nested section.
 * An optional TcSettingsData travels in the "DATA" intent extra. onCreate reads that extra, builds
 * the toolbar and the list, shows the spinner and asks the presenter to load settings for it. The
 * presenter is registered and started in onStart and released in onStop. It replies through
 * showSettings or the router methods, which open a nested section, a native details screen or a
 * Flutter details screen.
 */
package com.telsalia.bigpay.ui.settings.terms

import analytics.AnalyticsScreen2
import analytics.DateTrackingLabel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.TcItem
import com.telsalia.bigpay.model.network.response.TcSettingsData
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import com.telsalia.bigpay.widgets.DividerItemDecoration
import adapters.CategoryAdapter
import di.ActivityComponent
import flutter.FlutterArgs
import termspresenter.TcSettingsPresenter
import views.setVisible
import analytics.AppNavigator
import javax.inject.Inject

class TcSettingsActivity : BaseActivity(), TcSettingsViewCallbacks, TcSettingsRouter {

    @Inject
    lateinit var presenter: TcSettingsPresenter

    @Inject
    lateinit var router: AppNavigator

    /**
     * Created on first use in setupRecyclerView. Each tap is passed to the presenter first and is
     * then recorded as an analytics event.
     */
    private val itemsAdapter: CategoryAdapter<TcItem> by lazy {
        CategoryAdapter<TcItem> { itemData ->
            presenter.onItemClicked(itemData)
            router.track(DateTrackingLabel.TERMS_ITEM)
        }
    }
    private var settingsData: TcSettingsData? = null

    companion object {
        /**
         * With null data this opens the top-level list; with a section it opens the same activity
         * one level deeper, which is what openSection does.
         */
        fun launch(context: Context, data: TcSettingsData? = null) {
            val intent = Intent(context, TcSettingsActivity::class.java)
            intent.putExtra("DATA", data)
            context.startActivity(intent)
        }
    }

    override fun getScreenName() = "Terms And Conditions"


    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun shouldUseFlutter() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast lets a missing extra become null, which is the top-level case.
        settingsData = intent.getSerializableExtra("DATA") as TcSettingsData?
        setContentView(R.layout.activity_tc_settings)
        setupToolbar()
        setupRecyclerView()
        setProgressVisibility(true)
        presenter.loadSettings(settingsData)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        with(supportActionBar) {
            if (this != null) {
                setDisplayHomeAsUpEnabled(true)

                // Until showSettings sets the loaded title, the top-level screen shows a fixed
                // title, and a nested section shows none here.
                if (settingsData == null) {
                    setTitle(R.string.settings_security_and_legal)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        with (findViewById<RecyclerView>(R.id.tcRecyclerView)) {
            layoutManager = LinearLayoutManager(this@TcSettingsActivity)
            adapter = this@TcSettingsActivity.itemsAdapter
            val dividerItemDecoration = DividerItemDecoration(this@TcSettingsActivity, R.color.pale_grey_E9EBEE, R.dimen.size_1, true)
            dividerItemDecoration.setInset(resources, R.dimen.size_8)
            addItemDecoration(dividerItemDecoration)
            // Records analytics for touches on the list under the legal documents screen,
            // separately from the adapter's own click tracking.
            addOnItemTouchListener(AnalyticsClickListener(router, AnalyticsScreen2.LEGAL_DOCUMENTS))
        }
    }


    override fun onStart() {
        super.onStart()
        presenter.register(this)
        presenter.start(this)
    }

    override fun onStop() {
        // Releases the presenter before super.onStop, which reverses the order used in onStart.
        presenter.unregister(this)
        presenter.stop(this)
        super.onStop()
    }

    override fun openSection(section: TcSettingsData) {
        // Stacks another instance of this activity for the section, so pressing back returns to
        // the parent list.
        launch(this, section)
    }

    override fun setProgressVisibility(visible: Boolean) {
        // The spinner and the list are shown one at a time, never both.
        findViewById<ProgressBar>(R.id.tcSettingsProgress).setVisible(visible)
        findViewById<RecyclerView>(R.id.tcRecyclerView).setVisible(!visible)
    }

    override fun showSettings(tcData: TcSettingsData) {
        setTitle(tcData.title)
        val feesAndChargesString = resources.getString(R.string.settings_fees_and_charges)
        val items = arrayListOf<TcItem>().apply {
            tcData.items.forEach { item ->
                if (!item.title.contains(feesAndChargesString, true)) {
                    add(item)
                }
            }
        }
        itemsAdapter.setItems(items)
    }

    override fun openDetailsActivity(itemData: TcDetailsData) {
        TcDetailsActivity.launch(this, itemData)
    }

    override fun openFlutterDetails(itemData: TcDetailsData) {
        FlutterBPActivity.start(this, FlutterArgs(path = itemData.path, title = itemData.title))
    }
}
