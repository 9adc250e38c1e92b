/*
 * Lets the user replace the account phone number, using a country spinner and a number field whose
 * parsed value must be valid before Next is enabled. Next opens a confirm dialog. The activity is
 * both view and router for ChangePhoneNumberPresenter, attached in onStart and onActivityResult
 * and detached in onStop. The presenter fills in the countries, the old number and the progress
 * state, and asks the activity to open passcode confirmation or OTP verification. Those screens
 * report back through onActivityResult, which hands each OK result to the presenter. close
 * finishes with RESULT_OK.
 */
package com.telsalia.bigpay.ui.settings.account.edit.phonenumber

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.Country
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import analytics.ButtonLabel
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_change_phone_number.*
import base.BaseActivity
import pv.PhoneUtils
import utils.ValueFormatter
import pv.bind
import pv.hideView
import pv.showView
import sv.FlowType
import sv.Navigator
import wt.ChangePhoneNumberPresenter

class ChangePhoneNumberActivity : BaseActivity(), ChangePhoneNumberViewCallbacks, ChangePhoneNumberRouter {

    companion object {

        /**
         * Request codes that onActivityResult uses to tell the OTP verification result from the
         * passcode result.
         */
        private const val REQUEST_VERIFY_NEW_PHONE_NUMBER = 1
        private const val REQUEST_PASSCODE = 2

        /**
         * Opens this screen for a result. The caller gets RESULT_OK with no data once close runs
         * finishWithResult.
         */
        @JvmStatic
        fun start(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, ChangePhoneNumberActivity::class.java), requestCode)
        }
    }

    @Inject
    lateinit var presenter: ChangePhoneNumberPresenter

    /**
     * Parallel to the list given to the spinner adapter and in the same order, so an index found
     * here is also a spinner position. Assigned only in showCountries.
     */
    private lateinit var countries: List<PhoneUtils.CountryItem>

    override fun getScreenName() = "Change Phone Number"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone_number)

        setupToolbar()
        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        // Pairs with the attach calls in onStart, so the presenter drops this view and router
        // while the screen is stopped.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showCountries(countryList: List<Country>) {
        countries = countryList.map { PhoneUtils.CountryItem.of(it) }
        val adapter = CountryAdapter(this, R.layout.spinner_item_no_line, countryList)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        newCountryCodeSpinner.adapter = adapter
        // Preselects the country whose calling code matches the default region. If none matches,
        // position 0 is used, which the adapter shows as a hint.
        newCountryCodeSpinner.setSelection(findCountryIndex(PhoneUtils.regionCallingCode(ValueFormatter.defaultRegion())))
        // Validity depends on the selected prefix, so every country change re-evaluates the Next
        // button.
        newCountryCodeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateNextButton()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
            }
        }
    }

    override fun showOldPhoneNumber(phoneNumber: String) {
        try {
            // Parsing with an empty region only succeeds for numbers in international form. On a
            // parse error the text view keeps whatever it showed before.
            val number = PhoneNumberUtil.getInstance().parse(PhoneUtils.formatPhoneNumberIfNeeded(phoneNumber), "")
            val formatted = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            oldPhoneNumberTextView.text = formatted
        } catch (ignore: NumberParseException) {
        }
    }

    override fun close() {
        finishWithResult()
    }

    override fun openOtpVerification(newPhoneNumber: String) {
        OtpVerificationActivity.startUpdatePhone(this, REQUEST_VERIFY_NEW_PHONE_NUMBER, newPhoneNumber)
    }

    override fun openPasscode() {
        PasscodeActivity.startPassConfirmation(this, REQUEST_PASSCODE)
    }

    override fun openPhoneNumberInfo() {
        Navigator.openInfo(this, FlowType.PHONE_NUMBER)
    }

    override fun showProgress(show: Boolean) {
        val progressBarShape = progressBar

        if (show) {
            progressBarShape.showView()
            return
        }
        progressBarShape.hideView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs before onStart, so the presenter is attached here before the result is handled.
        presenter.attachView(this)
        presenter.attachRouter(this)
        // Any other request code, or a result that is not OK (for example the user backing out),
        // is ignored.
        if (requestCode == REQUEST_VERIFY_NEW_PHONE_NUMBER && resultCode == Activity.RESULT_OK) {
            presenter.onPhoneNumberVerified()
        } else if (requestCode == REQUEST_PASSCODE && resultCode == Activity.RESULT_OK) {
            // Passcode confirmed: the number is read from the field as it is now and submitted.
            submitNewPhoneNumber()
        }
    }

    private fun findCountryIndex(code: Int): Int {
        // Returns 0 when no country has this calling code.
        val country = countries.find { it.code == code } ?: return 0

        return countries.indexOf(country)
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Suppress("DEPRECATION")
    private fun buildConfirmMessage(): Spanned {
        // Bolds the E.164 form of the entered number, such as +60123456789, before inserting it
        // into the confirm_phone_number text.
        val formattedPhoneNumber = String.format("<b>%s</b>", getFormattedPhoneNumber())
        // The flags overload exists from API 24. Older devices use the deprecated one-argument
        // form, hence the suppression.
        return if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(getString(R.string.confirm_phone_number, formattedPhoneNumber),
                    Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(getString(R.string.confirm_phone_number, formattedPhoneNumber))
        }
    }

    private fun parsePhoneNumber(): Phonenumber.PhoneNumber {
        var newPhoneNumber = Phonenumber.PhoneNumber()

        try {
            // Uses the text before the first space of the country name as the dial prefix. For
            // example, a name starting "+60 " gives "+60", so the parse needs no region.
            val selectedCountryCode = (newCountryCodeSpinner.selectedItem as Country).countryName.split(" ")[0]
            newPhoneNumber = PhoneNumberUtil.getInstance().parse(selectedCountryCode + newPhoneNumberField.text, "")
        } catch (ex: NumberParseException) {
        }

        // On a parse error an empty PhoneNumber is returned, and callers still pass it to isValid
        // and format.
        return newPhoneNumber
    }

    private fun getFormattedPhoneNumber(): String {
        val newPhoneNumber = parsePhoneNumber()

        return PhoneNumberUtil.getInstance().format(newPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
    }

    private fun setupListeners() {
        // Each keystroke re-evaluates the Next button.
        newPhoneNumberField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                updateNextButton()
            }
        })
        val button = nextButton
        button.bind(ButtonLabel.NEXT) {
            showConfirmDialog()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showConfirmDialog() {
        // Yes hands the change to the presenter. Edit only dismisses the dialog, keeping the typed
        // number.
        AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(buildConfirmMessage())
                .setPositiveButton(R.string.yes) { _, _ -> presenter.confirmChange() }
                .setNegativeButton(R.string.edit, null)
                .show()
    }

    private fun submitNewPhoneNumber() {
        // Trims spaces and control characters, drops one leading zero, then prepends the country
        // digits without the plus. For example, " 0123456789" with prefix "+60" becomes
        // "60123456789".
        var phoneNumber = newPhoneNumberField.text.toString().trim { it <= ' ' }
        if (phoneNumber.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1, phoneNumber.length)
        }
        phoneNumber = (newCountryCodeSpinner.selectedItem as Country).countryName.replace("+", "").split(" ")[0] + phoneNumber

        presenter.submitPhoneNumber(phoneNumber)
    }

    private fun updateNextButton() {
        // Enabled only when the parsed number is valid and the field is non-empty. Null text
        // counts as empty.
        nextButton.isEnabled = PhoneUtils.isValid(parsePhoneNumber()) && newPhoneNumberField.text?.isNotEmpty() ?: false
    }

    /**
     * The closed spinner shows item 0 as a hint with empty text, so the first entry reads as a
     * placeholder. The dropdown lists every name, including the first.
     */
    class CountryAdapter(context: Context, resource: Int, data: List<Country>) : ArrayAdapter<Country>(context, resource, data) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Passing null instead of convertView inflates a fresh row on every call rather than
            // reusing one.
            val mView = super.getDropDownView(position, null, parent)
            val tv = mView as TextView
            tv.text = getItem(position)?.countryName
            return mView
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val mView = super.getView(position, null, parent) as TextView
            if (position == 0) {
                mView.hint = getItem(position)?.countryName
                mView.text = ""
            } else {
                mView.text = getItem(position)?.countryName
            }
            return mView
        }
    }
}
