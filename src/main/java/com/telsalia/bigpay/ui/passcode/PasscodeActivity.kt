/*
 * Hosts the passcode entry fragment for several flows, chosen by a mode number and boolean flags
 * in the launch intent. The whole extras bundle becomes the fragment's arguments. The fragment
 * reports back through the listener methods: setBackAllowed gates the back key, and go sets the
 * activity result, tells the presenter and finishes. The companion start methods each pair a mode
 * with its flags. Login mode also asks for location permission on creation, after a confirming
 * dialog when signing in on a second device.
 */
package com.telsalia.bigpay.ui.passcode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.fingerprint.setting.EnableBiometricIdIdActivity
import com.telsalia.bigpay.ui.passcode.blockedfromkyc.AccountBlockedActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import cr.PasscodeFragment
import cr.PasscodeListener
import cr.RecipientBankDetailsPresenter
import di.ActivityComponent
import `in`.Passcode
import javax.inject.Inject
import model.FieldTag
import base.BaseActivity
import helpers.DialogHelper
import utils.PermissionType
import logging.Logger2

class PasscodeActivity :
    BaseActivity(),
    PasscodeContainerRouter,
    PasscodeContainerViewCallbacks,
    PasscodeListener {

    @Inject
    lateinit var presenter: RecipientBankDetailsPresenter

    override fun injectComponent(component: ActivityComponent) {
        component.injectPasscodeActivity(this)
    }

    /**
     * All flags read false when the caller did not put them.
     */
    private val signupFlow: Boolean by lazy { intent.getBooleanExtra(SIGNUP_FLOW, false) }
    private val loginFlow: Boolean by lazy { intent.getBooleanExtra(LOGIN_FLOW, false) }
    private val lockAppScenario: Boolean by lazy { intent.getBooleanExtra(LOCK_APP_SCENARIO, false) }

    /**
     * A missing mode reads as 0, which is Mode.SIGN_UP.
     */
    private val mode: Int by lazy { intent.getIntExtra(PASSCODE_MODE, 0) }
    /**
     * Starts false, so back is ignored until the fragment allows it through setBackAllowed.
     */
    private var backAllowed: Boolean = false

    private val secondDeviceLogin: Boolean by lazy {
        intent.getBooleanExtra(SECOND_DEVICE_LOGIN, false)
    }

    /**
     * Time of the last pause in milliseconds. It is also set in onCreate, so the first onResume
     * sees a gap near zero and never counts as a background stay.
     */
    private var lastPauseTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passcode)
        isRunning = true

        // Runs before the fragment is added; in login mode a dialog or permission request may
        // appear over the screen.
        handleLoginMode()
        setupToolbar()
        addPasscodeFragment()
        initialiseScreen()

        setHomeAsUpEnabled(true)

        lastPauseTime = System.currentTimeMillis()
    }

    private fun handleLoginMode() {
        if (mode == Mode.LOGIN) {
            if (secondDeviceLogin) {
                showSecondDeviceDialog()
            } else {
                requestLocationPermission()
            }
        }
    }

    private fun setupToolbar() {
        // The toolbar id comes from the Ixsafen SDK resources, so the layout must use that id.
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
    }

    private fun addPasscodeFragment() {
        // The fragment receives every launch extra, including mode, flow flags and reset
        // credentials, so a launch with no extras is refused here.
        val arguments =
            intent.extras ?: throw IllegalArgumentException("You must provide arguments for passcode activity")

        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of losing the transaction on restore.
        supportFragmentManager.beginTransaction().add(
            R.id.passcodeFragmentContainer,
            PasscodeFragment.newInstance(this, arguments),
            "passcode_fragment",
        ).commitAllowingStateLoss()
    }

    private fun initialiseScreen() {
        setSupportEnabled(true)
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        lastPauseTime = System.currentTimeMillis()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Sends the user to the blocked screen after 30 seconds in the background
        if (lastPauseTime + 30000 < System.currentTimeMillis() &&
            mode == Mode.ACCOUNT_UNBLOCK
        ) {
            // Example: a pause at 100000 and a resume at 131000 gives 130000 < 131000, so the
            // blocked screen opens; a resume at 125000 does not. Other modes skip this check, and
            // this activity stays open under the new screen.
            openAccountBlocked()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        // The presenter is detached after super.onStop, the reverse of the attach order in
        // onStart.
        presenter.detachRouter(this)
        presenter.detachView(this)
    }

    override fun getScreenName(): String {
        // Bundle.getInt yields 0 for a missing key, so only missing extras throw here; an absent
        // mode is named as sign-up.
        val screenMode = intent.extras?.getInt(PASSCODE_MODE) ?: throw IllegalStateException("Unknown screen mode")

        return when (screenMode) {
            Mode.SIGN_UP -> "Create Initial Passcode"
            Mode.CHECK -> "Check Passcode"
            Mode.CHANGE -> "Change Passcode"
            Mode.LOGIN -> "Login With Your Passcode"
            // Unblock and skip modes share one analytics name.
            Mode.ACCOUNT_UNBLOCK -> "Create New passcode"
            Mode.SKIP -> "Create New passcode"
            Mode.PROFILE_CHECK -> "Check Passcode To Update Profile"
            else -> throw IllegalStateException("Unknown screen mode")
        }
    }

    fun openAccountBlocked() {
        AccountBlockedActivity.start(this, false)
    }

    override fun openFaq() {
        // The FAQ screen gets flow 0 during sign-up and 1 otherwise.
        GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.DEFAULT, if (signupFlow) 0 else 1)
    }

    override fun setBackAllowed(allowed: Boolean) {
        backAllowed = allowed
    }

    override fun go(passcode: Passcode, checkIfAbroad: Boolean, isAppUnlocked: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra(CHECK_IF_ABROAD_KEY, checkIfAbroad)
        resultIntent.putExtra(IS_APP_UNLOCKED_KEY, isAppUnlocked)

        // parent is the embedding activity when this one runs inside an activity group; in that
        // case the result goes to it instead of this activity.
        if (parent == null) {
            // Only an unlocked app returns OK with both flags; otherwise the caller gets a
            // cancelled result with no data.
            if (isAppUnlocked) {
                setResult(Activity.RESULT_OK, resultIntent)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
        } else {
            if (isAppUnlocked) {
                parent.setResult(Activity.RESULT_OK, resultIntent)
            } else {
                parent.setResult(Activity.RESULT_CANCELED)
            }
        }

        // The result is set before finish(), which delivers it to the caller. Login and
        // lock-screen launches also report the unlock.
        presenter.onPasscodeAccepted(loginFlow, lockAppScenario)
        if (loginFlow || lockAppScenario) {
            presenter.onAppUnlocked()
        }
        // Sign-up goes on with the biometric question, then the registration's next step.
        if (signupFlow) EnableBiometricIdIdActivity.start(this)
        // Finishing also happens in sign-up, right after the biometric screen is started, so that
        // screen replaces this one.
        finish()
    }

    override fun onBackPressed() {
        // On the lock screen back is always swallowed; elsewhere it goes through only after the
        // fragment has allowed it.
        if (lockAppScenario) {
            return
        }

        if (backAllowed) {
            super.onBackPressed()
        }
    }

    private fun showSecondDeviceDialog() {
        // Not cancellable, so the user must answer: yes continues to the location request, and no
        // closes the passcode screen.
        AlertDialog.Builder(this)
            .setTitle(R.string.second_device_title)
            .setMessage(R.string.second_device_message)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                requestLocationPermission()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setCancelable(false)
            .show()
    }

    private fun requestLocationPermission() {
        // Location updates start whether the permission was granted or denied, after the helper
        // has handled the outcome; the error path only logs.
        rxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(
            { granted ->
                DialogHelper.onPermissionResult(this, PermissionType.LOCATION, granted)
                locationHelper().startLocationUpdates(this)
                setPermissionRequestInProgress(false)

                Logger2.debug("Location permissions %s", if (!granted) "denied" else "granted")
            },
            { e ->
                Logger2.error(e, "Failed to request location permissions")
            },
        )
    }

    /**
     * Values stored under PASSCODE_MODE and compared by mode and getScreenName; an unknown number
     * makes getScreenName throw.
     */
    private object Mode {
        const val SIGN_UP = 0
        const val CHECK = 1
        const val CHANGE = 2
        const val LOGIN = 3
        const val SKIP = 4
        const val ACCOUNT_UNBLOCK = 5
        const val PROFILE_CHECK = 6
    }

    companion object {

        private const val PASSCODE_MODE = "mode"
        private const val SIGNUP_FLOW = "signup_flow"
        private const val LOGIN_FLOW = "login_flow"
        private const val LOCK_APP_SCENARIO = "lock_app_scenario"
        private const val SECOND_DEVICE_LOGIN = "login.2ndDevice"
        private const val PASS_CONFIRMATION_SCENARIO = "pass_confirmation_scenario"
        private const val PASSCODE_RESET_CREDENTIALS = "passcode_reset_credentials"
        private const val CHECK_IF_ABROAD_KEY = "checkIfAbroad"
        private const val IS_APP_UNLOCKED_KEY = "is_app_unlocked_key"

        /**
         * Shared across instances; true from onCreate until onDestroy.
         */
        private var isRunning = false

        /**
         * Every entry point starts here with the mode and sign-up flag, then adds the extras its
         * flow needs.
         */
        private fun createIntent(mode: Int, signupFlow: Boolean, context: Context): Intent {
            val intent = Intent(context, PasscodeActivity::class.java)
            intent.putExtra(PASSCODE_MODE, mode)
            intent.putExtra(SIGNUP_FLOW, signupFlow)
            return intent
        }

        fun startChange(activity: Activity) {
            activity.startActivity(createIntent(Mode.CHANGE, false, activity))
        }

        fun startSignup(context: Context) {
            context.startActivity(createIntent(Mode.SIGN_UP, true, context))
        }

        fun startWithSignupFlow(context: Context, signupFlow: Boolean) {
            context.startActivity(createIntent(Mode.SKIP, signupFlow, context))
        }

        /**
         * Sets LOGIN_FLOW so that go() also reports the unlock to the presenter; a second-device
         * login shows the confirming dialog first.
         */
        fun startLogin(activity: Activity, secondDeviceLogin: Boolean, requestCode: Int) {
            val intent = createIntent(Mode.LOGIN, false, activity)
            intent.putExtra(SECOND_DEVICE_LOGIN, secondDeviceLogin)
            intent.putExtra(LOGIN_FLOW, true)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startUpdateProfile(activity: Activity, requestCode: Int) {
            val intent = createIntent(Mode.PROFILE_CHECK, false, activity)
            intent.putExtra(LOCK_APP_SCENARIO, false)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Check mode with the lock flag, so back is disabled and go() reports the unlock.
         */
        fun startLockApp(activity: Activity, requestCode: Int) {
            val intent = createIntent(Mode.CHECK, false, activity)
            intent.putExtra(LOCK_APP_SCENARIO, true)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same check mode but without the lock flag, so back works once allowed and no unlock is
         * reported.
         */
        fun startPassConfirmation(activity: Activity, requestCode: Int) {
            val intent = createIntent(Mode.CHECK, false, activity)
            intent.putExtra(LOCK_APP_SCENARIO, false)
            intent.putExtra(PASS_CONFIRMATION_SCENARIO, true)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startPasscodeReset(context: Activity, requestCode: Int, credentials: HashMap<FieldTag, String>) {
            val intent = createIntent(Mode.ACCOUNT_UNBLOCK, false, context)
            // The HashMap is stored as a Serializable extra and reaches the fragment with the
            // other arguments.
            intent.putExtra(PASSCODE_RESET_CREDENTIALS, credentials)
            context.startActivityForResult(intent, requestCode)
        }

        /** A new passcode after a proven recovery code (no credentials beyond the session; no result is awaited). */
        fun startPasscodeReset(context: Activity) = startPasscodeReset(context, -1, HashMap())

        /** The name the code screen uses for [startPasscodeReset]. */
        fun startReset(activity: Activity) = startPasscodeReset(activity)

        /** The log-in with the passcode after the code screen ([secondDeviceLogin] as its router names it), answered under [requestCode]. */
        fun startForResult(activity: Activity, secondDeviceLogin: Boolean, requestCode: Int) =
            startLogin(activity, secondDeviceLogin, requestCode)

        /** A new passcode after the forgotten one (from the lock screen when [lockAppScenario]), answered under [requestCode]. */
        fun launchForResult(activity: Activity, requestCode: Int, lockAppScenario: Boolean) {
            // Unblock mode, so a background stay of more than 30 seconds opens the blocked screen.
            // With lockAppScenario, back is disabled as on the lock screen.
            val intent = createIntent(Mode.ACCOUNT_UNBLOCK, false, activity)
            intent.putExtra(LOCK_APP_SCENARIO, lockAppScenario)
            activity.startActivityForResult(intent, requestCode)
        }

        /** A new passcode set with the [credentials] that prove the user (a recovery code), answered under [requestCode]. */
        fun startForResult(activity: Activity, requestCode: Int, credentials: Map<FieldTag, String>) =
            startPasscodeReset(activity, requestCode, HashMap(credentials))
    }
}
