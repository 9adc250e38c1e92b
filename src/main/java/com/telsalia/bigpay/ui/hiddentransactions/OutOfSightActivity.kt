/*
 * Shows hidden transactions as a switch row above a TransactionHistoryView loaded in
 * HIDDEN_TRANSACTIONS mode. A tap only asks OutOfSightPresenter to show or hide. The presenter
 * answers through showHiddenTransactions or hideHiddenTransactions, which set the switch and the
 * list's visibility together. The presenter can route to passcode entry through openPasscode,
 * started with request code 1342, and an OK result comes back as onPasscodeSuccess. The presenter
 * is resumed then attached in onStart and in onActivityResult, and detached then paused in onStop.
 */
package com.telsalia.bigpay.ui.hiddentransactions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity3
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.SettingsSwitch
import com.telsalia.bigpay.ui.main.transactionhistory.TransactionHistoryView
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import analytics.ButtonLabel
import di.ActivityComponent
import javax.inject.Inject
import outofsight.OutOfSightPresenter
import toolbar.ToolbarHelper
import tq.TransactionHistoryPresenter
import pv.ButtonBinder

class OutOfSightActivity : BaseActivity3(), HiddenTransactionsViewCallbacks, HiddenTransactionsRouter {

    @Inject lateinit var presenter: OutOfSightPresenter

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Tells the base activity that this screen skips its session check.
     */
    override fun isSessionCheckRequired() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_of_sight)

        ToolbarHelper.setupToolbar(this, getString(R.string.out_of_sight_title), showBack = true)

        // A tap on the row asks for the other state than the switch shows (the tap does not toggle it).
        ButtonBinder.bind(findViewById<SettingsSwitch>(R.id.showToggle), ButtonLabel.TOGGLE_OUT_OF_SIGHT) { applyToggleState() }
    }

    override fun onStart() {
        super.onStart()
        presenter.resume(this)
        presenter.attach(this)
        // The list is loaded on every start, not only once in onCreate.
        findViewById<TransactionHistoryView>(R.id.hidden_transactions_view).loadWithMode(TransactionHistoryPresenter.HistoryViewMode.HIDDEN_TRANSACTIONS)
    }

    override fun onStop() {
        presenter.detach(this)
        presenter.pause(this)
        super.onStop()
    }

    private fun applyToggleState() {
        // Reads the switch's current state: unchecked asks to show and checked asks to hide. The
        // switch itself moves only when the presenter calls back.
        if (!findViewById<SettingsSwitch>(R.id.showToggle).isChecked) {
            presenter.onShowRequested()
        } else {
            presenter.onHideRequested()
        }
    }

    override fun showHiddenTransactions() {
        // The switch and the list are set in the same call, so the switch state and the list
        // visibility stay matched.
        findViewById<SettingsSwitch>(R.id.showToggle).setCheckedAnimated(true, true)
        findViewById<TransactionHistoryView>(R.id.hidden_transactions_view).visibility = View.VISIBLE
    }

    override fun hideHiddenTransactions() {
        findViewById<SettingsSwitch>(R.id.showToggle).setCheckedAnimated(false, true)
        findViewById<TransactionHistoryView>(R.id.hidden_transactions_view).visibility = View.GONE
    }

    override fun getScreenName() = "Out of sight"

    override fun openPasscode() {
        // Request code 1342 is matched in onActivityResult to report onPasscodeSuccess.
        PasscodeActivity.startPassConfirmation(this, 1342)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resumed and attached here so the result handling below reaches a presenter bound to this
        // screen.
        presenter.resume(this)
        presenter.attach(this)

        if (requestCode == 1342 && resultCode == RESULT_OK) {
            presenter.onPasscodeSuccess()
        } else if (requestCode == 1343 && resultCode == 101) {
            findViewById<TransactionHistoryView>(R.id.hidden_transactions_view).reloadTransactions()
        }
    }

    companion object Launcher {

        fun start(context: Context) {
            // A plain launch with no extras or flags.
            context.startActivity(Intent(context, OutOfSightActivity::class.java))
        }
    }
}
