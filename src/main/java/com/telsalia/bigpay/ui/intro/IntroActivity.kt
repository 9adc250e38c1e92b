/*
 * Entry screen of the app: it blocks rooted devices, routes any incoming deep link, shows a
 * six-slide intro carousel, and offers sign up and log in through IntroPresenter. onCreate checks
 * for root first, then initializes DeepLinkManager before handling the launch link, builds the
 * pager, and starts the presenter's version and app-state checks. The presenter then drives
 * navigation through the IntroRouter methods, opening home, Flutter, server selection,
 * registration or passcode entry. Passcode entry uses request code 9, and onActivityResult either
 * reports success to the presenter or closes the screen. The presenter is resumed in onCreate,
 * attached in onResume and paused in onPause.
 */
package com.telsalia.bigpay.ui.intro

import account.AccountManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.PagerAdapter
import base.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpActivity
import com.telsalia.bigpay.ui.otp.OtpDeepLinkActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.signup.server.SelectServerActivity
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoActivity
import com.telsalia.bigpay.widgets.ChartTypePageListener
import analytics.AnalyticsScreen2
import analytics.AppNavigator
import analytics.ButtonLabel
import common.DeepLinkManager
import common.DeepLinkPath
import common.SessionHelper
import di.ActivityComponent
import dialogs.DialogUtils
import flutter.FlutterArgs
import fn.FlutterDeepLink
import intro.IntroPresenter
import io.RegistrationNavigator
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_intro.*
import logging.Logger2
import model.OsSupportInfo
import model.ProfileStatus
import model.VersionInfo
import navigation.Navigator
import app.device.RootDetector
import utils.AutomationHelper
import pv.AppRedesignHelper
import pv.ButtonBinder
import utils.FeatureToggles
import views.setVisible

class IntroActivity : BaseActivity(), IntroCallbacks, IntroRouter {

    @Inject lateinit var registrationNavigator: RegistrationNavigator
    @Inject lateinit var introPresenter: IntroPresenter
    @Inject lateinit var automationHelper: AutomationHelper
    @Inject lateinit var deepLinkManager: DeepLinkManager
    @Inject lateinit var sessionHelper: SessionHelper
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var configProvider: AppNavigator
    @Inject lateinit var appRedesignHelper: AppRedesignHelper

    private val rootLayout by lazy { findViewById<View>(R.id.rootLayout) }

    override fun onVersionInfoLoaded(versionInfo: VersionInfo) {
        // The base class handles the version info first, then the same info goes to the presenter.
        super.onVersionInfoLoaded(versionInfo)
        introPresenter.handleVersionInfo(versionInfo)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If device is rooted, do not run the app
        if (RootDetector(this).isDeviceRooted()) {
            Toast.makeText(this, R.string.root_detected_explanation, Toast.LENGTH_LONG).show()
            // Finishes and returns before setContentView, so none of the layout or presenter setup
            // below runs on a rooted device.
            moveTaskToBack(true)
            finish()
            return
        }

        // Initialized before handleDeepLinkIntent, which may pass routes to
        // deepLinkManager.handleDeepLink.
        deepLinkManager.initialize()

        setContentView(R.layout.activity_intro)

        handleDeepLinkIntent()

        // Pages come from slideLayouts in the companion, with one inflated view per layout.
        val slidePagerAdapter = SlidePagerAdapter().apply { setLayouts(*slideLayouts) }
        viewPager.adapter = slidePagerAdapter
        // Given the analytics tracker and the CAROUSEL screen for page-change events.
        viewPager.addOnPageChangeListener(ChartTypePageListener(
                getAnalyticsTracker(),
                AnalyticsScreen2.CAROUSEL))
        // Bound only after the pager has its adapter.
        indicator.setViewPager(viewPager)

        ButtonBinder.bind(intro_sign_up, ButtonLabel.SIGN_UP) { introPresenter.onSignUpClicked() }
        ButtonBinder.bind(intro_login, ButtonLabel.LOG_IN) { introPresenter.onLoginClicked() }

        viewPager.currentItem = 0
        // Resume comes before the loads below; attach follows later in onResume.
        introPresenter.resume(this)
        introPresenter.loadVersionInfo()
        introPresenter.checkAppState()

        // Only logs: a missing or outdated Play Services does not stop the intro.
        checkPlayServices()
    }

    override fun openServerSelection() {
        SelectServerActivity.launchNewFlow(this)
        Navigator.openServerSelection(this)
    }

    override fun openFlutterApp() {
        // finish removes the intro from the back stack once Flutter takes over.
        FlutterBPActivity.start(this, FlutterArgs())
        finish()
    }

    override fun openHome() {
        ActiveCardMainActivity.start(this)
        // A link the app was opened with is followed now that the user is in (into the Flutter screens, which take links).
        deepLinkManager.getDeepLinkPath()?.takeIf { appRedesignHelper.isDeepLinkSupported() }?.let { path ->
            deepLinkManager.clear()
            FlutterBPActivity.start(this, FlutterDeepLink(path))
        }
        // The intro finishes in either case, after the main screen and any deep-link screen are
        // started.
        finish()
    }

    override fun showOsDeprecation(osSupportInfo: OsSupportInfo) {
        OSDeprecationPopUpActivity.launchDeprecationNotice(this, osSupportInfo)
    }

    override fun requestPasscode() {
        // Request code 9 is matched in onActivityResult to report onPasscodeSet.
        PasscodeActivity.startLockApp(this, 9)
    }

