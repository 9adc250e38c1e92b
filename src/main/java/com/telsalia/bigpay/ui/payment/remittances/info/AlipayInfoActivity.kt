/*
 * Shows static Alipay information with a back-enabled toolbar and one button that closes the
 * screen. onCreate must inflate the layout first, because both the toolbar cast and the button
 * binding look up views from it.
 */
package com.telsalia.bigpay.ui.payment.remittances.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import analytics.ButtonLabel
import com.telsalia.bigpay.R
import di.ActivityComponent
import toolbar.setupToolbar
import kotlinx.android.synthetic.main.activity_alipay_info.*
import pv.bind as bindButton

class AlipayInfoActivity : BaseActivity() {

    private fun setupGotItButton() {
        // The button is bound with the GOT_IT label, and tapping it only finishes the activity.
        btnGotIt.bindButton(ButtonLabel.GOT_IT) { finish() }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.injectAlipayInfoActivity(this)
    }

    override fun getScreenName() = "AlipayInfo"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay_info)
        setupToolbar(toolbar as Toolbar, showBackButton = true)
        setupGotItButton()
    }

    companion object {
        /**
         * Launches with no extras, since the screen needs no input.
         */
        fun start(context: Context) {
            val intent = Intent(context, AlipayInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
