package com.telsalia.bigpay.ui.fingerprint.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import bn.ActivityEnableBiometricIdBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.terms.TermsActivity
import cp.EnableBiometricIdPresenter
import di.ActivityComponent
import analytics.ButtonLabel
import io.RegistrationNavigator
import javax.inject.Inject
import base.BaseActivity
import pv.ButtonBinder
import toolbar.ToolbarHelper
import sv.BiometricStatus
import helpers.DialogHelper
import sv.Navigator

/**
* Activity to enable bio identification flow
*/
class EnableBiometricIdIdActivity : BaseActivity(), EnableBiometricIdViewCallbacks, EnableBiometricIdRouter {

    /**
     * Holds true only until onCreate reads the extra. start() passes false unless told otherwise.
     */
    private var loginFlow: Boolean = true

    override fun isRedesignEnabled(): Boolean {
        return false
    }

    private lateinit var binding : ActivityEnableBiometricIdBinding

    @Inject
    lateinit var registrationNavigator : RegistrationNavigator

    @Inject
    lateinit var enableBiometricIdPresenter : EnableBiometricIdPresenter



    /**
     * Inject the component with the current activity.
     *
     * @param component The activity component.
     */
    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * When the activity has been create by Android OS, initialize the
     * presenter, toolbar and views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnableBiometricIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarHelper.setupToolbar(this, displayHomeAsUp = false)
        setHelpEnabled(true)
        setupButtons()

        // Read from the intent and passed to the presenter before onStart attaches it.
        loginFlow = intent.getBooleanExtra(EXTRA_LOGIN_FLOW, true)
        enableBiometricIdPresenter.setLoginFlow(loginFlow)
    }

    override fun onStart() {
        super.onStart()
        // Cleared on every start. It is set to true just before opening the terms or completion
        // screen.
        registrationNavigator.setNavigatingAway(false)
        // The view and router are attached only between onStart and onStop, so presenter callbacks
        // reach this screen only while it is started.
        enableBiometricIdPresenter.attachView(this)
        enableBiometricIdPresenter.attachRouter(this)
    }

    override fun onStop() {
        // Detached before super.onStop, mirroring the attach order in onStart.
        enableBiometricIdPresenter.detachView(this)
        enableBiometricIdPresenter.detachRouter(this)
        super.onStop()
    }

    /**
     * Handles when a menu item selected,
     * in this case is to handle the case when the Up button is clicked
     *
     * @param item The menu item that was selected
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when {
            // The Up button finishes the screen. Back does nothing, so Up and presenter-driven
            // navigation are the only ways out.
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    /**
     * Do nothing is back pressed
     */
    override fun onBackPressed() {

    }

    /**
     * Bind buttons with the actions on click
     */
    private fun setupButtons() {
        ButtonBinder.bindClick(binding.enableFingerprint, ButtonLabel.ALLOW) {
            enableBiometricIdPresenter.onEnableSelected(true)
        }
        ButtonBinder.bindClick(binding.notEnableFingerprint, ButtonLabel.NO_THANKS) {
            enableBiometricIdPresenter.onEnableSelected(false)
        }
    }

    /**
     * Open the faq screen
     */
    override fun openFaq() {
        GotQuestionActivity.start(this)
    }

    /**
     * Navigate the user to the main flow that called this biometric id Setup activity
     *
     * @param enabled True if biometric id is enabled, otherwise false
     */
    override fun onEnableResult(enabled: Boolean) {
        if (enabled) {
            // The same event fires for both choices, with the enable parameter telling them apart.
            // Declining also fires a separate not-enabled event.
            DialogHelper.trackEventWithParam(this, R.string.fire_biometric_id_go_next_screen, FIRE_PARAM_ENABLE, true)
            Navigator.navigateAfterSetup(this, BiometricStatus.ENABLED)
        } else {
            DialogHelper.trackEventWithParam(this, R.string.fire_biometric_id_go_next_screen, FIRE_PARAM_ENABLE, false)
            DialogHelper.trackEvent(this, R.string.fire_biometric_auth_not_enabled)
            Navigator.navigateAfterSetup(this, BiometricStatus.NOT_ENABLE)
        }
    }

    /**
     * Navigate the user to the main flow that called this biometric id Setup activity
     *
     * @param enabled True if biometric id is enabled, otherwise false
     */
    override fun onEnableStatus(enabled: Boolean) {
        // Always uses navigateAfterLogin, whatever loginFlow is, whereas onEnableResult uses
        // navigateAfterSetup.
        if (enabled) {
            Navigator.navigateAfterLogin(this, BiometricStatus.ENABLED)
        } else {
            Navigator.navigateAfterLogin(this, BiometricStatus.NOT_ENABLE)
        }
    }

    /**
     * Shows the dialog to open the Security settings and set a biometric id
     */
    override fun showEnableDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.setup_fingerprint)
                .setMessage(R.string.setup_fingerprint_message)
                .setPositiveButton(R.string.ok) { dialog, _ -> openSecuritySettings(dialog) }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dismissDialog(dialog) }
                .create()
                .show()
    }

    /**
     * Open the device security settings, because the biometric Id is not setup on the device
     */
    private fun openSecuritySettings(dialog: DialogInterface) {
        // The dialog is dismissed only after the settings screen has been launched.
        startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        dialog.dismiss()
    }

    /**
     * Dismiss the current dialog
     */
    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Reports that biometric ID is not supported and navigates the calling flow.
     */
    override fun showNotSupported() {
        DialogHelper.trackEvent(this, R.string.fire_biometric_auth_not_supported)
        // The route depends on the flow: the setup flow uses navigateAfterSetup and the login flow
        // uses navigateAfterLogin.
        if (!loginFlow) {
            Navigator.navigateAfterSetup(this, BiometricStatus.NOT_SUPPORT)
        } else Navigator.navigateAfterLogin(this, BiometricStatus.NOT_SUPPORT)
    }

    /**
     * Open the terms and conditions screen
     */
    override fun openTerms() {
        // Marked before leaving this screen. onStart resets it when the screen starts again.
        registrationNavigator.setNavigatingAway(true)
        TermsActivity.startForLogin(this, loginFlow)
    }

    /**
     * Shows registration finish screen
     */
    override fun showRegistrationComplete() {
        registrationNavigator.setNavigatingAway(true)
        // The completion flag is set before the completion screen is opened.
        registrationNavigator.setRegistrationCompleted(true)
        registrationNavigator.openRegistrationComplete(this)
    }

    /**
     * Finish the current activity
     */
    override fun finishFlow() {
        finish()
    }

    override fun getScreenName(): String = "Enable Biometric ID"

    companion object {
        /**
         * If this extra is absent, onCreate treats the flow as login (true), while start() writes
         * false by default.
         */
        private const val EXTRA_LOGIN_FLOW = "fgprnt.LOGIN_FLOW"
        private const val FIRE_PARAM_ENABLE = "enable"
        /**
         * Start biometric setup activity
         */
        fun start(context: Context, loginFlow: Boolean = false) {
            val intent = Intent(context, EnableBiometricIdIdActivity::class.java)
                    .putExtra(EXTRA_LOGIN_FLOW, loginFlow)
            context.startActivity(intent)
        }
    }

}
