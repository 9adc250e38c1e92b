/*
 * Runs a six-box one-time-code screen and turns the presenter's callbacks into screens, dialogs
 * and activity results. The launcher functions put a mode and a login flag into the intent, and
 * lazy fields read them back in onCreate to pick one of three layouts. An index, codeIndex, names
 * the one box that takes input. A shared text watcher moves it forward and DEL moves it back. When
 * the index runs past the last box with every box filled, the joined code goes to the presenter.
 * The presenter gets the view and router in onStart and loses them in onStop. After an error, the
 * boxes turn pink and a posted runnable clears them five seconds later.
 */
package com.telsalia.bigpay.ui.signup.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.rengwuxian.materialedittext.MaterialEditText
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.exceptions.ErrorCodedProtocolException
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.passcode.blockedfromkyc.AccountBlockedActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.waitlist.WaitListActivity
import com.telsalia.bigpay.widgets.HighlightMaterialEditText

import analytics.ButtonLabel
import config.CurrencyConfig

import io.RegistrationNavigator

import javax.inject.Inject

import model.OsSupportInfo
import model.VersionInfo

import flutter.FlutterArgs

import base.BaseActivity

import pv.ButtonBinder
import pv.KeyboardUtils

import ru.LoadingDialog
import ru.OtpMode
import ru.OtpVerificationPresenter

import toolbar.ToolbarHelper

import helpers.DialogHelper
import sv.Navigator

import views.ViewUtils

import di.ActivityComponent

class OtpVerificationActivity : BaseActivity(), OtpVerificationViewCallbacks, OtpVerificationRouter {

    /**
     * Builds the loading dialog on first use and returns the same instance on every later call, so
     * show, close and showSuccess all act on one dialog.
     */
    private fun getLoadingDialog(): LoadingDialog = loadingDialogLazy.value

    private val loadingDialogLazy = lazy { LoadingDialog.create(this) }

    @Inject
    lateinit var presenter: OtpVerificationPresenter

    @Inject
    lateinit var registrationNavigator: RegistrationNavigator

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun getScreenName(): String = "OTP Verification"

    /**
     * Holds the six input boxes in the order the user fills them. It is set in initViews, so any
     * use before onCreate throws.
     */
    private lateinit var mCodeHolders: MutableList<EditText>
    /**
     * Index of the box taking input. It briefly reaches 6 after the last character or -1 in
     * showOtpError, and updateCurrentHolder clamps it back to 0..5.
     */
    private var codeIndex: Int = 0

    private fun getFlowMode(): OtpMode? = flowModeLazy.value

    /**
     * Null when the launcher added no mode, as startLogin does. A null mode takes the default
     * branch in initViews.
     */
    private val flowModeLazy = lazy {
        intent?.getSerializableExtra(OTP_MODE_KEY) as OtpMode?
    }

    private fun getLoginFlow(): Boolean = loginFlowLazy.value

    /**
     * Defaults to true when the extra is missing, which is the case for startResetPasscode.
     */
    private val loginFlowLazy = lazy {
        intent.getBooleanExtra(FLOW_LOGIN_KEY, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_otp_verification)

        // The presenter is configured before initViews because showPhoneNumberMessage reads the
        // phone number from it.
        presenter.setMode(getFlowMode())
        presenter.setLoginFlow(getLoginFlow())

        if (getFlowMode() === OtpMode.MODE_UPDATE_PHONE_NUMBER) {
            presenter.setNewPhoneNumber(intent.getStringExtra(EXTRA_NEW_PHONE_NUMBER_KEY))
        }

        ToolbarHelper.setupToolbar(this)
        initViews()
        // Must follow initViews, which fills mCodeHolders.
        KeyboardUtils.showKeyboard(mCodeHolders[0])

        // Called last, after every view and click handler is bound.
        presenter.onViewCreated()
    }

