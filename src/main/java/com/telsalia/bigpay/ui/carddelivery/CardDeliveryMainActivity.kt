/*
 * Shows the status of a card that is being delivered, as a full screen, and acts as both the view
 * and the router for a CardDeliveryPresenter. In onCreate the delivery-time message is built from
 * the current currency config, and the continue button and tracking-number clicks are wired to the
 * presenter. The presenter is attached in onStart and detached in onStop, so its callbacks reach
 * this screen only while it is started. Router targets that belong to the card activation flow are
 * left as no-ops.
 */
package com.telsalia.bigpay.ui.carddelivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bn.CardDeliveryMainBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import com.telsalia.bigpay.ui.carddelivery.citylink.CityLinkActivity
import com.telsalia.bigpay.ui.confirmcard.ConfirmCardActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import fn.CardStatusArgs
import config.CurrencyConfig
import mn.CardTrackingStatus
import base.BaseActivity
import pv.bind
import qo.CardDeliveryPresenter
import di.ActivityComponent
import views.setVisible
import sv.logEvent
import javax.inject.Inject

class CardDeliveryMainActivity : BaseActivity(), CardDeliveryViewCallbacks, CardDeliveryRouter {

    @Inject
    lateinit var presenter: CardDeliveryPresenter

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CardDeliveryMainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK clears the existing task, so this screen becomes
            // the task's only activity. start() never sets the allow_back extra, so back is
            // ignored here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String = "Card Delivery Status"

    private lateinit var binding: CardDeliveryMainBinding

    /**
     * Read from the launching intent on every access. It is false when the extra is absent, which
     * disables both the system back and the toolbar up arrow.
     */
    private val isBackAllowed: Boolean
        get() = intent.getBooleanExtra("allow_back", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CardDeliveryMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupMessageAndButton()
    }

    override fun onStart() {
        super.onStart()
        // The view and router are attached before onScreenStarted, so any callback the presenter
        // fires while starting finds this activity attached.
        presenter.attachView(this)
        presenter.attachRouter(this)
        presenter.onScreenStarted()
    }

    override fun onStop() {
        super.onStop()
        // Detaching here pairs with the attach in onStart. Without it the presenter could keep
        // calling into a stopped activity.
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onBackPressed() {
        // When back is not allowed the press is swallowed, because super is not called and the
        // activity stays open.
        if (isBackAllowed) {
            super.onBackPressed()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(isBackAllowed)
    }

    private fun setupMessageAndButton() {
        val currencyConfig = CurrencyConfig.Companion

        // The two format arguments come from the active currency config, for example its delivery
        // range "from" and "to" values filling the string's two placeholders.
        binding.cardDeliveryMessage.text = getString(
            R.string.card_delivery_message,
            currencyConfig.current().deliveryTimeFrom(),
            currencyConfig.current().deliveryTimeTo()
        )
        binding.openEStartBtn.bind { presenter.onOpenEStartClicked() }
        findViewById<TextView>(R.id.trackingNumber).bind { presenter.onTrackingNumberClicked() }
    }

    override fun openNextStep() = ConfirmCardActivity.start(this)

    override fun openFaq() {
        GotQuestionActivity
            .Launcher
            .startWithModeAndFlow(this, GotQuestionActivity.FaqMode.CARD_DELIVERY)
    }

    override fun setContinueEnabled(enabled: Boolean) {
        // Continue availability is shown by hiding or showing the button, not by disabling it.
        binding.openEStartBtn.setVisible(enabled)
    }

    override fun showTrackingNumber(cardTrackingNumber: String) {
        // A tracking number also reveals the city link row, which hideCityLink later hides with
        // GONE.
        findViewById<TextView>(R.id.trackingNumber).apply {
            text = cardTrackingNumber
        }
        findViewById<LinearLayout>(R.id.cityLinkLayout).apply {
            visibility = View.VISIBLE
        }

    }

    override fun hideCityLink() {
        findViewById<LinearLayout>(R.id.cityLinkLayout).apply {
            visibility = View.GONE
        }
    }

    override fun showTapReceivedMessage() {
        // Only an analytics event is logged; nothing is shown on screen.
        logEvent(R.string.fire_card_delivery_tap_received_card)
    }

    override fun showCardStatus(cardDeliveryStatus: CardDeliveryStatus) {
        binding.cardDeliveryView.setStatus(cardDeliveryStatus)
    }

    override fun openCityLink(trackingLink: String) {
        CityLinkActivity.launch(this, trackingLink)
    }

    override fun openStatus(status: CardTrackingStatus) {
        FlutterBPActivity.start(this, CardStatusArgs(status))
    }

    override fun showAddress(address: String) {
        binding.cardDeliveryAddress.text = address
    }

    /**
     * These activation-flow router targets do nothing here, so presenter calls to them leave this
     * screen unchanged.
     */
    override fun openActiveCardMain() = Unit
    override fun openCardActivated() = Unit
    override fun openPinSetup(proxyNumber: String) {
    }
    override fun openCardActivationDone() = Unit
    override fun openCardActivationSummary() = Unit

}
