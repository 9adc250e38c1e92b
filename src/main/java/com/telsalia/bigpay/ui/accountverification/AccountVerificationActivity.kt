/*
 * Runs the account verification screen, where the user types a six-digit code, and forwards each
 * key press, resend tap and verify tap to an injected presenter. The presenter is attached as both
 * view and router only between onStart and onStop, so its callbacks redraw the digit slots, show
 * messages or open other screens only while the activity is started. The ccv passed to launch
 * travels as an intent extra and is handed to the presenter on each verify tap. The PIN creation
 * screen is started for a result, and only a successful result is passed back to the presenter.
 */
package com.telsalia.bigpay.ui.accountverification

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import bn.AccountVerificationBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardactivated.CardActivatedSuccessActivity
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.widgets.NumericKeyBoardTypedTextView
import di.ActivityComponent
import javax.inject.Inject
import ko.AccountVerificationPresenter
import base.BaseActivity
import pv.hideKeyboard
import pv.makeGone
import pv.makeVisible
import pv.setSafeOnClickListener
import pv.showKeyboard
import pv.showSnackbar
import qv.setupToolbar
import util.unsafeLazy
import navigation.LinkSuccessResult
import sv.showResult
import sv.showToast

class AccountVerificationActivity : BaseActivity(), AccountVerificationRouter, AccountVerificationViewCallbacks {

    companion object Launcher {
        private const val EXTRA_CCV = "com.telsalia.bigpay.CCV"
        private const val REQUEST_CREATE_PIN_CODE = 1001

        /**
         * The ccv is stored under EXTRA_CCV and read back by readCcv; a missing extra becomes an
         * empty string rather than null.
         */
        fun launch(context: Context, ccv: String) {
            val launchIntent = Intent(context, AccountVerificationActivity::class.java)
            launchIntent.putExtra(EXTRA_CCV, ccv)
            context.startActivity(launchIntent)
        }
    }

    private lateinit var binding: AccountVerificationBinding

    @Inject
    internal lateinit var presenter: AccountVerificationPresenter

    /**
     * Evaluated on first access, which happens from the verify click handler, so the intent is
     * read only once the activity is running.
     */
    private val ccvLazy = unsafeLazy { intent.getStringExtra(EXTRA_CCV) ?: "" }

    private fun readCcv(): String {
        return ccvLazy.value
    }

    override fun getScreenName(): String? {
        return "Verify Account"
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * The binding must be inflated and set before setupToolbar and the listeners, because every
     * later step reaches views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.accountVerificationDidntReceive.setSafeOnClickListener {
            presenter.onResendCodeClicked()
        }

        binding.accountVerify.setSafeOnClickListener {
            presenter.onVerifyClicked(readCcv())
        }
        setupDigitViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDigitViews() {
        // Six slots are created, and clearDigit, showDigit and focus handling address them by
        // index 0 to 5.
        for (index in 0 until 6) {
            // with attachToRoot the holder itself is returned, so the new item is its child at this index
            val digitViewContainer = layoutInflater.inflate(R.layout.account_verification_item, binding.numbersHolder, true) as LinearLayout
            val digitView = digitViewContainer.getChildAt(index) as NumericKeyBoardTypedTextView

            // Touching any slot calls showKeyboard on slot 0, and the touch is consumed whenever
            // that call returns true.
            digitView.setOnTouchListener { _, _ ->
                return@setOnTouchListener isFirstDigitFocused()
            }

            digitView.text = "\u2022" // bullet character
        }
    }

    override fun onStart() {
        // Attaching before super.onStart and detaching after super.onStop confines presenter
        // callbacks to the started window.
        presenter.attachView(this)
        presenter.attachRouter(this)

        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun showInvalidCvc() {
        binding.contentView.showSnackbar(getString(R.string.invalid_cvc_or_passcode))
        binding.accountVerify.isEnabled = false
    }

    override fun resetVerifyButton() {
        binding.accountVerify.setText(R.string.verify_account)
        binding.accountVerify.setBackgroundResource(R.drawable.round_corner_button)
        binding.accountVerify.isEnabled = true
    }

    override fun showTapNextHint() {
        showToast(R.string.fire_activate_card_tap_next)
    }

    override fun showOtpSent() {
        binding.contentView.showSnackbar(getString(R.string.account_verification_otp_sent))
    }

    override fun showOtpError() {
        binding.contentView.showSnackbar(getString(R.string.account_verification_otp_error))
    }

    /**
     * Exactly one of the progress view and the content view is visible at a time.
     */
    override fun toggleProgress(show: Boolean) {
        (if (show) binding.progressView else binding.contentView).makeVisible()
        (if (show) binding.contentView else binding.progressView).makeGone()
    }

    override fun clearDigit(index: Int) {
        val digitViewContainer = binding.numbersHolder.getChildAt(index) as NumericKeyBoardTypedTextView
        digitViewContainer.text = "\u2022"
        digitViewContainer.setTextColor(ContextCompat.getColor(this, R.color.silver_CED0D4))
    }

    /**
     * For example, digit 7 at index 2 shows "7" in the dark colour, and 200 ms later it is masked
     * as a bullet, though the dark colour stays until clearDigit resets it.
     */
    override fun showDigit(index: Int, digit: Byte) {
        val digitViewContainer = binding.numbersHolder.getChildAt(index) as NumericKeyBoardTypedTextView
        digitViewContainer.text = digit.toString()
        digitViewContainer.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56))

        digitViewContainer.postDelayed({
            // The slot is looked up again by index when the delayed task runs instead of reusing
            // the captured reference.
            val digitView = binding.numbersHolder.getChildAt(index) as TextView
            digitView.text = "\u2022" // bullet character
        }, 200)
    }