    private fun initViews() {
        mCodeHolders = mutableListOf()

        mCodeHolders.add(findViewById(R.id.firstDigit))
        mCodeHolders.add(findViewById(R.id.secondDigit))
        mCodeHolders.add(findViewById(R.id.thirdDigit))
        mCodeHolders.add(findViewById(R.id.fourthDigit))
        mCodeHolders.add(findViewById(R.id.fifthDigit))
        mCodeHolders.add(findViewById(R.id.sixthDigit))

        codeIndex = 0

        // MODE_CHECK and a null mode both fall to the default branch, which needs a phone number
        // from the presenter.
        when (getFlowMode()) {
            OtpMode.MODE_UPDATE_PHONE_NUMBER -> setupChangeMobileFlow()
            OtpMode.MODE_RESET_PASSCODE -> setupRecoverAccess()
            else -> {
                showPhoneNumberMessage(R.string.verification_to)

                // The help entry is shown only when CurrencyConfig reports itself disabled.
                setHelpEnabled(!CurrencyConfig.getInstance().isEnabled())

                findViewById<TextView>(R.id.receive_code).text = getString(R.string.send_new_otp)
                ButtonBinder.bindClick(findViewById(R.id.receive_code),
                    ButtonLabel.SEND_ME_A_NEW_CODE) {
                    DialogHelper.logEvent(this, R.string.fire_verification_send_new_code)
                    // Outside the sign-up flow, open sign-up before requesting a new code
                    if (!presenter.isSignUpFlow()) {
                        Navigator.openSignUp(this)
                    }
                    presenter.requestNewCode()
                }
            }
        }

        // Runs after the mode setup so the uppercase filters from setupRecoverAccess are already
        // in place. With the index at 0, these calls colour the first box and make it the only
        // focusable one.
        addTextWatchers()
        updateCurrentHolder()
        updateFocusableHolders()
    }

    /**
     * Same resend button as the default branch, but with a different message and title. The help
     * state is left as the layout sets it.
     */
    private fun setupChangeMobileFlow() {
        showPhoneNumberMessage(R.string.verification_to_mode_update_phone)

        findViewById<TextView>(R.id.page_title).text = getString(R.string.change_phone_number_screen_title)

        findViewById<TextView>(R.id.receive_code).text = getString(R.string.send_new_otp)
        ButtonBinder.bindClick(findViewById(R.id.receive_code), ButtonLabel.SEND_ME_A_NEW_CODE) {
            DialogHelper.logEvent(this, R.string.fire_verification_send_new_code)
            // Outside the sign-up flow, open sign-up before requesting a new code
            if (!presenter.isSignUpFlow()) {
                Navigator.openSignUp(this)
            }

            presenter.requestNewCode()
        }
    }

    /**
     * Recovery variant: it shows no phone number, hides the resend button, shows a chat link and
     * switches every box to uppercase text input.
     */
    private fun setupRecoverAccess() {
        findViewById<TextView>(R.id.page_title).text = getString(R.string.enter_your_recovery_code)

        findViewById<TextView>(R.id.enter_code_text).text = getString(R.string.weve_sent_it_to_your_email)

        setHelpEnabled(true)
        ViewUtils.setVisible(findViewById(R.id.receive_code), false)

        findViewById<TextView>(R.id.chat_with_us).apply {
            ViewUtils.setVisible(this, true)
            // Null image getter and tag handler, so only the tags HtmlCompat handles by itself are
            // rendered.
            text = HtmlCompat.fromHtml(
                getString(R.string.didnt_get_chat_with_us),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                null
            )
            ButtonBinder.bindClick(this, ButtonLabel.CHAT_WITH_US) {
                KeyboardUtils.hideKeyboard(currentFocus)
                presenter.openChat()
            }
        }
        findViewById<HighlightMaterialEditText>(R.id.firstDigit).configureUppercaseInput()
        findViewById<HighlightMaterialEditText>(R.id.secondDigit).configureUppercaseInput()
        findViewById<HighlightMaterialEditText>(R.id.thirdDigit).configureUppercaseInput()
        findViewById<HighlightMaterialEditText>(R.id.fourthDigit).configureUppercaseInput()
        findViewById<HighlightMaterialEditText>(R.id.fifthDigit).configureUppercaseInput()
        findViewById<HighlightMaterialEditText>(R.id.sixthDigit).configureUppercaseInput()
    }

