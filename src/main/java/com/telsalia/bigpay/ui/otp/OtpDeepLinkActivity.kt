/*
 * Verifies an OTP token that arrives as an intent extra, passing it to the presenter in onCreate,
 * and serves as both view and router for that presenter. Outcomes open child screens for result
 * under fixed request codes: 0, 1 and 2 for the link accepted, expired and error screens, 3 for
 * passcode and 4 for Flutter. onActivityResult maps each code and result back to a presenter call,
 * to registration, or to finish. The presenter is attached in onStart and detached in onStop, and
 * it is also re-attached before a result is dispatched.
 */
package com.telsalia.bigpay.ui.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import otplink.OtpDeepLinkPresenter
import databinding.OtpDeepLinkBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.passcode.blockedfromkyc.AccountBlockedActivity
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity
import com.telsalia.bigpay.ui.signup.waitlist.WaitListActivity
import di.ActivityComponent
import flutter.FlutterArgs
import inform.GenericInformModel
import io.RegistrationNavigator
import model.OsSupportInfo
import model.VersionInfo
import base.BaseActivity
import util.LazyUtils
import helpers.Navigator
import helpers.showMessage
import javax.inject.Inject

class OtpDeepLinkActivity : BaseActivity(), OtpDeepLinkViewCallbacks, OtpDeepLinkRouter {

    @Inject
    lateinit var presenter: OtpDeepLinkPresenter

    @Inject
    lateinit var registrationNavigator: RegistrationNavigator

    /**
     * Read on first use, which is in onCreate once the intent is available. A missing extra
     * becomes "" and is still handed to verifyOtpToken.
     */
    private val otpToken by LazyUtils.unsafeLazy {
         intent.getStringExtra("otpToken") ?: ""
    }

    companion object {

        fun start(context: Context, otpToken: String) {
            context.startActivity(Intent(context, OtpDeepLinkActivity::class.java).apply {
                putExtra("otpToken", otpToken)
            })
        }

    }
    private lateinit var binding : OtpDeepLinkBinding

    override fun showVerificationSuccess() {
        showMessage(R.string.fire_verification_code_go_next_screen)
        Navigator.hideKeyboard(this)
    }

    /**
     * Lets the base class handle the version info first, then forwards the same object to the
     * presenter.
     */
    override fun onVersionInfoLoaded(versionInfo: VersionInfo) {
        super.onVersionInfoLoaded(versionInfo)
        presenter.handleVersionInfo(versionInfo)
    }

    override fun closeOtpScreen() {
        finish()
    }

    override fun closeFlowOnDone() {
        finish()
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OtpDeepLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter.verifyOtpToken(otpToken)
    }

    override fun showWrongFlowLogin() {
        // The positive button moves the user to the presenter's sign-up path, and the negative
        // button finishes this screen. The dialog is dismissed in either case.
        AlertDialog.Builder(this)
                .setMessage(R.string.incorrect_choosen_flow_login)
                .setPositiveButton(R.string.sign_up) { dialog, _ ->
                    presenter.onSignUpSelected()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    finish()
                    dialog.dismiss()
                }
                .show()
    }

    override fun showWrongFlowSignup() {
        // Mirror of showWrongFlowLogin: the positive button hands off to the presenter's login
        // path, and the negative button finishes.
        AlertDialog.Builder(this)
                .setMessage(R.string.incorrect_choosen_flow_singup)
                .setPositiveButton(R.string.continue_with_login) { dialog, _ ->
                    presenter.onContinueWithLoginSelected()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.go_back) { dialog, _ ->
                    finish()
                    dialog.dismiss()
                }
                .show()
    }

    override fun dismissLoading() {
        Navigator.hideLoading(this)
    }

    override fun runWhenDone(onDone: () -> Unit) {
        // Runs the callback at once on the calling thread, with no deferral.
        onDone()
    }

    override fun openLinkAccepted() {
        // Request code 0 comes back in onActivityResult: RESULT_OK calls presenter.onLinkAccepted,
        // and any other result finishes this screen.
        GenericInformActivity.launchForResult(
            context = this,
            requestCode = 0,
            configuration = GenericInformModel(
                resId = R.drawable.bigpay_device_green_tick,
                title = getString(R.string.otp_deeplink_accepted),
                description = "",
                bottomButtonLabel = getString(R.string.okay),
                textSize = resources.getDimension(R.dimen.text_size_20),
                primaryButtonVisible = true,
                secondaryButtonVisible = true,
                closeOnButtonClick = true
            )
        )
    }

