/*
 * Shows a static savings explanation screen for international remittances. Its only interaction is
 * a got-it button that closes the screen.
 */
package com.telsalia.bigpay.ui.payment.remittances.usersavings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import toolbar.setupToolbar
import base.BaseActivity
import com.telsalia.bigpay.R
import di.ActivityComponent
import analytics.ButtonLabel
import pv.bind

class UserSavingsActivity : BaseActivity() {

    companion object {
        /**
         * Launches with no extras, so the screen needs nothing from its caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UserSavingsActivity::class.java))
        }
    }

    override fun inject(component: ActivityComponent) {
        component.injectUserSavingsActivity(this)
    }

    override fun getScreenName() = "Remittance international user savings screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_savings)

        setupToolbar(lightStatusBar = true)

        // Tapping got-it finishes the activity and returns to whichever screen started it.
        findViewById<TextView>(R.id.activityUserSavingsGotItBtn).bind(ButtonLabel.GOT_IT) {
            finish()
        }
    }
}