    /**
     * An in-range index only gets its text colour set. An index of size or more is pulled back to
     * the last box and the code is verified, but only if getOtpCode finds all six filled. A
     * negative index goes to 0. For example, typing the sixth digit raises the index to 6, it is
     * clamped to 5 and verifyCode receives the six characters.
     */
    private fun updateCurrentHolder() {
        if (codeIndex < 0 || codeIndex >= mCodeHolders.size) {
            if (codeIndex >= mCodeHolders.size - 1) {
                codeIndex = mCodeHolders.size - 1
                val otpCode = getOtpCode()
                if (otpCode.isNotEmpty()) {
                    presenter.verifyCode(otpCode)
                }

            } else if (codeIndex < 0) {
                codeIndex = 0
            }
            return
        }

        val color = ContextCompat.getColor(this, R.color.gunmetal_4B4F56)

        mCodeHolders[codeIndex].setTextColor(color)
    }

    /**
     * Only the box at codeIndex can take focus or clicks, so the user cannot tap ahead. Earlier
     * filled boxes get a blue underline. While the index is 6, no box matches, so none is focused
     * until the index is clamped and this runs again.
     */
    private fun updateFocusableHolders() {
        mCodeHolders.forEachIndexed { index, editText ->
            editText.isFocusable = index == codeIndex
            editText.isFocusableInTouchMode = index == codeIndex
            editText.isClickable = index == codeIndex

            if (index == codeIndex) {
                editText.requestFocus()
                (editText as MaterialEditText).setUnderlineColor(
                    ContextCompat.getColor(
                        this,
                        R.color.gunmetal_4B4F56
                    )
                )
            }
            if (index < codeIndex) {
                if (mCodeHolders[index].text.toString().isNotEmpty()) {
                    (editText as MaterialEditText)
                        .setUnderlineColor(
                            ContextCompat.getColor(
                                this,
                                R.color.dodger_blue_3884FF
                            )
                        )
                }
            }
        }
    }

