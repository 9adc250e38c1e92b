/*
 * Confirms where the card will be shipped and then moves on to the active card main screen. The
 * address comes from ProvinceManager once in onCreate. Confirming first checks the current profile
 * and a feature toggle. If a secret image is still needed, a Flutter screen is started with
 * request code 0, and its OK result in onActivityResult continues to the next step.
 */
package com.telsalia.bigpay.ui.carddelivery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import di.ActivityComponent
import fn.SecretImageArgs
import analytics.AppNavigator
import analytics.ButtonLabel
import utils.FeatureToggles
import account.ProfileManager
import nm.ProvinceManager
import base.BaseActivity
import pv.bind
import qv.setupToolbar
import javax.inject.Inject

class CardShippingAddressActivity : BaseActivity(), CardShippingAddressCallbacks,
    CardShippingAddressRouter {

    @Inject
    lateinit var router: AppNavigator

    @Inject
    lateinit var provinceManager: ProvinceManager

    @Inject
    lateinit var profileManager: ProfileManager

    override fun getScreenName(): String = "We will send your card to"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_shipping_address)
        setupToolbar(visibleBackIcon = false)

        findViewById<Button>(R.id.continueBtn).bind(ButtonLabel.CONFIRM) {
            proceedToNextStep()
        }

        // The address is read once at creation and is not refreshed while the screen stays open.
        showAddress(provinceManager.shippingAddress())
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showAddress(address: String) {
        findViewById<TextView>(R.id.cardDeliveryAddress).text = address
    }

    override fun openNextStep() {
        ActiveCardMainActivity.start(this)
    }

    override fun openFaq() {
        GotQuestionActivity
            .Launcher
            .startWithModeAndFlow(this, GotQuestionActivity.FaqMode.CARD_DELIVERY)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request code 0 matches the secret image screen started in proceedToNextStep. A non-OK
        // result leaves the user on this screen, and super is not called for this code.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                openNextStep()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    private fun proceedToNextStep() {
        val profileData = profileManager.currentProfile()
        // The secret image step runs only when a profile exists, it lacks a secret image and
        // SECRET_IMAGE is enabled. A null profile or a disabled toggle goes straight to the next
        // step.
        if (profileData != null && !profileData.hasSecretImage() && FeatureToggles.isEnabled("SECRET_IMAGE")) {
            FlutterBPActivity.startForResultWithScreen(
                this,
                SecretImageArgs(),
                0
            )
        } else {
            openNextStep()
        }
    }
}
