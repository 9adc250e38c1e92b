/*
 * Shows a dialog-themed popup saying that the phone's Android version is, or soon will be,
 * unsupported. The three companion launchers put differing intent extras. onCreate copies those
 * extras into the presenter, attaches it in onStart and detaches it in onStop. The presenter then
 * calls back through the two view methods to fill in the title and message, and through the router
 * methods to close the popup or open the info URL. Both buttons only forward to the presenter, so
 * any decision about closing belongs to it.
 */
package com.telsalia.bigpay.ui.osdeprecation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.text.parseAsHtml
import com.telsalia.bigpay.R
import di.ActivityComponent
import kotlinx.android.synthetic.main.activity_deprecation_popup.*
import analytics.ButtonLabel
import model.OsSupportInfo
import base.BaseActivity
import pv.setOnTrackedClickListener
import views.setVisible
import deprecation.OSDeprecationPresenter
import javax.inject.Inject

class OSDeprecationPopUpActivity : BaseActivity(), OSDeprecationPopUpRouter, OSDeprecationCallbacks {

    @Inject
    lateinit var presenter: OSDeprecationPresenter

    companion object{

        /**
         * Passes both the new required version and the deprecation date, so the presenter receives
         * a non-empty date only from this launcher.
         */
        fun launchDeprecationNotice(context: Context, osSupportInfo: OsSupportInfo) {
            context.startActivity(Intent(context, OSDeprecationPopUpActivity::class.java).apply {
                putExtra("OS_DEPRECATION_NOTICE", true)
                putExtra("OS_NEW_REQUIRED_VERSION", osSupportInfo.newRequiredVersion)
                putExtra("OS_NEW_REQUIRED_DATE", osSupportInfo.deprecationDate)
                putExtra("OS_INFO_URL", osSupportInfo.infoUrl)
            })
        }

        /**
         * Sets both APP_LOCKED_DOWN and SIGNUP_LOCKED, and passes minimumVersion rather than
         * newRequiredVersion. No date extra is added, so onCreate hands the presenter an empty
         * date.
         */
        fun launchAppLockedDown(context: Context, osSupportInfo: OsSupportInfo) {
            context.startActivity(Intent(context, OSDeprecationPopUpActivity::class.java).apply {
                putExtra("APP_LOCKED_DOWN", true)
                putExtra("SIGNUP_LOCKED", true)
                putExtra("OS_NEW_REQUIRED_VERSION", osSupportInfo.minimumVersion)
                putExtra("OS_INFO_URL", osSupportInfo.infoUrl)
            })
        }

        /**
         * Sets only SIGNUP_LOCKED; APP_LOCKED_DOWN is absent and is read back as false in
         * onCreate.
         */
        fun launchSignupLocked(context: Context, osSupportInfo: OsSupportInfo) {
            context.startActivity(Intent(context, OSDeprecationPopUpActivity::class.java).apply {
                putExtra("SIGNUP_LOCKED", true)
                putExtra("OS_NEW_REQUIRED_VERSION", osSupportInfo.newRequiredVersion)
                putExtra("OS_INFO_URL", osSupportInfo.infoUrl)
            })
        }
    }

    private fun setupButtons() {
        // Stops a tap outside the dialog-themed window from finishing the activity, so the popup
        // can only close through presenter-driven paths or back handling.
        setFinishOnTouchOutside(false)

        // Both clicks are tracked under their button labels and then delegated to the presenter,
        // which decides whether to close or to open the URL.
        btnClose.setOnTrackedClickListener(ButtonLabel.CLOSE) { presenter.onCloseClicked() }
        btnLearnMore.setOnTrackedClickListener(ButtonLabel.LEARN_MORE) { presenter.onLearnMoreClicked() }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun closeScreen() {
        finish()
    }

    /**
     * Makes the close button visible and formats the version and date into the message. The string
     * is parsed as HTML so that any markup in the resource renders as styling.
     */
    override fun showDeprecationDate(newMinimumAndroidVersion: String, deprecationDate: String) {
        btnClose.setVisible(true)
        tvOSDeprecationTitle.text = getString(R.string.bigpay_soon_stop_work)

        getString(R.string.update_your_phone_to_android_x_with_date, newMinimumAndroidVersion, deprecationDate).run {
            tvOSDeprecationMessage.text = parseAsHtml()
        }
    }

    /**
     * When the update is mandatory the close button is hidden, leaving no on-screen way to
     * dismiss. This message is set as plain text with no HTML parsing.
     */
    override fun showMinimumVersion(newMinimumAndroidVersion: String, isMandatory: Boolean) {
        btnClose.setVisible(!isMandatory)
        tvOSDeprecationTitle.text = getString(R.string.we_no_longer_support)
        tvOSDeprecationMessage.text = getString(R.string.update_your_phone_to_android_x, newMinimumAndroidVersion)
    }

    override fun openInfoUrl(osInfoURL: String) {
        try{
            // Any exception from the launch, such as no app being able to handle the URL, is
            // swallowed and the popup stays open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(osInfoURL)))
        }
        catch(ignored: Exception) {
            // Silenced
        }
    }

    override fun getScreenName(): String {
        return "No Longer Support Android Version"
    }

    /**
     * This and the three overrides below all return false, turning off the matching BaseActivity
     * checks for this screen.
     */
    override fun isVersionCheckEnabled(): Boolean {
        return false
    }

    override fun isOsCheckEnabled(): Boolean {
        return false
    }

    override fun isSessionCheckEnabled(): Boolean {
        return false
    }

    override fun isLockCheckEnabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // The presenter gets the first say; when it returns true the press is consumed and the
        // popup stays, otherwise default back handling finishes the activity.
        if(!presenter.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated layout uses the dialog
        // style.
        setTheme(R.style.AppTheme_Dialog)
        setContentView(R.layout.activity_deprecation_popup)

        // Missing boolean extras default to false, and orEmpty turns missing strings into "", so
        // the presenter never receives null. For example, after launchAppLockedDown the date
        // setter receives "".
        presenter.setAppLockedDown(intent.getBooleanExtra("APP_LOCKED_DOWN", false))
        presenter.setSignupLocked(intent.getBooleanExtra("SIGNUP_LOCKED", false))
        presenter.setNewRequiredVersion(intent.getStringExtra("OS_NEW_REQUIRED_VERSION").orEmpty())
        presenter.setNewRequiredDate(intent.getStringExtra("OS_NEW_REQUIRED_DATE").orEmpty())
        presenter.setOsInfoUrl(intent.getStringExtra("OS_INFO_URL").orEmpty())

        // This must come after setContentView, because the synthetic view references need the
        // inflated layout.
        setupButtons()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is configured in onCreate but attached only while the activity is started,
        // so view and router calls reach it only between onStart and onStop.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }
}
