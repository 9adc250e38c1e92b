/*
 * Screen for ordering either a first card or a replacement card, using a mode read from the launch
 * intent to choose its title and texts. It shows the shipping address and fee text that
 * ReplacementPresenter supplies. Taps on its buttons go to the presenter. The activity also
 * implements the view callbacks and the router, so the presenter can update the UI and open the
 * passcode, name-on-card, address, active-card or contactless screens. The presenter is attached
 * in onResume, detached in onPause, and reattached when an activity result arrives. Each passcode
 * result goes to a different presenter method depending on the mode.
 */
package com.telsalia.bigpay.ui.main.cardreplacement

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.contactlesscard.ContactlessCardResultActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import config.CurrencyConfig
import di.ActivityComponent
import javax.inject.Inject
import base.BaseActivity
import pv.KeyboardUtils
import pv.bindClick
import qv.setupToolbar
import sv.Navigator
import yp.ReplacementPresenter

class CardReplacementActivity : BaseActivity(), CardReplacementViewCallbacks, CardReplacementRouter {
    @Inject lateinit var replacementPresenter: ReplacementPresenter
     /**
      * Holds MODE_INIT_CARD or MODE_REPLACE. It starts at 0, which equals MODE_INIT_CARD, until
      * onCreate reads the extra.
      */
     private var mode = 0

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String {
        return "Replacement card"
    }

    override fun onStart() {
        super.onStart()
        Navigator.attach(this)
    }

    override fun onResume() {
        super.onResume()
        // View and router are attached together here and detached together in onPause, so both are
        // attached only while the screen is in the foreground.
        replacementPresenter.attachView(this)
        replacementPresenter.attachRouter(this)
    }

    override fun onPause() {
        super.onPause()
        replacementPresenter.detachView(this)
        replacementPresenter.detachRouter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_replacement_activity)
        setupToolbar(getString(R.string.card_replacement_title), true)

        // The extras bundle is force-unwrapped, so an intent with no extras at all throws here. If
        // the bundle exists but lacks the key, getInt returns 0, which is MODE_INIT_CARD.
        mode = intent.extras!!.getInt(EXTRA_MODE)
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results arrive before onResume, so the presenter is attached here first
        replacementPresenter.attachView(this)
        replacementPresenter.attachRouter(this)

        // Only RESULT_OK is acted on, so a cancelled passcode or name screen changes nothing. A
        // mode other than 0 or 1 also ignores a passcode result.
        if (requestCode == CREATE_NEW_PASSCODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if(mode == MODE_INIT_CARD) { replacementPresenter.onPasscodeSetForInitialCard() }
            else if (mode ==MODE_REPLACE) { replacementPresenter.onPasscodeSetForReplacement() }

        } else if (requestCode == NAME_ON_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            replacementPresenter.onNameOnCardSet()
        }
    }


    private fun setupViews() {
        // Init mode shows the description label, which showReplacementDescription fills later.
        // Replace mode hides the label. Any other mode keeps the layout defaults.
        if(mode == MODE_INIT_CARD) {
            findViewById<TextView>(R.id.card_replacement_title).setText(R.string.get_new_card_title)
            findViewById<TextView>(R.id.description_label).setVisibility(android.view.View.VISIBLE)
            findViewById<TextView>(R.id.ship_title).setText(R.string.initial_top_up_ship_card)
        }
        else if (mode == MODE_REPLACE){
            findViewById<TextView>(R.id.card_replacement_title).setText(R.string.card_replacement_here_we_go)
            findViewById<TextView>(R.id.description_label).setVisibility(android.view.View.GONE)
            findViewById<TextView>(R.id.ship_title).setText(R.string.ship_new_card)
        }


        findViewById<TextView>(R.id.update_address_button).bindClick {
            replacementPresenter.onUpdateAddressClicked()
        }

        findViewById<Button>(R.id.confirm_button).bindClick {
            replacementPresenter.onConfirmClicked()
        }
    }

    override fun showShipAddress(addressInfo: String) {
        findViewById<TextView>(R.id.ship_address).setText(addressInfo)
    }

    override fun showProgress() {
        // Switches the display from the content container to the progress bar; hideProgress2
        // reverses this with the same two views.
        KeyboardUtils.showProgress(findViewById<ProgressBar>(R.id.progress), findViewById<LinearLayout>(R.id.content_container))
    }

    override fun hideProgress2() {
      KeyboardUtils.hideProgress(findViewById<ProgressBar>(R.id.progress), findViewById<LinearLayout>(R.id.content_container))
    }


    override fun openPasscode() {
        // The request code lets onActivityResult match this passcode result back to the current
        // mode.
        PasscodeActivity.startPassConfirmation(this, CREATE_NEW_PASSCODE_REQUEST_CODE)
    }

    override fun openNameOnCard() {
        NameOnCardActivity.startForResult(this, NAME_ON_CARD_REQUEST_CODE)
    }


    /**
     * The format string receives two arguments: the amount and the currency code from
     * CurrencyConfig.
     */
    @SuppressLint("StringFormatMatches")
    override fun showReplacementDescription(amount: String) {
        findViewById<TextView>(R.id.description_label).setText(
                getString(
                        R.string.get_new_card_description, amount,CurrencyConfig.currencyCode()
                )
        )
    }

    override fun openActiveCardMain() {
        ActiveCardMainActivity.start(this)
    }

    override fun openAddressEditor() {
        // Started without a request code, so no result from this screen reaches onActivityResult.
        AddressActivity.launchWithTitle(this, R.string.sign_up_sending_card_address_title)
    }

    override fun openContactlessResult() {
        ContactlessCardResultActivity.start(this)
    }

    /**
     * Request codes 543 and 544 only need to differ from each other inside this activity. start()
     * always launches in MODE_REPLACE.
     */
    companion object Launcher {
        private const val EXTRA_MODE = "replace_card_mode"
        private const val CREATE_NEW_PASSCODE_REQUEST_CODE = 543
        private const val NAME_ON_CARD_REQUEST_CODE = 544
        const val MODE_INIT_CARD = 0
        const val MODE_REPLACE = 1

        fun start(context: Context) {
            context.startActivity(Intent(context, CardReplacementActivity::class.java)
                    .putExtra(EXTRA_MODE, MODE_REPLACE))
        }
    }
}
