/*
 * Hosts the profile settings screen. It inflates the layout, hides the camera icon and email text,
 * and wires each row, the avatar and the name to a tracked click that calls the injected
 * MyProfilePresenter. The activity registers itself with the presenter as both router and view.
 * The presenter then drives what happens next by calling back into the navigateTo methods, which
 * start other screens, or into the view methods, which show a toast or open help and support. The
 * activity is registered with the presenter only from the end of onCreate until onDestroy.
 */
package com.telsalia.bigpay.ui.settings.account.myprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.fraudlock.FraudLockActivity
import com.telsalia.bigpay.ui.hiddentransactions.OutOfSightActivity
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.settings.about.AboutBigPayActivity
import com.telsalia.bigpay.ui.settings.account.edit.EditProfileActivity
import com.telsalia.bigpay.ui.settings.notification.NotificationsActivity
import com.telsalia.bigpay.ui.settings.security.SecurityActivity
import com.telsalia.bigpay.widgets.TypefaceToolbar
import di.ActivityComponent
import flutter.FlutterArgs
import analytics.ButtonLabel
import analytics.DateTrackingLabel
import base.BaseActivity2
import extensions.setTrackedClickAction
import extensions.setTrackedOnClickListener
import helpers.initHelpShiftAnalytics
import javax.inject.Inject
import navigation.Navigator
import pv.ToastUtils
import presenters.MyProfilePresenter

class MyProfileActivity : BaseActivity2(), MyProfileRouter, MyProfileViewCallbacks {

    /**
     * This is lateinit and is set by componentProvider.inject in injectComponent, so reading it
     * before injection has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: MyProfilePresenter

    override fun getScreenName() = "My Profile"

    companion object {
        /**
         * It lives in the companion object, so one flag is shared by every instance of this screen
         * rather than held per activity; onBackPressed reads it and clears it.
         */
        private var resultPending = false

        fun launch(context: Context) {
            val intent = Intent(context, MyProfileActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Unlike launch, this starts the screen for a result, so the setResult in onBackPressed
         * reaches the caller's onActivityResult under requestCode. It also swaps the default
         * transition for a fade.
         */
        fun launchForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, MyProfileActivity::class.java)
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initHelpShiftAnalytics()
        setContentView(R.layout.activity_my_profile)
        setupToolbar()

        // The camera overlay and the email text are hidden on this screen, while the avatar and
        // name stay visible and clickable.
        findViewById<ImageView>(R.id.settings_camera).visibility = View.GONE
        findViewById<TextView>(R.id.settings_email).visibility = View.GONE

        bindClickListeners()

        // The router is attached before the view, and both only after the layout and listeners
        // exist, so any callback the presenter makes on attach finds the views already bound.
        presenter.attachRouter(this)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching mirrors attaching, so the presenter is told that this instance is gone.
        presenter.detachRouter(this)
        presenter.detachView(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so the pending-result step runs for
            // it as well as for the system back button.
            android.R.id.home -> {
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // When the flag is set, RESULT_OK is recorded before super.onBackPressed runs, and the
        // flag is cleared so that a later back press does not report it again.
        if (resultPending) {
            setResult(Activity.RESULT_OK)
            resultPending = false
        }
        super.onBackPressed()
    }

    override fun injectComponent(componentProvider: ActivityComponent) {
        componentProvider.inject(this)
    }

    /**
     * This screen has no navigation drawer; the toolbar shows an up arrow instead.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun bindClickListeners() {
        // The personal details row, the avatar and the name all end in
        // presenter.onPersonalDetailsClicked. The avatar and the name share the
        // AVATAR_PERSONAL_DETAILS label, so their tracked clicks carry the same label.
        findViewById<TextView>(R.id.itemPersonalDetail).setTrackedOnClickListener(label = DateTrackingLabel.PERSONAL_DETAILS) { onPersonalDetailsClicked(this, it) }
        findViewById<ImageView>(R.id.settings_avatar).setTrackedOnClickListener(label = ButtonLabel.AVATAR_PERSONAL_DETAILS) { onAvatarClicked(this, it) }
        findViewById<TextView>(R.id.settings_name).setTrackedOnClickListener(label = ButtonLabel.AVATAR_PERSONAL_DETAILS) { onNameClicked(this, it) }

        // The remaining rows use setTrackedClickAction, whose lambda receives no view, and each
        // forwards straight to the matching presenter method.
        findViewById<TextView>(R.id.itemNotificationSettings).setTrackedClickAction(label = DateTrackingLabel.NOTIFICATION_SETTINGS) { presenter.onNotificationSettingsClicked() }

        findViewById<TextView>(R.id.itemOutOfSightSettings).setTrackedClickAction(label = DateTrackingLabel.OUT_OF_SIGHT) { presenter.onOutOfSightClicked() }

        findViewById<TextView>(R.id.itemSecurity).setTrackedClickAction(label = DateTrackingLabel.SECURITY) { presenter.onSecurityClicked() }
        findViewById<TextView>(R.id.itemAboutBigpay).setTrackedClickAction(label = DateTrackingLabel.ABOUT_BIG_PAY) { presenter.onAboutBigPayClicked() }
        findViewById<TextView>(R.id.itemLogout).setTrackedClickAction(label = ButtonLabel.LOG_OUT) { presenter.onLogoutClicked() }
        findViewById<TextView>(R.id.itemMyBigPoint).setTrackedClickAction(label = DateTrackingLabel.MY_BIG_POINTS) { presenter.onMyBigPointsClicked() }

    }


    /**
     * The presenter is reached through the passed activity, which is the same instance because
     * bindClickListeners passes this.
     */
    private fun onPersonalDetailsClicked(myProfileActivity: MyProfileActivity, view: View) {
        myProfileActivity.presenter.onPersonalDetailsClicked()
    }

    private fun onAvatarClicked(myProfileActivity: MyProfileActivity, view: View) {
        myProfileActivity.presenter.onPersonalDetailsClicked()
    }

    private fun onNameClicked(myProfileActivity: MyProfileActivity, view: View) {
        myProfileActivity.presenter.onPersonalDetailsClicked()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<TypefaceToolbar>(R.id.toolbar))
        // Enabling the up arrow here is what produces android.R.id.home in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.my_profile_title)
    }

    override fun showFeatureDisabled() {
        // The presenter calls this through MyProfileViewCallbacks, and it shows the fixed
        // feature-disabled string as a toast.
        val message = getString(R.string.this_feature_is_disabled_for_now)
        ToastUtils.showMessage(this, message)
    }

    override fun navigateToOutOfSight() {
        OutOfSightActivity.start(this)
    }

    override fun navigateToFlutter() {
        FlutterBPActivity.start(this, FlutterArgs())
    }

    override fun navigateToNotifications() {
        NotificationsActivity.start(this)
    }

    override fun navigateToFraudLock() {
        FraudLockActivity.launch(this)
    }

    override fun navigateToIntro() {
        IntroActivity.start(this)
    }

    override fun navigateToAboutBigPay() {
        AboutBigPayActivity.start(this)
    }

    override fun navigateToEditProfile() {
        EditProfileActivity.start(this)
    }

    override fun navigateToSecurity() {
        SecurityActivity.launch(this)
    }

    override fun openHelpCentre() {
        Navigator.openHelpCentre(this)
    }

    override fun openSupport() {
        Navigator.openSupport(this)
    }
}
