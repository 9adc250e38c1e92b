/*
 * Shows a blocked-account screen in one of two variants, normal or suspicious-activity, chosen by
 * a launch extra. Its two buttons lead to recovery-code entry or to chat. Button taps and the
 * results of child screens go to the injected presenter, which drives navigation back through this
 * activity's router methods: reset-passcode info, OTP verification, account-locked info,
 * recovery-code entry and registration. Each child screen is started for result with its own
 * request code, so onActivityResult can map each result to a presenter call. Pressing Back asks
 * the user before closing the app's task.
 */
package com.telsalia.bigpay.ui.passcode.blockedfromkyc

import accountblocked.AccountBlockedPresenter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import databinding.AccountBlockedBinding
import di.ActivityComponent
import model.FieldTag
import inform.GenericInformModel
import javax.inject.Inject
import io.RegistrationNavigator
import toolbar.setupToolbar
import analytics.ButtonLabel
import pv.setOnTrackedClickListener

/**
 * Each code pairs one for-result launch with its branch in onActivityResult, so the values must
 * stay distinct.
 */
private const val REQUEST_CODE_OTP = 228
private const val REQUEST_CODE_RESET_PASSCODE_INFO = 229
private const val REQUEST_CODE_ACCOUNT_LOCKED_INFO = 301
private const val REQUEST_CODE_RECOVERY_CODE = 302

class AccountBlockedActivity : BaseActivity(), AccountBlockedViewCallbacks, AccountBlockedRouter {

    @Inject
    lateinit var presenter: AccountBlockedPresenter

    @Inject
    lateinit var registrationNavigator: RegistrationNavigator

    private lateinit var binding: AccountBlockedBinding

    /**
     * startClearTask sets no extra, so the screen it opens always shows the normal variant.
     */
    private val suspiciousActivity by lazy { intent.getBooleanExtra("suspiciousActivity", false) }

    override fun getScreenName(): String {
        return "Account blocked from KYC"
    }

    //  CREATING LIFE CYCLE OF ACTIVITY
    override fun injectComponent(component: ActivityComponent) {
        component.injectAccountBlockedActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountBlockedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Only the suspicious variant replaces the icon and texts and turns help off; the normal
        // variant keeps the layout defaults.
        if (suspiciousActivity) {
            binding.icon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_suspicious_activity))
            binding.title.text = getString(R.string.suspicious_activity_title)
            binding.content.text = getString(R.string.suspicious_activity_content)
            setHelpEnabled(false)
        }

        // The button roles swap. With suspiciousActivity true, recovery code sits on primaryButton
        // and chat on secondaryButton; with false, chat takes primaryButton and recovery code
        // takes secondaryButton.
        val primaryButton = if (suspiciousActivity) binding.primaryButton else binding.secondaryButton
        val secondaryButton = if (suspiciousActivity) binding.secondaryButton else binding.primaryButton

        primaryButton.text = getString(R.string.enter_recovery_code)
        primaryButton.setOnTrackedClickListener(ButtonLabel.ENTER_RECOVERY_CODE) { presenter.onEnterRecoveryCodeClicked() }

        secondaryButton.text = getString(R.string.chat_with_us)
        secondaryButton.setOnTrackedClickListener(ButtonLabel.CHAT_WITH_US) { presenter.onChatClicked() }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        // Detaching happens before super.onStop, the reverse of the order used in onStart.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    /**
     * Back never returns to an earlier screen. Exit calls finishAffinity, which closes this
     * activity and those below it in the task; Cancel or dismissing the dialog leaves the screen
     * open.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
                .setMessage(R.string.exit_app_message)
                .setPositiveButton(R.string.exit) { _: DialogInterface, _: Int ->
                    finishAffinity()
                }.setNegativeButton(R.string.cancel, null)
                    .setCancelable(true)
                    .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Attaching again here makes sure the presenter has a view and router before results are
        // dispatched, wherever the result arrives in the restart sequence.
        presenter.attachView(this)
        presenter.attachRouter(this)
        when (requestCode) {
            REQUEST_CODE_OTP -> {
                if (resultCode == RESULT_OK) {
                    presenter.onOtpVerified()
                } else if (resultCode == RESULT_CANCELED && data != null) {
                    val otpTokenFailed = data.getBooleanExtra("bp.otptoken_check_failed", false)
                    if (otpTokenFailed) presenter.onOtpTokenCheckFailed()
                }
            }
            REQUEST_CODE_RESET_PASSCODE_INFO -> {
                if (resultCode == RESULT_OK) presenter.onResetPasscodeConfirmed()
            }
            REQUEST_CODE_ACCOUNT_LOCKED_INFO -> {
                // The info screen's primary button is labelled chat_with_us, so confirming it is
                // treated as a chat tap.
                if (resultCode == RESULT_OK) presenter.onChatClicked()
            }
            REQUEST_CODE_RECOVERY_CODE -> {
                if (resultCode == RESULT_OK) {
                    // The presenter is told first, then this screen closes; a cancelled recovery
                    // entry leaves it open.
                    presenter.onRecoveryCodeEntered()
                    finish()
                }
            }
        }
    }

    override fun showResetPasscodeInfo() {
        // This info screen offers only a primary reset button and no close button, so an OK result
        // means the user confirmed the reset.
        GenericInformActivity.launchForResult(this, REQUEST_CODE_RESET_PASSCODE_INFO, GenericInformModel(
            R.drawable.ic_reset_passcode_intro,
            title = getString(R.string.let_get_you_new_passcode),
            content = getString(R.string.let_get_you_new_passcode_content),
            primaryLabel = getString(R.string.reset_passcode),
            primaryLabelSize = resources.getDimension(R.dimen.text_size_20),
            secondaryLabelSize = resources.getDimension(R.dimen.text_size_16),
            showCloseButton = false,
            showSecondaryButton = false
        ))
    }

    override fun openOtpVerification() {
        OtpVerificationActivity.startForResult(this, REQUEST_CODE_OTP)
    }

    override fun showAccountLockedInfo() {
        GenericInformActivity.launchForResult(this, REQUEST_CODE_ACCOUNT_LOCKED_INFO, GenericInformModel(
            R.drawable.ic_balance_exceed,
            title = getString(R.string.account_locked),
            content = getString(R.string.account_locked_content),
            primaryLabel = getString(R.string.chat_with_us),
            primaryLabelSize = resources.getDimension(R.dimen.text_size_24),
            secondaryLabelSize = resources.getDimension(R.dimen.text_size_16)
        ))
    }

    override fun openRecoveryCode() {
        // The presenter's recovery code is passed in the field map under FieldTag.RECOVERY_CODE.
        PasscodeActivity.startForResult(this, REQUEST_CODE_RECOVERY_CODE, mapOf(FieldTag.RECOVERY_CODE to presenter.getRecoveryCode()))
    }

    override fun openRegistration() {
        registrationNavigator.startRegistration(this)
    }

    override fun openFaq() {
        // FAQ requests go to the same presenter handler as the chat button.
        presenter.onChatClicked()
    }

    companion object {
        fun start(context: Context, suspiciousActivity: Boolean) {
            val intent = Intent(context, AccountBlockedActivity::class.java)
            // The key must match the one suspiciousActivity reads.
            intent.putExtra("suspiciousActivity", suspiciousActivity)
            context.startActivity(intent)
        }

        fun startClearTask(context: Context) {
            val intent = Intent(context, AccountBlockedActivity::class.java)
            // CLEAR_TASK together with NEW_TASK leaves this screen as the only activity in its
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
