/*
 * Shows a static tips screen whose body is the abroad_tips_text resource filled with a value from
 * CurrencyConfig, under a toolbar whose up button acts as back. It is launched for a result
 * through the companion start method, which defaults to request code 16. onCreate inflates and
 * sets the binding before the toolbar setup and the text assignment because both read from it.
 */
package com.telsalia.bigpay.ui.abroadlanding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import bn.ActivityAbroadTipsBinding
import com.telsalia.bigpay.R
import di.ActivityComponent
import config.CurrencyConfig
import base.BaseActivity

class AbroadTipsActivity : BaseActivity() {

    lateinit private var binding: ActivityAbroadTipsBinding

    companion object {
        private var REQUEST_CODE = 16

        fun getRequestCode() : Int {
            return REQUEST_CODE
        }

        /**
         * Callers can pass their own request code; the default reads REQUEST_CODE at call time.
         */
        fun start(activity: Activity, requestCode: Int = getRequestCode()) {
            activity.startActivityForResult(Intent(activity, AbroadTipsActivity::class.java), requestCode)
        }
    }

    override fun getScreenName(): String {
        return "Abroad Tips"
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAbroadTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.tipsText.text = getString(R.string.abroad_tips_text, CurrencyConfig.getAbroadTipsArgument())
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
