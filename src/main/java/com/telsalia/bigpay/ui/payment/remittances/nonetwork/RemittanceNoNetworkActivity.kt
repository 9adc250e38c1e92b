/*
 * Shows a fixed bank-transfer screen for the no-network case. Both the Done button and the back
 * key go to ActiveCardMainActivity, not to the previous screen. The companion starters set
 * extra_transfer_mode to INTERNATIONAL or LOCAL, but nothing in this class reads that extra.
 */
package com.telsalia.bigpay.ui.payment.remittances.nonetwork

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import di.ActivityComponent
import analytics.ButtonLabel
import base.BaseActivity as BaseInjectedActivity
import pv.ButtonBinder
import toolbar.ToolbarHelper

class RemittanceNoNetworkActivity : BaseInjectedActivity() {

    override fun injectComponent(component: ActivityComponent) {
        component.injectRemittanceNoNetworkActivity(this)
    }

    override fun getScreenName(): String = "Bank Transfer No Network"

    /**
     * super is not called, so back never just finishes this activity; it always starts
     * ActiveCardMainActivity.
     */
    override fun onBackPressed() {
        ActiveCardMainActivity.start(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remittance_no_network)
        ToolbarHelper.setupToolbar(this, getString(R.string.bank_transfer_title))
        val actionButton = findViewById<Button>(R.id.btnNext)
        // Done reuses onBackPressed, so both exits lead to the same place.
        ButtonBinder.bind(actionButton, ButtonLabel.DONE) {
            onBackPressed()
        }
    }

    companion object {

        /**
         * The two starters differ only in the extra_transfer_mode string. They start from the
         * given Activity, so this screen joins that task.
         */
        fun startInternational(context: Activity) {
            context.startActivity(
                Intent(context, RemittanceNoNetworkActivity::class.java).putExtra(
                    "extra_transfer_mode",
                    "INTERNATIONAL"
                )
            )
        }

        fun startLocal(context: Activity) {
            context.startActivity(
                Intent(context, RemittanceNoNetworkActivity::class.java).putExtra(
                    "extra_transfer_mode",
                    "LOCAL"
                )
            )
        }
    }
}
