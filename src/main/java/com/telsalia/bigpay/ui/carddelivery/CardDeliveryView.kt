package com.telsalia.bigpay.ui.carddelivery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import com.telsalia.bigpay.ui.cardactivated.CardActivatedSuccessActivity
import com.telsalia.bigpay.ui.carddelivery.citylink.CityLinkActivity
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeActivity
import com.telsalia.bigpay.ui.confirmcard.ConfirmCardActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import views.setVisible
import lm.BaseCustomView
import mn.CardTrackingStatus
import pp.ActivityResultListener
import pp.MainActivityInterface
import pv.bind
import qo.CardDeliveryPresenter
import javax.inject.Inject

/**
 * Embedded version of the delivery screen. It injects itself and ties the presenter to window
 * attachment instead of an activity lifecycle.
 */
@SuppressLint("ViewConstructor")
class CardDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCustomView(context, attrs, defStyleAttr), CardDeliveryViewCallbacks,
    CardDeliveryRouter, ActivityResultListener {

    @Inject
    lateinit var presenter: CardDeliveryPresenter

    var mainActivityInterface: MainActivityInterface? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_card_delivery, this)
        // Injection must happen before any click, since both bind lambdas read presenter.
        BigPayApp.component(context).inject(this)

        findViewById<Button>(R.id.continueBtn).bind { presenter.onContinueClicked() }
        findViewById<TextView>(R.id.trackingNumber).bind {
            presenter.onTrackingNumberClicked()
        }
        // Start in the first stage so the timeline has a defined state before setStatus is called.
        setProgressPending()
    }

    companion object {
        private fun launchSetPinActivity(
            proxyNumber: String,
            activity: Activity
        ) {
            // Request code 1 must match both openPinSetup and the check in onActivityResult.
            SetCardPinCodeActivity.startForResultWithProxyNumber(
                activity,
                1,
                SetCardPinCodeActivity.PinMode.CREATE_PIN,
                true,
                proxyNumber
            )
        }
    }

    /**
     * Each stage enables every step up to and including itself and disables the rest. For example,
     * SHIPMENT_COLLECTED enables dot2, line1, the truck and "in transit", while dot3 onward stay
     * disabled. Every setter writes all eight views, so the status can also move backwards.
     */
    fun setStatus(status: CardDeliveryStatus) {
        when (status) {
            CardDeliveryStatus.PENDING -> setProgressPending()
            CardDeliveryStatus.SHIPMENT_COLLECTED -> setProgressInTransit()
            CardDeliveryStatus.PACKAGE_DELIVERED -> setProgressDelivered()
        }
    }

    private fun setProgressPending() {
        findViewById<ImageView>(R.id.dot2).isEnabled = false
        findViewById<View>(R.id.line1).isEnabled = false
        findViewById<ImageView>(R.id.ivTruck).isEnabled = false
        findViewById<TextView>(R.id.tvInTransit).isEnabled = false
        findViewById<ImageView>(R.id.dot3).isEnabled = false
        findViewById<View>(R.id.line2).isEnabled = false
        findViewById<ImageView>(R.id.ivBuilding).isEnabled = false
        findViewById<TextView>(R.id.tvDelivered).isEnabled = false
    }

    private fun setProgressInTransit() {
        findViewById<ImageView>(R.id.dot2).isEnabled = true
        findViewById<View>(R.id.line1).isEnabled = true
        findViewById<ImageView>(R.id.ivTruck).isEnabled = true
        findViewById<TextView>(R.id.tvInTransit).isEnabled = true
        findViewById<ImageView>(R.id.dot3).isEnabled = false
        findViewById<View>(R.id.line2).isEnabled = false
        findViewById<ImageView>(R.id.ivBuilding).isEnabled = false
        findViewById<TextView>(R.id.tvDelivered).isEnabled = false
    }

    private fun setProgressDelivered() {
        findViewById<ImageView>(R.id.dot2).isEnabled = true
        findViewById<View>(R.id.line1).isEnabled = true
        findViewById<ImageView>(R.id.ivTruck).isEnabled = true
        findViewById<TextView>(R.id.tvInTransit).isEnabled = true
        findViewById<ImageView>(R.id.dot3).isEnabled = true
        findViewById<View>(R.id.line2).isEnabled = true
        findViewById<ImageView>(R.id.ivBuilding).isEnabled = true
        findViewById<TextView>(R.id.tvDelivered).isEnabled = true
    }

    override fun openStatus(status: CardTrackingStatus) {}
    override fun openActiveCardMain() = ActiveCardMainActivity.start(context)
    override fun showAddress(address: String) {}
    override fun setContinueEnabled(enabled: Boolean) {}

    override fun openNextStep() = ConfirmCardActivity.start(context)
    override fun showProgress(show: Boolean) {}

    /**
     * The city link layout is shown by showTrackingNumber and hidden here; the two always change
     * together.
     */
    override fun hideCityLink() {
        findViewById<LinearLayout>(R.id.cityLinkLayout).apply {
            setVisible(false)
        }
    }

    override fun showTapReceivedMessage() {
    }

    override fun showTrackingNumber(cardTrackingNumber: String) {
        findViewById<TextView>(R.id.trackingNumber).apply {
            text = cardTrackingNumber
        }
        findViewById<LinearLayout>(R.id.cityLinkLayout).apply {
            setVisible(true)
        }
    }

    override fun showCardStatus(cardDeliveryStatus: CardDeliveryStatus) {
        setStatus(cardDeliveryStatus)
    }

    override fun openCityLink(trackingLink: String) {
        CityLinkActivity.launch(context, trackingLink)
    }

    override fun openCardActivated() = CardActivatedSuccessActivity
        .startCardActivated(context)

    /**
     * Does nothing while mainActivityInterface is null, so the PIN screen is only launched once a
     * host has set it.
     */
    override fun openPinSetup(proxyNumber: String) {
        mainActivityInterface?.startForResult(this, 1) { activity ->
            launchSetPinActivity(proxyNumber, activity)
        }
    }

    override fun openCardActivationDone() = CardActivatedSuccessActivity
        .startCardReplacement(context)
    override fun openCardActivationSummary() =
        CardActivatedSuccessActivity.startReferralSuccess(context)

    /**
     * Reattach first. While the PIN screen was in front, this view may have left the window and
     * been detached from the presenter, and onPinCreated's callbacks must reach it.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        presenter.attachRouter(this)
        presenter.attachView(this)
        // True only for a successful result of the PIN request started above; false reports the
        // result as not handled here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.onPinCreated()
            return true
        }
        return false
    }

    /**
     * Attach after super and detach before super, so the presenter holds this view only while it
     * is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachRouter(this)
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachRouter(this)
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }
}