    override fun openLinkExpired() {
        // Request code 1: RESULT_OK on the Resend button asks the presenter to resend the link,
        // and any other result finishes.
        GenericInformActivity.launchForResult(
            context = this,
            requestCode = 1,
            configuration = GenericInformModel(
                resId = R.drawable.bigpay_device_warning,
                title = getString(R.string.otp_deeplink_expired),
                description = "",
                bottomButtonLabel = getString(R.string.resend),
                textSize = resources.getDimension(R.dimen.text_size_20),
                primaryButtonVisible = true,
                secondaryButtonVisible = true,
                closeOnButtonClick = true
            )
        )
    }

    override fun openLinkError(){
        // Request code 2 is handled the same way as code 1, with OK resending the link.
        GenericInformActivity.launchForResult(
            context = this,
            requestCode = 2,
            configuration = GenericInformModel(
                resId = R.drawable.bigpay_device_error,
                title = getString(R.string.otp_deeplink_error),
                description = "",
                bottomButtonLabel = getString(R.string.resend),
                textSize = resources.getDimension(R.dimen.text_size_20),
                primaryButtonVisible = true,
                secondaryButtonVisible = true,
                closeOnButtonClick = true
            )
        )
    }

    override fun openPhoneNumber(signUp: Boolean) {
        // finish only schedules closing, so the PhoneNumberActivity start below still runs with
        // this activity as context. signUp true starts a new flow, and anything else starts the
        // OTP flow.
        finish()
        when(signUp){
            true -> PhoneNumberActivity.startNewFlow(this)
            else -> PhoneNumberActivity.startOtpFlow(this)
        }
    }



    override fun openWaitList(phoneNumber: String, flow: Int) {
        WaitListActivity.start(this, phoneNumber, flow)
        finish()
    }



    override fun showProgress(isLoading: Boolean) {

    }

    override fun showError(throwable: Throwable) {
        // Hides progress and shows the same generic error whatever the throwable is.
        setProgressVisibility(false)
        showGenericError()
    }

    override fun getScreenName(): String {
        return "OTP Link Verification"
    }

    override fun openOsDeprecation(osSupportInfo: OsSupportInfo) {
        // Uses the sign-up-locked launcher, so the popup gets newRequiredVersion and SIGNUP_LOCKED
        // only, with no date.
        OSDeprecationPopUpActivity.launchSignupLocked(this, osSupportInfo)
    }

    override fun openPasscodeReset() {
        PasscodeActivity.startPasscodeReset(this)
        finish()
    }

    override fun openPasscode(secondDeviceLogin: Boolean) {
        // Request code 3: on RESULT_OK registration continues through registrationNavigator, and
        // this screen finishes whatever the result.
        PasscodeActivity.startLogin(this, secondDeviceLogin, 3)
    }

    override fun openAccountBlocked(suspiciousActivity: Boolean){
        AccountBlockedActivity.start(this, suspiciousActivity)
    }

    override fun openFlutterScreen(imageData: ByteArray) {
        // Request code 4: RESULT_OK tells the presenter the Flutter screen completed and leaves
        // this activity open; any other result finishes it.
        FlutterBPActivity.startForResultWithScreen(this, FlutterArgs(imageData), 4)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Attaches the presenter before dispatching, so that the presenter calls below reach this
        // activity as view and router.
        presenter.attachRouter(this)
        presenter.attachView(this)
        // 0: link accepted, 1: link expired, 2: link error, 3: passcode, 4: Flutter screen
        when(requestCode){
            4 -> {
                when(resultCode) {
                    Activity.RESULT_OK -> presenter.onFlutterScreenCompleted()
                    else -> finish()
                }
            }
            3 -> {
                if (resultCode == Activity.RESULT_OK)
                    registrationNavigator.continueRegistration(this)
                finish()
            }
            0 -> if(resultCode == Activity.RESULT_OK) presenter.onLinkAccepted() else finish()
            1 -> if(resultCode == Activity.RESULT_OK) presenter.resendLink() else finish()
            2 -> if(resultCode == Activity.RESULT_OK) presenter.resendLink() else finish()
            else -> {
                // Codes other than 0 to 4 fall through to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachRouter(this)
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detaches in the reverse order of onStart, before super.onStop runs.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

}
