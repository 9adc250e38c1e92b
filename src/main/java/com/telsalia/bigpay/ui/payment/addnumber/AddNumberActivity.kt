/*
 * Lets the user type a phone number by hand, with a country dial-code field, and passes it to
 * AddNumberPresenter when Next is pressed. The dial code starts from the configured country and
 * can be changed through SelectCountryActivity, whose result is handled in onActivityResult. Each
 * edit to the number, and each successful country pick, rechecks the combined number and enables
 * Next only when PhoneUtils accepts it. The presenter is attached between onStart and onStop. As
 * router it calls navigateToP2P, which forwards the friend and the launch event to P2PActivity.
 */
package com.telsalia.bigpay.ui.payment.addnumber

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import com.telsalia.bigpay.ui.signup.location.SelectCountryActivity
import databinding.AddNumberBinding
import bo.FriendItem
import models.PhoneInput
import config.CurrencyConfig
import di.ActivityComponent
import addnumbermvp.AddNumberPresenter
import base.BaseActivity3
import javax.inject.Inject
import pv.KeyboardUtils
import pv.PhoneUtils
import pv.bind
import toolbar.setup

class AddNumberActivity : BaseActivity3(), AddNumberRouter, AddNumberViewCallback {

    companion object Launcher {
        /**
         * The event travels as its name string and is turned back into a CurrentEvent by
         * specialEvent; with a null event no extra is written.
         */
        fun start(context: Context, event: CurrentEvent?) {
            val intent = Intent(context, AddNumberActivity::class.java)
            event?.apply {
                intent.putExtra("specialEvent", event.name)
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: AddNumberPresenter
    private lateinit var binding: AddNumberBinding

    override fun getScreenName(): String = "Add Number Manually"

    private val phoneNumberUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }
    /**
     * Rebuilt on every read from the current text of both fields, concatenated: a code field
     * showing "+60" and a number "123456789" give "+60123456789".
     */
    private val phoneInput: PhoneInput
        get() = PhoneInput("", "${binding.countryCode.text}${binding.phoneNumber.text}")

    private val specialEvent: CurrentEvent? by lazy {
        CurrentEvent.fromString(intent.getStringExtra("specialEvent"))
    }

    private fun setupToolbar() {
        val title = getString(R.string.add_number_manually_screen_title)
        setup(title, allowIconColor = false)
    }

    private fun setupPhoneField() {
        KeyboardUtils.showKeyboard(binding.phoneNumber)
        setupCountryCode()
        addPhoneTextWatcher()

        binding.nextBtn.bind {
            presenter.onNextClicked(inputPhoneNumber = phoneInput)
        }
    }

    private fun setupCountryCode() {
        val countryCode = CurrencyConfig.countryCode()
        val dialCode = PhoneUtils.regionCallingCode(countryCode)
        binding.countryCode.setText(getString(R.string.phone_code, dialCode))
        binding.countryCode.bind(onClick = {
            // 124 is the request code checked in onActivityResult
            SelectCountryActivity.launchForLogin(this@AddNumberActivity, 124)
        })
    }

    private fun addPhoneTextWatcher() {
        binding.phoneNumber.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Runs only after edits to the number field, so a change to the code field does not
            // trigger it.
            override fun afterTextChanged(editable: Editable?) {
                binding.nextBtn.isEnabled = PhoneUtils.isValidPhone(phoneInput.fullNumber())
            }
        })
    }

    override fun inject(component: ActivityComponent) {
        component.injectAddNumber(this)
    }

    override fun navigateToP2P(friendItem: FriendItem) {
        P2PActivity.start(context = this, bigPayFriend = friendItem, event = specialEvent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful country pick applies; Next is rechecked here because replacing the
        // code does not fire the number field's watcher.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            val dialCode = pv.PhoneCodeUtils.phoneCodeFromLocation(data?.getStringExtra("location_extra"))
            binding.countryCode.setText(dialCode)
            binding.nextBtn.setEnabled(PhoneUtils.isValidPhone(phoneInput.fullNumber()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupPhoneField()
    }

    override fun onStart() {
        super.onStart()
        // The presenter can call navigateToP2P only while attached, between onStart and onStop.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }
}
