/*
 * Shows a popup with one OK button about the remittance recipient check and hands the click to the
 * injected presenter. The presenter is bound only between onStart and onStop. The activity also
 * acts as the router, opening the main card screen when openActiveCardMain is called. Back presses
 * take that same route instead of the default back behaviour.
 */
package com.telsalia.bigpay.ui.payment.remittances.checkrecipient

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import analytics.ButtonLabel
import base.BaseActivity
import pv.setTrackedClickListener
import di.ActivityComponent
import javax.inject.Inject
import recipientcheck.CheckRemittanceRecipientPresenter

class CheckRemittanceRecipientPopupActivity : BaseActivity(), CheckRemittanceRecipientRouter {

    /**
     * Filled by inject(component) and used from onStart onward, including by the OK button's click
     * handler.
     */
    @Inject
    internal lateinit var presenter: CheckRemittanceRecipientPresenter

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String = "Check Remittance Recipient Popup"

    companion object {
        /**
         * Launches the popup with no extras, so the screen needs no input from the caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CheckRemittanceRecipientPopupActivity::class.java))
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_check_remittance_recipient)

        setupOkButton()
    }

    private fun setupOkButton() {
        findViewById<Button>(R.id.checkComplyAdvantageBtnOk).setTrackedClickListener(ButtonLabel.OKAY) {
            presenter.onOkClicked()
        }
    }

    override fun openActiveCardMain() {
        ActiveCardMainActivity.start(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.unsubscribe(this)
    }

    override fun onBackPressed() {
        openActiveCardMain()
    }
}