    private fun checkPlayServices() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Requires Play Services version 13000000 or newer. Any other result is logged as a
        // RuntimeException, split by whether the user can resolve it.
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this, 13000000)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Logger2.logError(RuntimeException("User-resolvable case of Play Services not available. Result: $resultCode"))
            } else {
                Logger2.logError(RuntimeException("Non user-resolvable case of Play Services not available. Result: $resultCode"))
            }
        }
    }

    private fun handleDeepLinkIntent() {
        // Without launch data there is no link to route.
        val data = intent.data ?: return

        val deepLinkRoute = if (data.scheme == "bigpay") {
            // Host and path joined with their slash ("bigpay://pay/friend" is "pay/friend").
            listOfNotNull(data.host, data.encodedPath?.trim('/')?.takeIf { it.isNotEmpty() }).joinToString("/")
        } else if (data.scheme?.startsWith("http") == true) {
            // For http and https links only the path counts, so a path of "/pay/friend" gives
            // "pay/friend" and the host is dropped.
            data.path?.removePrefix("/")
        } else {
            // Any other scheme is ignored.
            return
        }

        // Do nothing if the link has no route
        if (deepLinkRoute.isNullOrEmpty()) return

        // OTP and Singpass routes are handled here; every other route is passed to deepLinkManager
        // together with the full URI.
        when (deepLinkRoute) {
            DeepLinkPath.OTP_LOG_IN.path -> { handleOtpDeepLink(data) }
            DeepLinkPath.SINGPASS_AUTH.path -> { handleSingpassCallback(data) }
            else -> deepLinkManager.handleDeepLink(deepLinkRoute, data)
        }
    }

    private fun handleOtpDeepLink(uri: Uri) {
        // OTP login links are ignored when a user is already logged in.
        if (accountManager.isLoggedIn()) return

        val token = uri.getQueryParameter("otp")
        if (token != null) {
            openOtpScreen(token)
            // The intro is hidden for 500 ms while the OTP screen opens, then shown again.
            rootLayout.setVisible(false)
            Handler(Looper.getMainLooper()).postDelayed({ rootLayout.setVisible(true) }, 500)
        }
    }

    private fun handleSingpassCallback(uri: Uri) {
        if (!FeatureToggles.isEnabled("SIGNUP_SINGPASS")) {
            return
        }

        // Only open the SingpassInfoActivity if the customer is currently trying to register with Singpass.
        val singpassStatuses = setOf(
                ProfileStatus.PENDING,
                ProfileStatus.USER_FILLED_NAME,
                ProfileStatus.USER_FILLED_ADDRESS,
                ProfileStatus.PENDING_DOCUMENT_UPLOAD)
        // A missing profile gives a null status, which is not in the set, so the callback is
        // dropped.
        if (!singpassStatuses.contains(accountManager.getProfile()?.profileStatus)) {
            return
        }

        val state = uri.getQueryParameter("state")
        val code = uri.getQueryParameter("code")
        // Both state and code must be present to continue Singpass registration.
        if (state != null && code != null) {
            SingpassInfoActivity.start(this, state, code)
        } else {
            // The query is left out so that no authorization code is logged
            Logger2.logWarning("Singpass auth callback URL parsing failed: ${uri.buildUpon().clearQuery().build()}")
        }
    }

    fun openOtpScreen(token: String) {
        OtpDeepLinkActivity.start(this, token)
    }

    override fun openServerPicker() {
        SelectServerActivity.launch(this)
    }

    override fun hideRegistrationScreen() {
        openRegistration(false)
    }

    fun openRegistration(signup: Boolean) {
        registrationNavigator.start(this, signup)
    }

    override fun getScreenName() = "Intro"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than an OK answer to request 9 closes the intro screen, whatever
        // request it belongs to.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            introPresenter.onPasscodeSet()
        } else {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads see the newest one; the deep link in it is not
        // routed again here.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        introPresenter.pause(this)
    }

    override fun onResume() {
        // Attached before the base onResume runs.
        introPresenter.attach(this)
        super.onResume()
    }
    override fun onDestroy() {
        automationHelper.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        Navigator.trackIntroShown(this)
    }

    /**
     * The screen is reachable without login or a session check.
     */
    override fun requiresLogin() = false

    override fun allowsBack() = true

    override fun isSessionCheckRequired() = false

    override fun showZendeskNotification(@StringRes notificationId: Int) {
        val message = getString(R.string.notif_zendesk_message)
        DialogUtils.showDialog(this, message, "")
    }

    /**
     * Pager adapter that inflates one view per layout id when a page is needed and removes it when
     * the pager discards the page.
     */
    private class SlidePagerAdapter : PagerAdapter() {

        private var slideLayouts: IntArray = intArrayOf()

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int {
            return slideLayouts.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent, then added to the container and returned as the page key.
            val view = View.inflate(container.context, slideLayouts[position], null)
            container.addView(view)
            return view
        }

        /**
         * Pages are matched by the hashCode of the view and the key, which are the same object
         * here because instantiateItem returns the view.
         */
        override fun isViewFromObject(view: View, `object`: Any) = (view.hashCode() == `object`.hashCode())

        fun setLayouts(@LayoutRes vararg slideLayouts: Int) {
            // Replaces the whole list; getCount follows its size.
            this.slideLayouts = slideLayouts
        }
    }

    companion object Launcher {

        /**
         * Six slide layouts, shown in this order.
         */
        @LayoutRes private val slideLayouts = intArrayOf(
                R.layout.intro_slide_1,
                R.layout.intro_slide_2,
                R.layout.intro_slide_3,
                R.layout.intro_slide_4,
                R.layout.intro_slide_5,
                R.layout.intro_slide_6)

        fun start(context: Context) {
            val intent = Intent(context, IntroActivity::class.java)
            intent.putExtra("LAUNCHED_FROM_APP", true)
            intent
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
