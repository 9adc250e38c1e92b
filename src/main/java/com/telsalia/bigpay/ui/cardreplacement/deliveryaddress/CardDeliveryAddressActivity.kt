/*
 * Runs the screen where the user confirms or changes the delivery address for a replacement card.
 * Button taps go to the injected presenter, which drives the flow by calling back through this
 * activity's view methods and router methods. The router methods open passcode, OTP, address,
 * name-on-card and FAQ screens. The ones that expect an answer use a fixed request code, and
 * onActivityResult maps each code back to a presenter call. The presenter is attached in onStart,
 * detached in onStop, and also attached again when a result arrives.
 */
package com.telsalia.bigpay.ui.cardreplacement.deliveryaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.request.CardOrderAddress
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import di.ActivityComponent
import ew.show
import permissions.ActivityContext
import analytics.ButtonLabel
import javax.inject.Inject
import config.CurrencyConfig
import base.BaseActivity
import pv.canEditAddress
import pv.setOnButtonActionClicked
import qv.setupToolbar
import to.CardDeliveryPresenter

/**
 * One instance serves as both the view and the router, so both attach calls pass `this`.
 */
class CardDeliveryAddressActivity : BaseActivity(), CardDeliveryViewCallbacks, CardDeliveryRouter {

    /**
     * Filled by component.inject(this) in injectComponent; because it is lateinit, reading it
     * before injection throws.
     */
    @Inject
    lateinit var presenter: CardDeliveryPresenter

    override fun getScreenName() = "Card delivery address"

    /**
     * Wraps this activity in ActivityContext and leaves the actual decision to canEditAddress.
     */
    override fun isAddressEditable(): Boolean = canEditAddress(ActivityContext(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_delivery_address)
        setupToolbar()
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the detach calls in onStop, so outside result handling the presenter holds
        // this activity only while it is started.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        // Detaches before super.onStop so the presenter drops its references while the activity is
        // still fully valid.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    private fun setupViews() {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.card_delivery_address_title)
        // The warning icon and the shipping warning text are always made visible on this screen.
        findViewById<ImageView>(R.id.ivWarning).show(true)
        findViewById<TextView>(R.id.tvShippingWarning).show(true)
        findViewById<Button>(R.id.btnSend).setText(R.string.confirm)
        // The main button confirms sending to the address already shown; the label constant tags
        // the click.
        findViewById<Button>(R.id.btnSend).setOnButtonActionClicked(ButtonLabel.SEND_CARD_TO_MY_HOME) {
            presenter.onSendToHomeSelected()
        }
        findViewById<TextView>(R.id.btnSendElsewhere).setText(R.string.update_address)
        findViewById<TextView>(R.id.btnSendElsewhere).setOnButtonActionClicked(ButtonLabel.SEND_CARD_ELSEWHERE) {
            presenter.onSendElsewhereSelected()
        }
        // Fills the two placeholders in order: the first gets deliveryTimeFrom() and the second
        // deliveryTimeTo() from the current currency config.
        findViewById<TextView>(R.id.tvShippingWarning).text = getString(
            R.string.delivery_time_estimate,
            CurrencyConfig.current().deliveryTimeFrom(),
            CurrencyConfig.current().deliveryTimeTo()
        )
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun returnToPasscode() {
        // Request code 145 is handled in onActivityResult, where a successful passcode check calls
        // placeNewCardOrder.
        PasscodeActivity.startPassConfirmation(this, 145)
    }

    override fun goBack() {
        // Sets RESULT_OK so a caller that used startForResult sees success before this screen
        // closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showAddress(address: String) {
        findViewById<TextView>(R.id.tvAddress).text = address
    }

    override fun openFaq() {
        GotQuestionActivity.Launcher.startWithModeAndFlow(
            this,
            GotQuestionActivity.FaqMode.CARD_DELIVERY
        )
    }

    override fun openNameOnCard() {
        // Request code 165 leads to onOrderCardDone when the name screen returns OK.
        NameOnCardActivity.startForResult(this, 165)
    }

    override fun chooseAddress() {
        // Request code 175 is handled below by reading the chosen address out of the result.
        AddressActivity.launchForResult(
            this,
            R.string.where_should_we_send_card,
            R.string.confirm,
            175
        )
    }

    override fun otpFromRouter() {
        // Request code 135 returns the OTP token, which is passed to replacementOTPUpdated.
        OtpVerificationActivity.Launcher.startForResult(
            this,
            135
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The presenter is only bound to the view in onStart, but onActivityResult() is called
        // before onStart when returning from another activity.
        // Therefore we bind before handling the result
        bindPresenter()

        // Any result other than RESULT_OK, such as a cancel, matches no branch and is ignored.
        val resultOK = Activity.RESULT_OK == resultCode

        when {
            requestCode == 135 && resultOK -> {
                // A null intent skips the update; a missing token extra is passed on as null.
                data?.run {
                    val otpToken = getStringExtra("bp.otptoken")
                    presenter.replacementOTPUpdated(otpToken)
                }
            }

            requestCode == 145 && resultOK ->
                presenter.placeNewCardOrder()

            // A successful result for request 155 closes this screen without setting a result.
            requestCode == 155 && resultOK ->
                finish()

            requestCode == 165 && resultOK ->
                presenter.onOrderCardDone()

            requestCode == 175 && resultOK -> {
                // The extra is read untyped and then safe-cast, so a missing extra or one of
                // another type is silently ignored.
                val address: Any? = data?.getSerializableExtra("NEW_CHANGED_ADDRESS")
                (address as? CardOrderAddress)?.let { presenter.addressSelected(it) }
            }
        }
    }

    private fun bindPresenter() {
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    companion object Companion {
        /**
         * With a plain startActivity no caller receives the RESULT_OK that goBack sets.
         */
        fun start(context: Context) {
            val intent = Intent(context, CardDeliveryAddressActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Use this variant when the caller needs goBack's RESULT_OK.
         */
        fun startForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, CardDeliveryAddressActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
