/*
 * Collects a phone number on a signup screen, combining a dial-code field and a number field, and
 * hands the result to the injected presenter to request a one-time code. The flow mode from the
 * launch intent is passed to the presenter, and navigateToOtp branches on it. The activity is
 * attached to the presenter as view and router only between onStart and onStop, so callbacks such
 * as updateTimer, setLoading and navigateToOtp can only reach it while it is started. The Next
 * button's enabled state is recomputed after each text edit, after a country is picked and when
 * the countdown hides; updateTimer disables it.
 */
package com.telsalia.bigpay.ui.signup.phonenumber

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.Phonenumber
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.location.SelectCountryActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import analytics.ButtonLabel
import config.CurrencyConfig
import views.setVisible
import di.ActivityComponent
import nu.PhoneNumberOtpPresenter
import base.BaseActivity
import javax.inject.Inject
import pv.setOnTrackedClickListener
import pv.focusAndShowKeyboard
import pv.showProgress
import pv.hideProgress
import pv.hideKeyboard
import pv.PhoneCodeUtils
import pv.InputValidator
import helpers.DialogHelper
import sv.Navigator
import logging.Logger2

class PhoneNumberActivity: BaseActivity(),
    PhoneNumberOtpViewCallbacks,
    PhoneNumberOtpRouter {
    /**
     * Each launcher stores flow mode 0 (new flow) or 1 (OTP flow) under the extra key that
     * onCreate reads.
     */
    companion object Launcher {
        @JvmStatic
        fun startNewFlow(context: Context) {
            val intent = Intent(context, PhoneNumberActivity::class.java)
            intent.putExtra("PhoneNumberActivity.FLOW_MODE", 0)
            context.startActivity(intent)
        }

        fun startOtpFlow(context: Context) {
            val intent = Intent(context, PhoneNumberActivity::class.java)
            intent.putExtra("PhoneNumberActivity.FLOW_MODE", 1)
            context.startActivity(intent)
        }

        /**
         * With CLEAR_TOP, if this activity is already in the task, the activities above it are
         * finished instead of a second copy being stacked.
         */
        fun startOtpFlowClearingTop(context: Context) {
            val intent = Intent(context, PhoneNumberActivity::class.java)
                .putExtra("PhoneNumberActivity.FLOW_MODE", 1)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * PhoneUtilProvider acts as the lazy initializer, so the phone utility is fetched on the first
     * updateNextButtonState call.
     */
    private val phoneUtil by lazy(PhoneUtilProvider)

    /**
     * Becomes true only after a successful country-picker result and is never reset afterwards.
     */
    private var isCountryChosen = false

    @Inject
    lateinit var otpPresenter: PhoneNumberOtpPresenter

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_phone_number)

        // A missing extra defaults to 0, the new flow; navigateToOtp does nothing for values other
        // than 0 or 1.
        otpPresenter.flowMode = intent.getIntExtra("PhoneNumberActivity.FLOW_MODE", 0)

        setupToolbar()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Attached in onStart and detached in onStop, before super, so the presenter never holds a
        // stopped activity.
        otpPresenter.attachRouter(this)
        otpPresenter.attachView(this)
    }

    override fun onStop() {
        otpPresenter.detachRouter(this)
        otpPresenter.detachView(this)
        super.onStop()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The help action is enabled only when the session is not logged in.
        setHelpEnabled(!CurrencyConfig.getSession().isLoggedIn())
    }

    fun setPhoneCode(i: Int) {
        // Returns quietly if the current layout has no code field.
        if (findViewById<EditText>(R.id.etPhoneCode) == null) {
            return
        }
        findViewById<EditText>(R.id.etPhoneCode)
            .setText(getString(R.string.phone_code, i))
    }

    private fun setupListeners() {
        val nextButton = findViewById<Button>(R.id.next_btn)
        nextButton.setOnTrackedClickListener(ButtonLabel.SEND_CODE) {
            submitPhoneNumber() }

        findViewById<EditText>(R.id.phone_number_edit_view)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                    // The presenter sees every raw edit; afterTextChanged then re-evaluates the
                    // Next button.
                    otpPresenter.onPhoneNumberChanged(charSequence.toString())
                }

                override fun afterTextChanged(editable: Editable) {
                    updateNextButtonState()
                }
            })

        findViewById<EditText>(R.id.phone_number_edit_view)
            .focusAndShowKeyboard()

        // Tapping the phone code opens the country picker
        findViewById<EditText>(R.id.etPhoneCode)
            .setOnTrackedClickListener {
                // Request code 2 must match the check in onActivityResult.
                SelectCountryActivity
                    .launchForLogin(this, 2)
            }
        // The initial dial code comes from the configured country's calling code.
        setPhoneCode(PhoneCodeUtils.callingCodeOf(CurrencyConfig.getCountry()))
    }

    override fun updateTimer(seconds: Int) {
        val requestCodeText = findViewById<TextView>(R.id.requestCodeText)
        requestCodeText.setVisible(true)
        // formatElapsedTime renders seconds as a clock, e.g. 75 becomes "01:15"; Next stays
        // disabled until hideRequestCodeText re-evaluates it.
        requestCodeText.text = getString(R.string.send_new_otp_timer_message, DateUtils.formatElapsedTime(seconds.toLong()))
        findViewById<Button>(R.id.next_btn).isEnabled = false
    }

    override fun hideRequestCodeText() {
        val requestCodeText = findViewById<TextView>(R.id.requestCodeText)
        requestCodeText.setVisible(false)
        updateNextButtonState()
    }

    override fun isInputInvalid(): Boolean? {
        // Length is checked on the raw field text, before the trimming and leading-zero removal
        // done at submit.
        val isCorrectLength =  InputValidator.isCorrectLength(findViewById<EditText>(R.id.phone_number_edit_view).text)
        return !isCorrectLength || isCountryChosen
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun openHelpQuestions() {
        GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.OTP)
    }

    override fun navigateToOtp() {
        // Mode 1 starts OTP verification before notifying the navigator; mode 0 logs the tap event
        // and notifies the navigator first.
        if (otpPresenter.flowMode == 1) {
            OtpVerificationActivity.startLogin(this, true)
            Navigator.onOtpFlowNext(this)
        } else if (otpPresenter.flowMode == 0) {
            DialogHelper.logEvent(this, R.string.fire_mobile_number_tap_next)
            Navigator.onNewFlowNext(this)
            OtpVerificationActivity.startLogin(this, false)
        }
    }

    override fun setLoading(loading: Boolean) {
        // While loading, the progress bar replaces the form and Next is hidden; the keyboard is
        // dismissed in both states.
        if (loading) {
            findViewById<ProgressBar>(R.id.otp_number_progress)
                .showProgress(findViewById<ScrollView>(R.id.otp_number_form_holder))
            findViewById<Button>(R.id.next_btn).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(R.id.otp_number_progress)
                .hideProgress(findViewById<ScrollView>(R.id.otp_number_form_holder))
            findViewById<Button>(R.id.next_btn).visibility = View.VISIBLE
        }

        currentFocus?.hideKeyboard()
    }

    private fun submitPhoneNumber() {
        // Characters up to space are trimmed and one leading zero is removed, so "0412345678"
        // becomes "412345678".
        val phone = findViewById<EditText>(R.id.phone_number_edit_view)
            .text.toString().trim { it <= ' ' }
            .removePrefix("0")
        // The code field's text is converted by toDialCode and placed in front of the number.
        val prefix =  PhoneCodeUtils.toDialCode(
            findViewById<EditText>(R.id.etPhoneCode).text.toString()
        )
        val number = prefix + phone
        otpPresenter.requestOtp(number)
    }

    override fun getScreenName(): String {
        return "Enter Phone Number"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request 2 is handled here; anything else goes to super. A null
        // data intent passes null to phoneCodeFromLocation.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val phoneCode = PhoneCodeUtils.phoneCodeFromLocation(data?.getStringExtra("location_extra"))
            findViewById<EditText>(R.id.etPhoneCode).setText(phoneCode)
            isCountryChosen = true
            updateNextButtonState()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    private fun updateNextButtonState() {
        var number = Phonenumber.PhoneNumber()
        try {
            // The unmodified field texts are joined and parsed with an empty default region, so
            // parsing succeeds only when the joined text carries its own international prefix,
            // such as a leading "+".
            number = phoneUtil.parse(
                "" + findViewById<EditText>(R.id.etPhoneCode).text +
                    findViewById<EditText>(R.id.phone_number_edit_view).text,
                ""
            )
        } catch (ex: NumberParseException) {
            // On a parse failure, number stays an empty PhoneNumber and is still passed to
            // isValidNumber.
            Logger2.d("can't parse user entered phone number " + ex.message)
        }

        val nextButtonEnabled = PhoneCodeUtils.isValidNumber(number)
        findViewById<Button>(R.id.next_btn).isEnabled = nextButtonEnabled
    }
}
