/*
 * Shows a screen saying the initial top-up is blocked, with a help toolbar action that opens the
 * FAQ and an Okay button that simply closes it. Opening the screen records an analytics event, and
 * the screen needs no extras or result.
 */
package com.telsalia.bigpay.ui.signup.maintenance

import analytics.trackEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.ixsafen.android.sdk.capture.base.R
import com.telsalia.bigpay.R as BigpayR
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import di.ActivityComponent
import kotlinx.android.synthetic.main.activity_maintenance_topup.*
import base.BaseActivity
import analytics.ButtonLabel
import pv.setTrackedClickListener

class TopUpMaintenanceActivity : BaseActivity() {
  companion object {
    @JvmStatic
    fun start(context: Context) {
      val intent = Intent(context, TopUpMaintenanceActivity::class.java)
      context.startActivity(intent)
    }
  }

  private fun setupToolbar() {
    // R here is the imported Ixsafen base R, so the toolbar id comes from that package; app
    // resources use the BigpayR alias.
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    setTitleEnabled(false)
    setHelpEnabled(true)
  }

  override fun injectComponent(component: ActivityComponent) {
    component.injectTopUpMaintenanceActivity(this)
  }

  /**
   * Serves the help action enabled in setupToolbar, opening the FAQ in DEFAULT mode without a flow
   * argument.
   */
  override fun openFaq() {
    GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.DEFAULT)
  }

  override fun getScreenName(): String {
    return "TopUpMaintenanceActivity"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(BigpayR.layout.activity_maintenance_topup)
    // Must follow setContentView, because the toolbar lookup searches the layout that has just
    // been inflated.
    setupToolbar()
    
    buttonOkay.setTrackedClickListener(ButtonLabel.OKAY) {
      finish()
    }
    
    // Runs in each onCreate, so a configuration change that recreates the activity records the
    // event again.
    trackEvent(BigpayR.string.fire_initial_top_up_blocked)
  }
}
