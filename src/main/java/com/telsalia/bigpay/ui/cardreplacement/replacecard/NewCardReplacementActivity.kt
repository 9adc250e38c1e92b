/*
 * Runs the screen where the user picks a reason for replacing a card and then either orders the
 * new card or tops up first. It shows the replacement fee, and tapping the reason field goes to
 * the presenter, which may call openReasonChooser. The chosen reason comes back through
 * onActivityResult and is passed to reasonSelected. The presenter then calls showReason,
 * enableSendButton and updateSendButton. updateSendButton switches the send button between top-up
 * mode and order mode. The presenter is bound in onStart, unbound in onStop, and bound again when
 * an OK result arrives.
 */
package com.telsalia.bigpay.ui.cardreplacement.replacecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardreplacement.deliveryaddress.CardDeliveryAddressActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import di.ActivityComponent
import config.CurrencyConfig
import base.BaseActivity
import pv.setOnButtonActionClicked
import qv.setupActionBar
import sn.ChooserItem
import uo.NewCardReplacementPresenter
import remittance.ChooserDataType as CashPickupInfo
import javax.inject.Inject

/**
 * Acts as both the view and the router of the presenter.
 */
class NewCardReplacementActivity : BaseActivity(), NewCardReplacementViewCallbacks,
    NewCardReplacementRouter {

    @Inject
    lateinit var presenter: NewCardReplacementPresenter

    override fun getScreenName() = "Card replacement"

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.new_card_replacement_activity)

        setupActionBar(findViewById<View>(R.id.toolbar) as Toolbar, showBackButton = true)

        setupViews()
    }

    /**
     * Attaches the view and the router together; it is used from both onStart and
     * onActivityResult.
     */
    private fun bindPresenter() {
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStart() {
        super.onStart()
        bindPresenter()
    }

    override fun onStop() {
        // Detaches before super.onStop, mirroring the order used in bindPresenter.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    private fun setupViews() {

        with(findViewById<TextView>(R.id.tvMessage)) {
            // The first placeholder gets the currency code and the second gets the replacement fee
            // from the current config.
            text = getString(
                R.string.replace_card_message,
                CurrencyConfig.getCurrency(),
                CurrencyConfig.current().replacementFee()
            )
        }

        with(findViewById<HighlightMaterialEditText>(R.id.ddReplacementReason)) {
            // The tap only notifies the presenter; the chooser opens only if the presenter calls
            // openReasonChooser.
            setOnButtonActionClicked {
                presenter.onReasonClicked()
            }
        }

        with(findViewById<TextView>(R.id.btnGoBack)) {
            setOnButtonActionClicked {
                // The back link behaves exactly like the system back action.
                onBackPressed()
            }
        }
    }

    override fun showReason(reason: String) {
        findViewById<HighlightMaterialEditText>(R.id.ddReplacementReason).setText(reason)
    }

    override fun enableSendButton() {
        // Nothing in this class disables the button again once this has run.
        findViewById<Button>(R.id.btnSend).isEnabled = true
    }

    /**
     * Each call replaces the button's click listener, so the last call wins: true gives the top-up
     * label and proceedToTopup, false gives the order label and startOrderProcess.
     */
    override fun updateSendButton(isTopup: Boolean) {
        if (isTopup) {
            with(findViewById<Button>(R.id.btnSend)) {
                setText(R.string.top_up_to_continue)
                setOnClickListener { onTopUpClicked() }
            }
        } else {
            with(findViewById<Button>(R.id.btnSend)) {
                setText(R.string.order_new_card)
                setOnClickListener { onOrderClicked() }
            }
        }
    }

    override fun openFaq() {}

    override fun openReasonChooser() {
        // The picked item comes back through onActivityResult under request code 342.
        DataChoosingActivity.start(this, CashPickupInfo.CARD_REPLACEMENT_REASONS)
    }

    override fun openTopUp(amount: Double) {
        // The amount is forwarded unchanged to the top-up purchase screen.
        TopUpActivity.startForPurchase(this, amount)
    }

    override fun openDeliveryAddress() {
        // Opened without a request code, so the delivery screen's RESULT_OK never reaches this
        // activity.
        CardDeliveryAddressActivity.start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Non-OK results skip both rebinding and handling; onStart binds the presenter again later
        // anyway.
        if (resultCode == Activity.RESULT_OK) {
            // Re-bind the presenter because some other activity has been in between
            bindPresenter()

            when (requestCode) {
                342 -> {
                    val chosenKey = data?.getStringExtra("chosen_data_type_key")
                    val chosenValue = data?.getSerializableExtra("chosen_data_key") as ChooserItem

                    // Throws IllegalArgumentException when the key is null or blank; the key
                    // itself is not passed on.
                    require(!chosenKey.isNullOrBlank()) { "Dropdown type may not be null" }
                    presenter.reasonSelected(chosenValue)
                }
            }
        }
    }

    private fun onTopUpClicked() {
        presenter.proceedToTopup()
    }

    private fun onOrderClicked() {
        presenter.startOrderProcess()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NewCardReplacementActivity::class.java)
            context.startActivity(intent)
        }
    }

}
