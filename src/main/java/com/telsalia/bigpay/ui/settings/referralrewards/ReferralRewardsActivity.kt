/*
 * Runs the referral rewards screen: it inflates the layout, sends taps on the terms text and the
 * embedded referral code view's actions to analytics logging, and serves as both view and router
 * for the injected presenter. The presenter is attached in onStart and detached in onStop. Opening
 * the terms launches the details screen and then logs the action through performAction, the same
 * path the code view's share and copy actions take.
 */
package com.telsalia.bigpay.ui.settings.referralrewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import bu.ReferralRewardsPresenter
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.ui.settings.referralrewards.referralcode.ReferralCodeLayout
import com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo.ReferralRewardsRouter
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import di.ActivityComponent
import javax.inject.Inject
import base.BaseActivity
import analytics.ButtonLabel
import config.CurrencyConfig
import pv.AmountFormatter2
import pv.ButtonBinder
import toolbar.ToolbarHelper
import sv.Navigator
import sv.ReferralAction

class ReferralRewardsActivity : BaseActivity(), ReferralRewardsView, ReferralRewardsRouter {

    /**
     * Filled by component.inject in injectComponent; because it is lateinit, reading it before
     * injection throws.
     */
    @Inject
    lateinit internal var presenter: ReferralRewardsPresenter

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName() = "Referral Rewards"

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral_rewards)
        val title = getString(R.string.title_referral_rewards)
        ToolbarHelper.setupToolbar(this, title)

        // referral tc
        val referralRewardTC = findViewById<TextView>(R.id.referralRewardsTC)
        // Tapping the terms text takes the same route as a router call from the presenter, so both
        // open the details screen and log TERMS_AND_CONDITIONS.
        ButtonBinder.setClickListener(referralRewardTC, ButtonLabel.REFERRAL_TERMS) {
            openTermsAndConditions()
        }

        // referral code listener
        val referralCodeView = findViewById<ReferralCodeLayout>(R.id.referralCodeView)
        // Share and copy taps from the code view are sent up here so the activity logs them
        // through Navigator.
        referralCodeView.setListener(object : ReferralCodeLayout.OnActionListener {
            override fun onAction(action: ReferralAction) {
                performAction(action)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Attaching after super.onStart and detaching before super.onStop keeps the presenter
        // bound only while the activity is started.
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun showRewardAmount(amount: Double) {
        val d = AmountFormatter2.format(amount)
        val title = findViewById<TextView>(R.id.referralRewardsTitle)
        // One formatted string and CurrencyConfig.currencyCode fill both templates, so the
        // headline and the message always show the same amount.
        title.text = getString(R.string.referral_usage_head_line, d, CurrencyConfig.currencyCode)
        val message = findViewById<TextView>(R.id.referralRewardsMessage)
        message.text = getString(R.string.referral_usage_message, d, CurrencyConfig.currencyCode)
    }

    override fun openTermsAndConditions() {
        val tcData = TcDetailsData.withTCPath(
                getString(R.string.tc_referral),
                getString(R.string.tc_referral_path).lowercase())
        TcDetailsActivity.launch(this, tcData)
        performAction(ReferralAction.TERMS_AND_CONDITIONS)
    }

    fun performAction(action: ReferralAction) {
        Navigator.logReferralAction(this, action)
    }

    companion object {
        /**
         * Starts the screen with a bare intent; it needs no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, ReferralRewardsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
