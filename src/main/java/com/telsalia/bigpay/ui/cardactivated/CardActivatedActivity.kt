/*
 * Shows the card-activated screen after a card is activated, and its only button opens PIN
 * creation with request code 1. When PIN creation returns RESULT_OK, onActivityResult reads two
 * ProfileManager flags and opens the success screen in one of three modes. The presenter is
 * attached in onStart and detached in onStop, so it only holds this view while the activity is
 * visible.
 */
package com.telsalia.bigpay.ui.cardactivated

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import di.ActivityComponent
import javax.inject.Inject
import account.ProfileManager
import po.CardActivatedPresenter
import base.BaseActivity
import pv.setTrackedClickListener
import qv.setupToolbar

class CardActivatedActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            // Clearing the task and starting a new one makes this screen the only activity in its
            // task, so Back cannot return to the screens that came before it.
            val intent = Intent(context, CardActivatedActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @field:[Inject]
    lateinit var presenter: CardActivatedPresenter

    @field:[Inject]
    lateinit var profileManager: ProfileManager

    /*
    ============================================================================================
    BaseActivity methods
    ============================================================================================
    */

    override fun getScreenName(): String? {
        return "Nimbus Card Activated"
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun openFaq() {
        GotQuestionActivity.startWithModeAndFlow(this)
    }

    override fun shouldShowBackButton(): Boolean = false

    /*
    ============================================================================================
    AppCompatActivity methods
    ============================================================================================
    */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_card_activated)

        val title = getString(R.string.card_activated_label)
        setupToolbar(title, false)

        findViewById<View>(R.id.card_activated_set_pin).setTrackedClickListener {
            // Request code 1 must match the check in onActivityResult, or the success screen will
            // never open.
            SetCardPinCodeActivity.startForResult(this, 1, SetCardPinCodeActivity.PinMode.CREATE_PIN)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed PIN setup does nothing, and the user stays on this screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The branches are checked in order. For example, a new cardholder who used a referral
            // gets referral success. Anyone who is not a new cardholder gets card replacement,
            // whether or not they used a referral. A new cardholder with no referral gets the
            // plain card-activated mode.
            when {
                profileManager.hasUsedReferral() && profileManager.isNewCardholder() -> CardActivatedSuccessActivity.startReferralSuccess(this)
                !profileManager.isNewCardholder() -> CardActivatedSuccessActivity.startCardReplacement(this)
                else -> CardActivatedSuccessActivity.startCardActivated(this)
            }
        }
    }
}
