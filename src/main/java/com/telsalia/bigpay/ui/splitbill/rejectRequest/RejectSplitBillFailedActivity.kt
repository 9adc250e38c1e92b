/*
 * Failure screen reached after a split-bill rejection, offering retry and cancel. onCreate sets
 * the layout before setting up the toolbar and binding the buttons, because both look their views
 * up in that layout. One shared click listener forwards taps to the injected presenter's retry or
 * cancel. The presenter is attached as the view only while the activity is started, so it can
 * route to the main screen or close this one.
 */
package com.telsalia.bigpay.ui.splitbill.rejectRequest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import di.ActivityComponent
import javax.inject.Inject
import presenters.HomeTransactionsDao

class RejectSplitBillFailedActivity : BaseActivity(), RejectSplitBillViewFailedRouter {

  companion object Launcher {

    fun start(context: Context) {
      val intent = Intent(context, RejectSplitBillFailedActivity::class.java)
      context.startActivity(intent)
    }
  }

  @Inject
  lateinit var presenter: HomeTransactionsDao
  /**
   * Matches the clicked view by identity against fresh lookups of the two buttons; a view that
   * matches neither is ignored.
   */
  private val clickListener = View.OnClickListener { view ->
    when (view) {
      findViewById<Button>(R.id.retryButton) -> presenter.retry()
      findViewById<TextView>(R.id.cancelButton) -> presenter.cancel()
    }
  }

  override fun injectComponent(component: ActivityComponent) {
    component.inject(this)
  }

  override fun getScreenName(): String = "Reject split bill failed screen"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_reject_split_bill_failed)
    setupToolbar()
    bindButtons()
  }

  override fun onStart() {
    super.onStart()
    presenter.attachView(this)
  }

  override fun onStop() {
    presenter.detachView(this)
    super.onStop()
  }

  override fun openMainScreen() {
    ActiveCardMainActivity.start(this)
  }

  override fun closeScreen() {
    finish()
  }

  private fun bindButtons() {
    findViewById<Button>(R.id.retryButton).setOnClickListener(clickListener)
    findViewById<TextView>(R.id.cancelButton).setOnClickListener(clickListener)
  }

  private fun setupToolbar() {
    // The toolbar id is taken from another package's R class rather than from this app's own R.
    setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
  }
}
