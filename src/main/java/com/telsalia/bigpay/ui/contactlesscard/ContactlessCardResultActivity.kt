/*
 * Shows a success screen after a contactless card request, with an OK button and a toolbar title.
 * The companion's start launches it with a plain intent. Both the OK button and the back key open
 * ActiveCardMainActivity through openActiveCardMain, so this screen never hands control back to
 * the screen that started it.
 */
package com.telsalia.bigpay.ui.contactlesscard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import di.ActivityComponent
import kotlinx.android.synthetic.main.activity_contactless_card_result.*
import analytics.ButtonLabel
import base.BaseActivity3
import pv.setClickListener
import appbar.setUpToolbar

class ContactlessCardResultActivity : BaseActivity3() {
    
    companion object {
        fun start(context: Context) {
            // No extras or flags are added, so the screen needs no input data.
            context.startActivity(Intent(context, ContactlessCardResultActivity::class.java))
        }
    }

    override fun getScreenName() = "Request contactless card success"

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contactless_card_result)
        setUpToolbar(getString(R.string.request_contactless_card_result), true)
        ok_button.setClickListener(ButtonLabel.OKAY) {
            openActiveCardMain()
        }
    }

    /**
     * super.onBackPressed is not called, so the default back handling is skipped and back acts the
     * same as the OK button.
     */
    override fun onBackPressed() {
        openActiveCardMain()
    }

    private fun openActiveCardMain() {
        ActiveCardMainActivity.start(this)
    }

    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }
}
