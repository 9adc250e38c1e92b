/*
 * Runs the signup step where the user picks a region, and hands each tap and screen result to an
 * injected presenter that decides what happens next. The activity serves that presenter in two
 * roles. As router it opens the phone-number, unsupported-location or FAQ screens and the update
 * dialog. As view callbacks it stores the chosen country and opens a confirmation. In onCreate the
 * flow mode is read from the launch intent and given to the presenter before the view is attached
 * and subscribed, and onDestroy releases both.
 */
package com.telsalia.bigpay.ui.signup.server

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.location.SelectCountryActivity
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity
import com.telsalia.bigpay.ui.signup.unsupported.UnsupportedLocationActivity
import analytics.ButtonLabel
import config.CurrencyConfig
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_signup_server.*
import model.VersionInfo
import navigation.Navigator
import serverselect.SelectServerPresenter
import util.MainFlowNavigator
import pv.bindClick

class SelectServerActivity :
    BaseActivity(),
    SelectServerRouter,
    SelectServerCallbacks {

    /**
     * Filled in through injectComponent; onCreate and every click handler use it, so reading it
     * before injection would throw the lateinit uninitialized-property error.
     */
    @Inject
    lateinit var presenter: SelectServerPresenter

    override fun getScreenName() = "Where do you live"

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun requiresLogin(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_server)

        // Order matters: the presenter receives the flow mode and the buttons are bound before
        // attachView and subscribe, so whatever the presenter does on attach already sees the
        // mode.
        setModeFromIntent()
        setupToolbar()
        bindRegionButtons()

        presenter.attachView(this)
        presenter.subscribe(this)
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy, so it no longer calls back into an
        // activity being torn down.
        presenter.detachView(this)
        presenter.unsubscribe(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the toolbar's up arrow, which setupToolbar enables; it acts like the back
        // button, and returning true marks the event as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCountryCodeSelected(countryCode: String) {
        val currentCountry = CurrencyConfig.instance.currentCountry()
        // The comparison must come before setCountry, since afterwards the current country would
        // equal the new one. For example, current "MY" and selected "SG" gives changed = true,
        // while picking "MY" again gives false.
        val changed = currentCountry != countryCode
        CurrencyConfig.instance.setCountry(countryCode, this)
        (application as BigPayApp).notifyCountryChanged(changed)
    }

    override fun navigateToPhoneNumber() {
        PhoneNumberActivity.startNewFlow(this)
    }

    override fun openPhoneNumberAlt() {
        PhoneNumberActivity.startOtpFlow(this)
    }

    override fun showCountryConfirmation(countryCode: String) {
        Navigator.openCountryConfirmation(this, countryCode)
    }

    override fun openUnsupportedLocation(countryCode: String) {
        UnsupportedLocationActivity.start(this, countryCode)
    }

    override fun openFaq() {
        GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.DEFAULT)
    }

    /**
     * The activity makes no choice here; the version info goes straight to the presenter.
     */
    override fun onVersionInfoLoaded(versionInfo: VersionInfo) {
        presenter.handleVersionInfo(versionInfo)
    }

    override fun showUpdateDialog() {
        // The layout is inflated with no parent because setView below supplies the dialog's
        // container.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.popup_update_regional_min_app_version, null)
        val alertDialog = AlertDialog.Builder(this).create().apply {
            // The transparent window background removes the default dialog frame, so only the
            // popup layout's own background shows; a tap outside also closes it.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(true)
            setView(dialogView)
        }

        with(dialogView) {
            // OK opens the main flow and then dismisses the dialog, while the close icon only
            // dismisses it.
            findViewById<TextView>(R.id.popupUpdateRegionalOkBtn).setOnClickListener { onUpdateOkClicked(alertDialog) }
            findViewById<ImageView>(R.id.popupUpdateRegionalCloseBtn).setOnClickListener {
                onUpdateCloseClicked(alertDialog)
            }
        }

        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // check in presenter
        if (presenter.handleActivityResult(requestCode, resultCode, data)) return
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Malaysia and Singapore report to the presenter, while Other skips the presenter and opens
     * the country list directly.
     */
    private fun bindRegionButtons() {
        btSelectMalaysia
            .apply {
                bindClick(ButtonLabel.MALAYSIA) { presenter.onMalaysiaSelected() }
            }

        btSelectSingapore
            .apply {
                bindClick(ButtonLabel.SINGAPORE) { presenter.onSingaporeSelected() }
            }

        btSelectOther
            .apply {
                bindClick(ButtonLabel.OTHER) { openCountrySelection() }
            }
    }

    private fun setModeFromIntent() {
        // If the extra is missing, the mode defaults to existing-user (0), so an intent without it
        // behaves like one built by launch().
        val mode = intent.getIntExtra(FLOW_MODE_KEY, FLOW_MODE_EXISTING_USER)
        presenter.setFlowMode(mode)
    }

    private fun setupToolbar() {
        setNavigationEnabled(true)
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        // Home-as-up shows the arrow whose taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun onUpdateOkClicked(dialog: AlertDialog) {
        openMainFlow()
        dialog.dismiss()
    }

    private fun onUpdateCloseClicked(dialog: AlertDialog) {
        dialog.dismiss()
    }

    fun openCountrySelection() {
        SelectCountryActivity.launchForServerSelect(this, 1)
    }

    fun openMainFlow() {
        MainFlowNavigator.launch(this)
    }

    companion object {

        /**
         * The two launchers differ only in which of these values they put under FLOW_MODE_KEY.
         */
        private const val FLOW_MODE_NEW_USER = 1
        private const val FLOW_MODE_EXISTING_USER = 0
        private const val FLOW_MODE_KEY = "SelectServerActivity.FLOW_MODE"

        fun launch(context: Context) {
            context.startActivity(Intent(context, SelectServerActivity::class.java).apply {
                putExtra(FLOW_MODE_KEY, FLOW_MODE_EXISTING_USER)
            })
        }

        fun launchNewFlow(context: Context) {
            context.startActivity(Intent(context, SelectServerActivity::class.java).apply {
                putExtra(FLOW_MODE_KEY, FLOW_MODE_NEW_USER)
            })
        }
    }
}
