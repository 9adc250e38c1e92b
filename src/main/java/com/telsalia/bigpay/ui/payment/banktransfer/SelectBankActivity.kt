/*
 * Lists banks supplied by SelectBankPresenter and lets the user pick one, in one of three modes
 * read from the launching intent. On every resume the presenter gets the mode, view and router and
 * reloads banks. On every pause it is detached, so it only talks to this screen while it is in the
 * foreground. Row taps go to the presenter, which answers through the router methods:
 * returnSelectedBank sends the bank id back as a result, and dismiss just finishes.
 */
package com.telsalia.bigpay.ui.payment.banktransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.request.TopUpSaveBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import decoration.ListItemDecoration
import helpers.hideBusy
import helpers.showBusy
import di.ActivityComponent
import javax.inject.Inject
import selectbank.SelectBankPresenter
import analytics.AnalyticsScreen2 as AnalyticsScreen
import views.switchToContent
import views.switchToProgress

class SelectBankActivity : BaseActivity(), SelectBankViewCallbacks, SelectBankRouter {

    companion object Starter {

        /**
         * Uses mode 0, which onResume maps to ADD_BANK, and expects no result.
         */
        fun startForAddBank(context: Context) {
            val intent = Intent(context, SelectBankActivity::class.java)
            intent.putExtra("add_bank_mode", 0)
            context.startActivity(intent)
        }

        /**
         * Uses mode 1 (CONNECT_BANK). The caller gets RESULT_OK with the id under
         * extra_selected_bank_id, or RESULT_CANCELED on back.
         */
        fun startForConnectBankResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, SelectBankActivity::class.java)
            intent.putExtra("add_bank_mode", 1)
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    @Inject
    lateinit var selectBankPresenter: SelectBankPresenter

    private lateinit var content: View
    private lateinit var progress: View

    private lateinit var adapter: SelectBankAdapter

    /**
     * Read lazily so intent is only touched after the activity is attached; a missing extra falls
     * back to 0, the add-bank mode.
     */
    private val addBankMode: Int by lazy { intent.getIntExtra("add_bank_mode", 0) }

    override fun inject(component: ActivityComponent) {
        component.injectSelectBank(this)
    }

    override fun getScreenName() = "Select Bank"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_bank)
        setUpToolbar()
        setUpViews()
    }

    /**
     * Detaching before super.onPause stops the presenter from pushing updates to a screen that is
     * leaving the foreground.
     */
    override fun onPause() {
        selectBankPresenter.detachView(this)
        selectBankPresenter.detachRouter(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The mode is set before attaching and loading, so loadBanks runs with it. Any value
        // outside 0..2, for example 3, throws and crashes the screen.
        selectBankPresenter.setMode(
            when (addBankMode) {
                0 -> SelectBankPresenter.Mode.ADD_BANK
                1 -> SelectBankPresenter.Mode.CONNECT_BANK
                2 -> SelectBankPresenter.Mode.CONNECT_INITIAL_BANK
                else -> throw RuntimeException("Unknown select bank mode: $addBankMode")
            }
        )
        selectBankPresenter.attachView(this)
        selectBankPresenter.attachRouter(this)
        selectBankPresenter.loadBanks()
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpViews() {
        content = findViewById<View>(R.id.top_up_bank_sources_list)
        progress = findViewById<View>(R.id.top_up_bank_progress)

        // The content view is the RecyclerView itself; this cast throws if that id ever names
        // another view type.
        val list = content as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager

        // Row taps go straight to the presenter; any result comes back through returnSelectedBank
        // or dismiss.
        adapter = SelectBankAdapter { bank ->
            selectBankPresenter.selectBank(bank)
        }
        list.adapter = adapter

        list.addItemDecoration(ListItemDecoration(this))

        // The analytics listener is registered as a scroll listener, tagged with the TOP_UP_BANKS
        // screen.
        list.addOnScrollListener(
            AnalyticsClickListener(getAnalyticsTracker(), AnalyticsScreen.TOP_UP_BANKS)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Super is not called: the result is marked cancelled and finish runs, so the fade in finish
     * also applies here.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showContent() {
        switchToContent(progress, content)
    }

    override fun showProgress() {
        switchToProgress(progress, content)
    }

    override fun setBusy(flag: Boolean) {
        if (flag) {
            showBusy()
        } else {
            hideBusy()
        }
    }

    /**
     * The transition is overridden after super.finish, so back, dismiss and a returned bank all
     * fade out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
    }

    override fun showBanks(banks: List<TopUpSourceBank>) {
        adapter.setItems(banks)
    }

    override fun returnSelectedBank(bank: TopUpSaveBank) {
        // Only the bank id goes back to the caller, not the whole object.
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_selected_bank_id", bank.bankId))
        finish()
    }

    override fun dismiss() {
        finish()
    }
}