    /**
     * Throws when the presenter has no phone number. The bold span starts one character before the
     * number. If the number sits at index 10 with length 12, the span covers 9 to 22. The
     * formatted string must contain the number at index 1 or later, or setSpan gets an invalid
     * start.
     */
    private fun showPhoneNumberMessage(@StringRes resource: Int) {
        val phone = presenter.getPhoneNumber() ?: throw IllegalArgumentException("Phone Number can't be null")
        val message = getString(resource, phone)
        val messageSpan = SpannableString(message).apply {
            setSpan(StyleSpan(Typeface.BOLD),
                message.indexOf(phone) - 1,
                message.indexOf(phone) + phone.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.enter_code_text).setText(messageSpan, TextView.BufferType.SPANNABLE)

    }

    /**
     * The toolbar home arrow hides the keyboard and then behaves like back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            KeyboardUtils.hideKeyboard(mCodeHolders[0])
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The caps flag asks the keyboard for capitals, setAllCaps changes only the display, and the
     * AllCaps filter stores typed letters as uppercase.
     */
    private fun HighlightMaterialEditText.configureUppercaseInput() {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        setAllCaps(true)
        filters = arrayOf(InputFilter.AllCaps())
    }

    /**
     * Presenter callbacks reach this activity only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    /**
     * DEL moves back one holder and empties it. With three digits typed the index is 3, so DEL
     * sets it to 2 and clears the third box. With all six typed the index was pulled back to the
     * sixth holder, which still holds its character, so DEL empties that one and stays. The index
     * never goes below 0. The key counts as handled for every key code, DEL or not.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (mCodeHolders[codeIndex].text.isEmpty()) codeIndex--
            if (codeIndex < 0) {
                codeIndex = 0
            }
            mCodeHolders[codeIndex].setText("")

            // Any deletion cancels a pending auto-clear and drops the pink error colours.
            removeErrorCallbacks()
            resetErrorState()
        } else {
            super.onKeyUp(keyCode, event)
        }

        // The focus update runs before updateCurrentHolder so the box now at codeIndex is the
        // focused one.
        updateFocusableHolders()
        updateCurrentHolder()
        return true
    }

    override fun onVersionInfoLoaded(versionInfo: VersionInfo) {
        super.onVersionInfoLoaded(versionInfo)
        // Passed on after the base class has handled it.
        presenter.onVersionInfoLoaded(versionInfo)
    }

    /**
     * Joins the boxes in order and returns an empty string as soon as one box is empty. Only that
     * first empty box gets the empty error value. For example, "12", "", "4"… returns "" and marks
     * the second box.
     */
    private fun getOtpCode(): String {
        val builder = StringBuilder()
        mCodeHolders.forEach {
            val char = it.text.toString()
            if (char.isEmpty()) {
                it.error = ""
                return ""
            } else {
                builder.append(char)
            }
        }

        return builder.toString()
    }

    /**
     * Kept as one instance so removeCallbacks can cancel the exact runnable that showError posted.
     */
    private val clearErrorRunnable = Runnable {
        clearCodeFields()
    }

    /**
     * Clean all code holders, set focus on the first one and resets errors.
     */
    private fun clearCodeFields() {
        KeyboardUtils.showKeyboard(mCodeHolders[0])
        // Set before the boxes are emptied, because each setText fires the watcher, whose
        // resetErrorState refocuses the box at codeIndex.
        codeIndex = 0
        mCodeHolders.forEach {
            it.setText("")
        }
        resetErrorState()
    }

    private fun removeErrorCallbacks() {
        // Uses the same view that showError posts to, since removeCallbacks only finds runnables
        // queued through that view.
        findViewById<TextView>(R.id.validation_code_error).removeCallbacks(clearErrorRunnable)
    }

    /**
     * Returns every box to the neutral text and underline colour. updateFocusableHolders then
     * gives filled earlier boxes their blue underline again, and the error text is emptied.
     */
    private fun resetErrorState() {
        var color = ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
        mCodeHolders.forEach {
            it.setTextColor(color)

            (it as MaterialEditText).setUnderlineColor(
                ContextCompat.getColor(
                    this,
                    R.color.gunmetal_4B4F56
                )
            )
        }
        updateFocusableHolders()

        findViewById<TextView>(R.id.validation_code_error).text = ""
    }

    // Text watchers needed just to set focus to correct text field for each number and reset
    // the error state of the fields.
    private fun addTextWatchers() {
        // One watcher instance is shared by all six boxes, so any box's edit moves the single
        // index.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Any edit cancels the pending clear and the error colours. Only non-empty text moves
            // the index forward. Clearing a box, from DEL or clearCodeFields, leaves the index for
            // the caller to set. For example, typing into the third box moves the index from 2 to
            // 3.
            override fun afterTextChanged(editable: Editable) {
                removeErrorCallbacks()
                resetErrorState()

                if (editable.toString().isNotEmpty()) {
                    codeIndex++

                    updateFocusableHolders()

                    updateCurrentHolder()
                }
            }
        }
        mCodeHolders.forEach {
            it.addTextChangedListener(watcher)
        }
    }

