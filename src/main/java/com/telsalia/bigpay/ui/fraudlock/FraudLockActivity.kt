/*
 * Shows the fraud lock popup as a full activity with three buttons. Close and Got it both just
 * finish the activity. Chat with us opens a support chat through the injected ZendeskManager.
 * Callers start it through the companion launch method, which passes no extras.
 */
package com.telsalia.bigpay.ui.fraudlock

import analytics.ButtonLabel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import base.BaseActivity2
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_fraud_lock_popup.*
import listeners.bindWith
import support.ZendeskManager

class FraudLockActivity : BaseActivity2() {
    @Inject lateinit var zendeskManager: ZendeskManager

    override fun injectComponent(component: ActivityComponent) {
        component.injectFraudLock(this)
    }

    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fraud_lock_popup)
        setupButtons()
    }

    private fun setupButtons() {
        btnClose.bindWith(ButtonLabel.CLOSE) { finish() }
        btnGotIt.bindWith(ButtonLabel.GOT_IT) { finish() }
        // Needs zendeskManager, which is set by injectComponent; reading the lateinit before that
        // throws.
        btnChatWithUs.bindWith(ButtonLabel.CHAT_WITH_US) { zendeskManager.startChat() }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, FraudLockActivity::class.java))
        }
    }
}
