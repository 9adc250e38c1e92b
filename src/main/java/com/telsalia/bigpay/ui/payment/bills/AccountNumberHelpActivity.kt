/*
 * Shows a help screen with a fixed sample image for finding an account number, under a toolbar
 * titled with the sample string. An okay button closes it. The starter passes the bill company in
 * the intent.
 */
package com.telsalia.bigpay.ui.payment.bills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import appbar.attachToolbar
import base.BasicActivity
import billing.BillCompany
import com.bumptech.glide.Glide
import com.telsalia.bigpay.R
import di.ActivityComponent
import kotlinx.android.synthetic.main.activity_account_number_help.*
import analytics.ButtonLabel
import pv.bind

class AccountNumberHelpActivity : BasicActivity() {

    override fun inject(component: ActivityComponent) {
        component.injectAccountNumberHelp(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_number_help)

        attachToolbar(
            toolbar as Toolbar,
            getString(R.string.sample),
            true
        )
        setUpViews()
    }

    override fun getScreenName() = "Account Number Help"

    private fun setUpViews() {
        // The button is bound with the OKAY analytics label, and a tap only finishes the screen.
        btnOkay.bind(ButtonLabel.OKAY) {
            finish()
        }

        intent?.getSerializableExtra("bill_company")

        val drawableId = R.drawable.bill_account_numbe_placeholder

        // Glide loads the local drawable into ivSampleImage, with dontAnimate so no transition
        // plays.
        Glide.with(this)
            .load(drawableId)
            .dontAnimate()
            .into(ivSampleImage)
    }

    companion object Starter {

        /**
         * The company is stored under bill_company and read back in setUpViews with
         * getSerializableExtra.
         */
        fun start(context: Context, company: BillCompany) {
            val intent = Intent(context, AccountNumberHelpActivity::class.java)
            intent.putExtra("bill_company", company)
            context.startActivity(intent)
        }

    }

}
