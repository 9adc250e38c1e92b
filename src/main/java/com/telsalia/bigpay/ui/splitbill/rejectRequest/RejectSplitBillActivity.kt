/*
 * Screen for rejecting a split-bill request, built on the shared request-amount activity. It is
 * launched with a Transaction in its intent, passes that to the injected presenter in onCreate,
 * and relabels the done button as a reject action. The presenter is attached as both callbacks and
 * view only between onStart and onStop. On request it shows a confirmation dialog whose OK sends
 * the rejection, and it routes to the failure screen or the main screen.
 */
package com.telsalia.bigpay.ui.splitbill.rejectRequest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import di.ActivityComponent
import toolbar.ToolbarHelper
import javax.inject.Inject
import presenters.HomeTransactionsDaoImpl
import requestamount.BaseRequestAmountActivity
import util.LazyUtils

class RejectSplitBillActivity : BaseRequestAmountActivity(), RejectSplitBillViewCallbacks,
    RejectSplitBillViewRouter {

  companion object Launcher {

    /**
     * The extra key must match the one the transaction property reads back, or the transaction
     * cannot be recovered.
     */
    fun start(context: Context, transaction: Transaction) {
      val intent = Intent(context, RejectSplitBillActivity::class.java)
      intent.putExtra("transaction ID key", transaction)
      context.startActivity(intent)
    }
  }

  @Inject
  lateinit var presenter: HomeTransactionsDaoImpl

  /**
   * Read on first use in onCreate; launching without this extra makes the cast throw, so the
   * screen should be started through Launcher.start.
   */
  private val transaction by LazyUtils.unsafeLazy {
    intent.getSerializableExtra("transaction ID key") as Transaction
  }

  override fun injectComponent(component: ActivityComponent) {
    component.inject(this)
  }

  override fun refreshData() {
    presenter.load()
  }

  override fun openFailedScreen() {
    RejectSplitBillFailedActivity.Launcher.start(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    ToolbarHelper.setupToolbar(this)
    presenter.setTransaction(transaction)
    setToolbarTitle(getString(R.string.reject_split_bill_for))

    val doneButton = findViewById<Button>(R.id.requestAmountDoneBtn)
    doneButton.setText(R.string.transaction_reject)
  }

  override fun onStart() {
    super.onStart()
    // Attaching after super.onStart and detaching before super.onStop means presenter updates
    // reach only a started screen.
    presenter.attachCallbacks(this)
    presenter.attachView(this)
  }

  override fun onStop() {
    presenter.detachCallbacks(this)
    presenter.detachView(this)
    super.onStop()
  }

  override fun showRejectConfirmation() {
    AlertDialog
        .Builder(this)
        .setMessage(getString(R.string.confirm_reject_split_bill))
        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .setPositiveButton(R.string.ok) { _, _ -> presenter.rejectRequest(request) }
        .show()
  }

  override fun getScreenName(): String = "Reject Split Bill Activity"

  override fun openMainScreen() {
    ActiveCardMainActivity.start(this)
  }

  override fun shouldShowBackButton(): Boolean = false
}