    /**
     * Re-enables and recolours the resend button. The loading dialog is not touched here.
     */
    override fun hideLoading() {
        findViewById<TextView>(R.id.receive_code).isEnabled = true
        findViewById<TextView>(R.id.receive_code).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.dogger_blue_pressed_D78F0
            )
        )
        findViewById<TextView>(R.id.receive_code).text = getString(R.string.verification_send_new)
    }

    /**
     * The keyboard is hidden before the dialog covers the screen.
     */
    override fun showLoading() {
        KeyboardUtils.hideKeyboard(mCodeHolders[0])
        getLoadingDialog().show()
    }

    /**
     * Returns RESULT_CANCELED to the caller with the check-failed flag set, then finishes.
     */
    override fun closeFlowOnDone() {
        getLoadingDialog().close()
        val intent = Intent().putExtra("bp.otptoken_check_failed", true)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Only ErrorCodedProtocolException with OTP_INVALID or OTP_EXPIRED sets a message, and
     * OTP_EXPIRED also relabels the resend button. Every error still turns the boxes pink. Earlier
     * callbacks are removed first, so at most one five-second clear is pending.
     */
    override fun showError(throwable: Throwable) {
        DialogHelper.logEvent(this, R.string.fire_verification_wrong_code)
        getLoadingDialog().close()

        if (throwable is ErrorCodedProtocolException) {
            with(throwable.errorModel) {
                when (codeAsString()) {
                    "OTP_INVALID" -> findViewById<TextView>(R.id.validation_code_error).text =
                        getString(R.string.verification_invalid)
                    "OTP_EXPIRED" -> {
                        findViewById<TextView>(R.id.validation_code_error).text =
                            getString(R.string.verification_code_not_valid)

                        findViewById<TextView>(R.id.receive_code).text =
                            getString(R.string.verification_send_new)
                    }
                }
            }
        }

        val color = ContextCompat.getColor(this, R.color.warm_pink_F1556C)
        mCodeHolders.forEach { it.setTextColor(color) }

        removeErrorCallbacks()

        findViewById<TextView>(R.id.validation_code_error).postDelayed(clearErrorRunnable, 5000L)

        KeyboardUtils.hideKeyboard(mCodeHolders[0])
    }

    override fun dismissLoading() {
        Navigator.openMainScreen(this)
    }

    /**
     * The result comes back in onActivityResult under REQUEST_CODE_UPDATE_SUCCEED.
     */
    override fun openFlutterScreen(imageData: ByteArray) {
        FlutterBPActivity.startForResultWithScreen(this, FlutterArgs(imageData), REQUEST_CODE_UPDATE_SUCCEED)
    }

    /**
     * Hands the token back to the caller as RESULT_OK under "bp.otptoken", then finishes.
     */
    override fun openAddressScreen(otpToken: String) {
        val returnIntent = Intent().apply {
            putExtra("bp.otptoken", otpToken)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * The callback is passed to the loading dialog to run.
     */
    override fun runWhenDone(onDone: () -> Unit) {
        getLoadingDialog().doOnDone(onDone)
    }

    override fun showError(errorMessage: String) {
    }

    /**
     * Refills the boxes with a code from the presenter. The index starts at -1 and each setText
     * fires the watcher, so the index lags one box behind. With "123456" it ends at 5 and never
     * reaches 6, so no verification starts. Characters beyond six are dropped.
     */
    override fun showOtpError(code: String) {
        removeErrorCallbacks()
        clearCodeFields()
        val charCode = code.toCharArray()
        codeIndex = -1
        for (i in mCodeHolders.indices) {
            if (i >= charCode.size) {
                break
            }
            mCodeHolders[i].setText(charCode[i].toString())
        }
        // An empty code never fires the watcher, so the -1 is corrected here.
        if (codeIndex < 0)
            codeIndex = 0
    }

    override fun openAccountBlocked(isSignupFlow: Boolean) {
        AccountBlockedActivity.start(this, isSignupFlow)
    }

    /**
     * Finishes this screen after starting passcode reset, unlike openAccountBlocked and
     * openGotQuestion, which leave it on the stack.
     */
    override fun openPasscodeReset() {
        PasscodeActivity.startReset(this)
        finish()
    }

    override fun openWaitList(phoneNumber: String, initialStep: Int) {
        WaitListActivity.start(this, phoneNumber, initialStep)
        finish()
    }

    override fun openGotQuestion() {
        GotQuestionActivity.start(
            this,
            GotQuestionActivity.FaqMode.OTP,
            presenter.isSignUpFlow()
        )
    }

    override fun openOsDeprecation(osSupportInfo: OsSupportInfo) {
        OSDeprecationPopUpActivity.launchSignupLocked(this, osSupportInfo)
    }

    override fun openNextScreen() {
        registrationNavigator.openNext(this)
    }

    override fun closeOtpScreen() {
        finish()
    }

    override fun openPasscode(createFlow: Boolean) {
        PasscodeActivity.startForResult(this, createFlow, REQUEST_CODE_PASSCODE)
    }

    /**
     * Continuing with login goes back to the presenter, and going back closes this screen.
     */
    override fun showWrongFlowSignup() {
        AlertDialog.Builder(this).setMessage(R.string.incorrect_choosen_flow_singup)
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

    /**
     * Choosing sign-up goes back to the presenter, and cancelling closes this screen.
     */
    override fun showWrongFlowLogin() {
        AlertDialog.Builder(this).setMessage(R.string.incorrect_choosen_flow_login)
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

    override fun showVerificationSuccess() {
        DialogHelper.logEvent(this, R.string.fire_verification_code_go_next_screen)
        Navigator.openVerifiedScreen(this)

    }

    override fun onSuccess() {
        getLoadingDialog().showSuccess()
    }

    /**
     * afterTime is in seconds. formatElapsedTime turns 90 into "01:30". The resend button stays
     * disabled and grey until hideLoading enables it.
     */
    override fun showRemainingAttempts(afterTime: Int) {
        findViewById<TextView>(R.id.receive_code).text =
            getString(R.string.send_new_otp_timer_message, DateUtils.formatElapsedTime(afterTime.toLong()))
        findViewById<TextView>(R.id.receive_code).isEnabled = false
        findViewById<TextView>(R.id.receive_code).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gunmetal_4B4F56
            )
        )

    }

    /**
     * The view and router are attached again before the result is forwarded, since onStop detached
     * them while the launched screen was in front. A passcode result counts only when it is
     * RESULT_OK. Any non-OK result from the Flutter screen cancels this flow back to its caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.attachRouter(this)
        presenter.attachView(this)
        when {
            requestCode == REQUEST_CODE_PASSCODE && resultCode == Activity.RESULT_OK -> presenter.onPasscodeCreated()

            requestCode == REQUEST_CODE_UPDATE_SUCCEED ->
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onFlutterScreenSucceeded()
                } else {
                    closeFlowOnDone()
                }
        }
    }

    /**
     * startLogin adds no mode and uses startActivity, so no result goes back. startResetPasscode
     * adds no login flag, so it defaults to true. startUpdatePhone always sends true.
     */
    companion object Launcher {

        private const val EXTRA_NEW_PHONE_NUMBER_KEY =
            "NEW_PHONE_NUMBER_KEY"

        /**
         * Must differ from REQUEST_CODE_PASSCODE, because onActivityResult tells the two returns
         * apart by this value.
         */
        const val REQUEST_CODE_UPDATE_SUCCEED = 2

        private const val REQUEST_CODE_PASSCODE = 1

        private const val FLOW_LOGIN_KEY = "Flow Login Key"
        private const val OTP_MODE_KEY = "OtpVerificationActivity.OTP_MODE_KEY"

        fun startUpdatePhone(activity: Activity, requestCode: Int, newPhoneNumber: String) {
            val intent = Intent(activity, OtpVerificationActivity::class.java).apply {
                putExtra(OTP_MODE_KEY, OtpMode.MODE_UPDATE_PHONE_NUMBER)
                putExtra(EXTRA_NEW_PHONE_NUMBER_KEY, newPhoneNumber)
                putExtra(FLOW_LOGIN_KEY, true)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        fun startLogin(context: Context, loginFlow: Boolean) {
            val intent = Intent(context, OtpVerificationActivity::class.java).apply {
                putExtra(FLOW_LOGIN_KEY, loginFlow)
            }
            context.startActivity(intent)

        }

        fun startForResult(
            activity: Activity,
            requestCode: Int,
            loginFlow: Boolean = true
        ) {
            val intent = Intent(activity, OtpVerificationActivity::class.java).apply {
                putExtra(OTP_MODE_KEY, OtpMode.MODE_CHECK)
                putExtra(FLOW_LOGIN_KEY, loginFlow)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        fun startResetPasscode(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, OtpVerificationActivity::class.java).apply {
                putExtra(OTP_MODE_KEY, OtpMode.MODE_RESET_PASSCODE)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