    override fun hideDigitCursor() {
        binding.numbersHolder.getChildAt(0).hideKeyboard()
    }

    override fun focusFirstDigit() {
        // The 100 ms delay lets the view settle before the keyboard is requested; the Boolean
        // result is ignored here.
        binding.numbersHolder.getChildAt(0).postDelayed({
            isFirstDigitFocused()
        }, 100)
    }

    private fun isFirstDigitFocused(): Boolean {
        val digitViewContainer = binding.numbersHolder.getChildAt(0)
        return digitViewContainer.showKeyboard()
    }

    override fun showSuccess() {
        showResult(LinkSuccessResult.SUCCESS)
    }

    override fun showFailure() {
        showResult(LinkSuccessResult.FAIL)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-up events reach the presenter, so each press is counted once; every event is
        // still passed on to super.
        if (event.action != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event)
        }

        if (event.keyCode == KeyEvent.KEYCODE_DEL) {
            presenter.onDeletePressed()
            return super.dispatchKeyEvent(event)
        }

        // For a digit key, number gives its character: KEYCODE_5 yields '5', which parses to the
        // byte 5, not its character code.
        val pressedChar = event.number

        if (Character.isDigit(pressedChar)) {
            val digit = pressedChar.toString().toByte()
            presenter.onDigitEntered(digit)
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed PIN screen is ignored, and the presenter is notified only on
        // RESULT_OK.
        if (requestCode == REQUEST_CREATE_PIN_CODE && resultCode == Activity.RESULT_OK) {
            this.presenter.onPinCodeCreated()
        }
    }

    override fun navigateToCardActivation() {
        CardActivatedSuccessActivity.startCardActivated(this)
    }

    override fun navigateToCardActivationError() {
        showError(getServerErrorMessage())
    }

    override fun navigateToCardActivationDone() {
        // Opens the same success screen as navigateToCardActivation.
        CardActivatedSuccessActivity.startCardActivated(this)
    }

    override fun navigateToSetPinCode() {
        SetCardPinCodeActivity.startForResult(this, REQUEST_CREATE_PIN_CODE, SetCardPinCodeActivity.PinMode.CREATE_PIN)
    }

    override fun navigateToFaq() {
        GotQuestionActivity.Launcher.startWithModeAndFlow(this)
    }

    override fun onPause() {
        // The keyboard is hidden before the screen pauses so it does not stay open over the next
        // screen.
        hideDigitCursor()

        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
