/*
 * Collects a remittance recipient's address, state, phone, date of birth and optional email,
 * validates the fields and hands the values to an injected presenter, which drives the flow
 * through view and router callbacks. Two companion starters pick the mode: an international
 * transfer, which also carries payment data, or editing a saved recipient, which is launched for a
 * result. In onCreate the activity gives the presenter the mode, transfer, recipient and, outside
 * edit mode, the payment data. It attaches itself as view and router in onStart and detaches in
 * onStop. The presenter fills fields through the show methods, and child screens report back
 * through onActivityResult by request code.
 */
package com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import com.telsalia.bigpay.widgets.BaseSpinner
import com.telsalia.bigpay.widgets.DatePickerHelper
import com.telsalia.bigpay.widgets.EmailFieldRule
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.SpinnerAdapter

import validation.EmailValidator

import analytics.ButtonLabel
import config.CurrencyConfig
import analytics.FormFieldName

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone

import javax.inject.Inject

import presentation.BankDetailsView
import presentation.HomeTransactionsDao

import base.BaseActivity

import pv.DateFormatter
import utils.PhoneCodeUtils
import utils.ValueFormatter
import pv.setOnTrackedClickListener

import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient

import remittances.TransferMode

import di.ActivityComponent
import views.ViewUtils
import toolbar.setupToolbar
import toolbar.setupWindow
import navigation.Navigator
import validation.TextValidator

/**
 * Serves as both the view callback and the router for the presenter, so the overrides below are
 * called by the presenter rather than by this class.
 */
class AdditionalRecipientDetailsActivity : BaseActivity(), AdditionalRecipientDetailsCallback, AdditionalRecipientDetailsRouter {

    /**
     * Receives every field state, selection and submission. It is lateinit and filled by
     * injectComponent, and onCreate first reads it after super.onCreate, so injection must have
     * happened by then.
     */
    @Inject
    lateinit var presenter: HomeTransactionsDao

    /**
     * Read only by the email rule attached to inputRecipientEmail.
     */
    @Inject
    lateinit var emailValidator: EmailValidator

    private val defaultString: String by lazy { CurrencyConfig.getDefaultCurrency() }

    /**
     * Throws if the extra is missing or does not name a TransferMode constant. The two companion
     * starters set it to INTERNATIONAL or EDIT_RECIPIENT.
     */
    private val transferMode by lazy { TransferMode.valueOf(intent.getStringExtra("remittances_bank_transfer_mode")!!) }

    private val internationalTransfer by lazy {
        intent.getSerializableExtra("remittance_international_transfer_key") as InternationalTransferData?
    }

    /**
     * The cast is non-null, and startForEditRecipient never puts this extra, so it may only be
     * read outside EDIT_RECIPIENT mode. Because it is lazy, the cast runs only at its first read
     * in onCreate.
     */
    private val paymentData by lazy { intent.getSerializableExtra("review_recipient_payment_data_key") as PaymentData }
    private val origId by lazy { intent.getStringExtra("review_origId_key") }

    private val transferCountry by lazy { intent.getSerializableExtra("transfer_country_key") as LocalCountry? }

    private val recipient by lazy { intent.getSerializableExtra("remittances_recipient_key") as Recipient? }

    /**
     * Defaults to 0 when absent, as it is with the edit starter. It is used only in the full-list
     * dialog message.
     */
    private val recipientLimit by lazy { intent.getIntExtra("recipient_limit_key", 0) }

    private val otpRequired by lazy { intent.getBooleanExtra("with_otp_code", true) }

    /**
     * Defaults to true. When false, ticking the save box is undone by the dialog set up in
     * setupViews.
     */
    private val saveFavouriteEnabled by lazy { intent.getBooleanExtra("is_enable_to_save_favourite", true) }

    private val lockedFlow by lazy { intent.getBooleanExtra("is_locked_remittance_transaction_flow", false) }

    /**
     * Wires the toolbar, validators, watchers and listeners. It is called once from onCreate after
     * the presenter has its mode and data, and before onStart attaches the presenter.
     */
    private fun setupViews() {
        findViewById<View>(R.id.toolbarSingleLine).visibility = View.VISIBLE
        setupToolbar(findViewById<Toolbar>(R.id.toolbarSingleLine), getString(R.string.recipient_details_title_new))

        setFormNames()

        val actionButton = findViewById<Button>(R.id.recipientDetailsActionButton)
        // Until showSaveButton replaces this handler, the button validates the form and submits it
        // through submitRecipient.
        actionButton.setOnTrackedClickListener(ButtonLabel.NEXT) {
            submitRecipient()
        }

        findViewById<HighlightMaterialEditText>(R.id.dropdownPhonePrefix).setTextColor(getResources().getColor(R.color.gunmetal_50_804B4F56))

        // Each text field gets a BankDetailsView watcher built from the presenter and the field's
        // id, plus an empty-field rule. Validators are added in order, so the empty rule comes
        // before any length rule.
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).addTextChangedListener(BankDetailsView(presenter, findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).id, findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress)))
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).addValidator(EmptyFieldRule(getString(R.string.field_empty)))
        findViewById<HighlightMaterialEditText>(R.id.inputSuburb).addTextChangedListener(BankDetailsView(presenter, findViewById<HighlightMaterialEditText>(R.id.inputSuburb).id, findViewById<HighlightMaterialEditText>(R.id.inputSuburb)))
        findViewById<HighlightMaterialEditText>(R.id.inputSuburb).addValidator(EmptyFieldRule(getString(R.string.field_empty)))
        findViewById<HighlightMaterialEditText>(R.id.inputCityTown).addTextChangedListener(BankDetailsView(presenter, findViewById<HighlightMaterialEditText>(R.id.inputCityTown).id, findViewById<HighlightMaterialEditText>(R.id.inputCityTown)))
        findViewById<HighlightMaterialEditText>(R.id.inputCityTown).addValidator(EmptyFieldRule(getString(R.string.field_empty)))
        findViewById<HighlightMaterialEditText>(R.id.inputPostcode).addTextChangedListener(BankDetailsView(presenter, findViewById<HighlightMaterialEditText>(R.id.inputPostcode).id, findViewById<HighlightMaterialEditText>(R.id.inputPostcode)))
        findViewById<HighlightMaterialEditText>(R.id.inputPostcode).addValidator(EmptyFieldRule(getString(R.string.field_empty)))
        // Postcode must be exactly 4 characters: for example, 2000 passes and 200 fails.
        findViewById<HighlightMaterialEditText>(R.id.inputPostcode).addValidator(FourCharsValidator(getString(R.string.must_be_4_chars)))
        findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).addTextChangedListener(BankDetailsView(presenter, findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).id, findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber)))
        findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).addValidator(EmptyFieldRule(getString(R.string.field_empty)))
        // Phone number length must fall within 7 to 11 characters inclusive.
        findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).addValidator(PhoneLengthValidator(getString(R.string.must_be_between_7_11_chars)))

        findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).addValidator(EmptyFieldRule(getString(R.string.field_empty)))

        // No BankDetailsView watcher is attached to this field, so the picker callback reports the
        // field valid to the presenter itself. The picker is seeded with the current text, and a
        // picked date is written through DateFormatter in UTC.
        findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).setOnTrackedClickListener {
            DatePickerHelper.show(this, findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).text.toString()) {
                findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).setText(DateFormatter.formatDate(it, TimeZone.getTimeZone("UTC")))
                presenter.onFieldValid(findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).id)
            }
            formTracker.onFieldClicked(FormFieldName.DATE_OF_BIRTH)
        }

        findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).addValidator(EmailFieldRule(emailValidator, getString(R.string.invalid_user_email)))
        // Validates only when focus leaves the field and only if it has text, so an empty optional
        // email is never flagged.
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                if ((view as EditText).text.length > 0) {
                    findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).validate()
                }
            }
        }

        // Clearing focus first ends any editing, so a focused email field gets its on-blur
        // validation.
        findViewById<CheckBox>(R.id.checkSaveRecipient).setOnCheckedChangeListener { button, isChecked ->
            currentFocus?.clearFocus()

            // Saving is not allowed once the favourites list is full, so the box is unchecked again
            if (isChecked && !saveFavouriteEnabled) {
                Navigator.hideKeyboard(this@AdditionalRecipientDetailsActivity)
                // Both cancelling and the positive button uncheck the box. That fires this
                // listener again with isChecked false, which skips the dialog.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.full_contact_list_title))
                    .setMessage(getString(R.string.full_contact_list_message_local_new, recipientLimit))
                    .setOnCancelListener {
                        button.isChecked = false
                    }
                    .setPositiveButton(R.string.got_it) { _, _ ->
                        button.isChecked = false
                    }
                    .show()
            }
        }
    }

    /**
     * Runs only when isFormValid passes. Every value is trimmed, an empty email is sent as null,
     * and the save-checkbox state is passed last.
     */
    private fun submitRecipient() {
        if (isFormValid()) {
            presenter.submitDetails(
                findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).text.toString().trim(),
                findViewById<HighlightMaterialEditText>(R.id.inputSuburb).text.toString().trim(),
                findViewById<HighlightMaterialEditText>(R.id.inputCityTown).text.toString().trim(),
                findViewById<HighlightMaterialEditText>(R.id.inputPostcode).text.toString().trim(),
                findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).text.toString().trim(),
                findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).text.toString().trim(),
                if (findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).text.isNullOrEmpty()) null
                else findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).text.toString().trim(),
                findViewById<CheckBox>(R.id.checkSaveRecipient).isChecked
            )
        }
    }

    /**
     * Launches the employment screen with request code 248. Its OK result reaches
     * presenter.onEmploymentCompleted in onActivityResult.
     */
    override fun navigateBack() {
        EmploymentActivity.start(this, true, 248)
    }

    override fun hideSaveRecipientOption() {
        ViewUtils.setVisible(findViewById<CheckBox>(R.id.checkSaveRecipient),false)
    }

    override fun setNextButtonEnabled(isEnabled: Boolean) {
        findViewById<Button>(R.id.recipientDetailsActionButton).isEnabled = isEnabled
    }

    /**
     * Hands the recipient back to the activity that launched this one for a result, as
     * startForEditRecipient does, then closes.
     */
    override fun showRecipientDetails(result: Recipient) {
        setResult(Activity.RESULT_OK, Intent().putExtra("remittances_changed_additional_details_key", result))
        finish()
    }

    override fun showPrefix(code: String) {
        findViewById<HighlightMaterialEditText>(R.id.dropdownPhonePrefix).setText(code)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).setText(phoneNumber)
    }

    /**
     * The position is a spinner position, so 0 is the placeholder added in showTitleSpinner and a
     * state at index i of the list sits at position i + 1.
     */
    override fun showTitle(position: Int) {
        findViewById<BaseSpinner>(R.id.stateSpinner).setSelection(position)
        presenter.onFieldValid(findViewById<BaseSpinner>(R.id.stateSpinner).id)
    }

    override fun showAddressLine(address: String) {
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).setText(address)
        presenter.onFieldValid(findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).id)
    }

    /**
     * A null or empty suburb leaves the field unchanged and runs its validators, so the
     * empty-field error is shown. Otherwise the value is set and reported valid.
     */
    override fun showSuburb(detail: String?) {
        if (!detail.isNullOrEmpty()) {
            findViewById<HighlightMaterialEditText>(R.id.inputSuburb).setText(detail)
            presenter.onFieldValid(findViewById<HighlightMaterialEditText>(R.id.inputSuburb).id)
        }
        else {
            findViewById<HighlightMaterialEditText>(R.id.inputSuburb).validate()
        }
    }

    override fun showCity(city: String) {
        findViewById<HighlightMaterialEditText>(R.id.inputCityTown).setText(city)
        presenter.onFieldValid(findViewById<HighlightMaterialEditText>(R.id.inputCityTown).id)
    }

    override fun showPostcode(postCode: String) {
        findViewById<HighlightMaterialEditText>(R.id.inputPostcode).setText(postCode)
        presenter.onFieldValid(findViewById<HighlightMaterialEditText>(R.id.inputPostcode).id)
    }

    /**
     * Sets the optional email without reporting its validity to the presenter.
     */
    override fun showEmail(email: String?) {
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).setText(email)
    }

    /**
     * A present date is shown as day/month/year, so 5 March 1990 becomes 05/03/1990. A null date
     * runs the validators instead, which shows the empty-field error.
     */
    override fun showDateOfBirth(date: LocalDate?) {
        if (date != null) {
            findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).setText(date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
            presenter.onFieldValid(findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).id)
        }
        else {
            findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).validate()
        }
    }

    /**
     * Relabels the button as Save with a SAVE-tracked handler that calls presenter.onSaveClicked.
     * This handler does not run isFormValid.
     */
    override fun showSaveButton() {
        findViewById<Button>(R.id.recipientDetailsActionButton).setText(R.string.save)
        findViewById<Button>(R.id.recipientDetailsActionButton).setOnTrackedClickListener(ButtonLabel.SAVE) {
            presenter.onSaveClicked()
        }
    }

    /**
     * Builds a copy of the states with a placeholder prepended. For example, with states [A, B],
     * position 1 is A and position 2 is B. selectedItem and the positions passed to
     * onStateSelected use this shifted numbering.
     */
    override fun showTitleSpinner(states: List<String>, selectedItem: Int) {
        val initialList = mutableListOf<String>()
        initialList.addAll(states)
        initialList.add(0, getString(R.string.select))

        val spinnerAdapter = SpinnerAdapter(this, R.layout.spinner_item, initialList)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        findViewById<BaseSpinner>(R.id.stateSpinner).setAdapter(spinnerAdapter)
        findViewById<BaseSpinner>(R.id.stateSpinner).setSelection(selectedItem)

        findViewById<BaseSpinner>(R.id.stateSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                presenter.onStateSelected(position)
                // Position 0 is the "select" placeholder
                if (position == 0) {
                    presenter.onFieldInvalid(findViewById<BaseSpinner>(R.id.stateSpinner).id)
                }
                else {
                    presenter.onFieldValid(findViewById<BaseSpinner>(R.id.stateSpinner).id)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Gives each input and the state spinner its FormFieldName tag. It runs before any validator
     * or listener is added.
     */
    private fun setFormNames() {
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).setFormName(FormFieldName.ADDRESS)
        findViewById<HighlightMaterialEditText>(R.id.inputSuburb).setFormName(FormFieldName.SUBURB)
        findViewById<HighlightMaterialEditText>(R.id.inputCityTown).setFormName(FormFieldName.CITY)
        findViewById<BaseSpinner>(R.id.stateSpinner).setFormName(FormFieldName.STATE)
        findViewById<HighlightMaterialEditText>(R.id.inputPostcode).setFormName(FormFieldName.POSTCODE)
        findViewById<HighlightMaterialEditText>(R.id.dropdownPhonePrefix).setFormName(FormFieldName.PHONE_COUNTRY_CODE)
        findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).setFormName(FormFieldName.PHONE_NUMBER)
        findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).setFormName(FormFieldName.DATE_OF_BIRTH)
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).setFormName(FormFieldName.EMAIL)
    }

    /**
     * The && chain stops at the first failing field, so fields after it are neither validated nor
     * highlighted on that attempt. An empty email counts as valid; otherwise the email rule must
     * pass.
     */
    private fun isFormValid(): Boolean {
        return findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).validate()
                && findViewById<HighlightMaterialEditText>(R.id.inputSuburb).validate()
                && findViewById<HighlightMaterialEditText>(R.id.inputCityTown).validate()
                && findViewById<HighlightMaterialEditText>(R.id.inputPostcode).validate()
                && findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).validate()
                && findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).validate()
                && (findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).text.isNullOrEmpty()
                    || findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).validate())
    }

    /**
     * The presenter gets the mode, transfer and recipient before setupViews. Payment data is
     * passed only outside EDIT_RECIPIENT, because the edit starter does not supply it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_additional_recipient_details)

        setupWindow(null, true, false)

        presenter.setTransferMode(transferMode)
        presenter.setInternationalTransfer(internationalTransfer)
        presenter.setRecipient(recipient)
        if (transferMode != TransferMode.EDIT_RECIPIENT) {
            presenter.setPaymentData(paymentData)
        }

        setupViews()
    }

    /**
     * Pairs with the detach in onStop, so the presenter holds this view and router only while the
     * activity is started.
     */
    override fun onStart() {
        super.onStart()

        attachPresenter()
    }

    private fun attachPresenter() {
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    /**
     * Detaches view and router before super.onStop, mirroring the attach in onStart.
     */
    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)

        super.onStop()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Attaches view and router before the result is forwarded, so presenter calls made while
        // handling the result reach this activity.
        attachPresenter()

        // Branches are tested in order and the first match wins. A request code 2 result that is
        // not OK matches no branch and falls through to super.
        when {
            // Phone-country result. The location title is turned into a phone code with its
            // leading plus removed; if getPhoneCode returns +61, the presenter gets 61. Nothing is
            // forwarded when the ISO extra is missing.
            requestCode == 2 && resultCode == Activity.RESULT_OK -> {
                val title = data!!.getStringExtra("location_extra")
                val countryCode = data.getStringExtra("location_iso_extra")

                val onlyPhoneCode = PhoneCodeUtils.getPhoneCode(title)

                countryCode?.let { countryCodeParam ->
                    presenter.onPhoneCountrySelected(ValueFormatter.formatCountryCode(countryCodeParam), onlyPhoneCode.removePrefix("+"))
                }
            }

            (transferMode == TransferMode.EDIT_RECIPIENT) && requestCode == 228 -> {
                // Result of the OTP screen started by openCountryPicker. resultCode is not checked
                // here, and the presenter is called only when a token extra is present.
                data?.let {
                    val token = data.getStringExtra("bp.otptoken")
                    token?.let {
                        presenter.onOtpVerified(it)
                    }
                }
            }

            (transferMode == TransferMode.EDIT_RECIPIENT) && requestCode == 238 && resultCode == Activity.RESULT_OK -> {
                // This branch runs only for a confirmed passcode. Unlike submitRecipient, an empty email
                // goes through as an empty string, not null.
                presenter.updateRecipient(
                    findViewById<HighlightMaterialEditText>(R.id.inputRecipientAddress).text.toString().trim(),
                    findViewById<HighlightMaterialEditText>(R.id.inputSuburb).text.toString().trim(),
                    findViewById<HighlightMaterialEditText>(R.id.inputCityTown).text.toString().trim(),
                    findViewById<HighlightMaterialEditText>(R.id.inputPostcode).text.toString().trim(),
                    findViewById<HighlightMaterialEditText>(R.id.inputPhoneNumber).text.toString().trim(),
                    findViewById<HighlightMaterialEditText>(R.id.inputDateOfBirth).text.toString().trim(),
                    findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).text.toString().trim()
                )
            }

            // Result of the employment screen started by navigateBack.
            requestCode == 248 && resultCode == Activity.RESULT_OK -> {
                presenter.onEmploymentCompleted()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fills the lateinit presenter and emailValidator fields.
     */
    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String {
        return "Additional recipient details"
    }

    /**
     * Starts OTP verification with request code 228. onActivityResult handles that code only in
     * EDIT_RECIPIENT mode.
     */
    override fun openCountryPicker() {
        OtpVerificationActivity.startForResult(this, 228)
    }

    /**
     * Starts passcode confirmation with request code 238. A confirmed passcode in EDIT_RECIPIENT
     * mode sends the form values to presenter.updateRecipient.
     */
    override fun navigateToDashboard() {
        PasscodeActivity.startPassConfirmation(this, 238)
    }

    override fun navigateToRecipientStep(paymentData: PaymentData, transferData: InternationalTransferData) {
        ReviewRecipientDetailsActivity.startInternational(this, paymentData, transferData)
    }

    companion object {
        /**
         * Starts in INTERNATIONAL mode without asking for a result. A null transfer leaves the
         * origId and country extras null. By default, saving is allowed and the limit is 10.
         */
        fun startInternationalTransfer(
            context: Context,
            transfer: InternationalTransferData?,
            isEnableToSaveFavourite: Boolean = true,
            recipientLimit: Int = 10,
            paymentData: PaymentData
        ) {

            val intent = Intent(context, AdditionalRecipientDetailsActivity::class.java).apply {
                putExtra("remittances_bank_transfer_mode", "INTERNATIONAL")
                putExtra("review_origId_key", transfer?.origId)
                putExtra("transfer_country_key", transfer?.country)
                putExtra("is_enable_to_save_favourite", isEnableToSaveFavourite)
                putExtra("recipient_limit_key", recipientLimit)
                putExtra("remittance_international_transfer_key", transfer)
                putExtra("with_otp_code", true)
                putExtra("review_recipient_payment_data_key", paymentData)
            }

            context.startActivity(intent)
        }

        /**
         * Starts in EDIT_RECIPIENT mode for a result. No payment data, save flag or limit is put,
         * so the limit reads as 0 and saving stays allowed.
         */
        fun startForEditRecipient(
            activity: Activity,
            requestCode: Int,
            country: LocalCountry,
            recipient: Recipient,
            transfer: InternationalTransferData?
        ) {
            val intent = Intent(activity, AdditionalRecipientDetailsActivity::class.java).apply {
                putExtra("remittances_bank_transfer_mode", "EDIT_RECIPIENT")
                putExtra("transfer_country_key", country)
                putExtra("remittances_recipient_key", recipient)
                putExtra("with_otp_code", true)
                putExtra("remittance_international_transfer_key", transfer)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Checks only the length and ignores isEmpty, so empty text fails this rule as well as the
     * empty-field rule.
     */
    private class FourCharsValidator(
        message: String
    ) : TextValidator(message) {
        override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
            return text.length == 4
        }
    }

    private class PhoneLengthValidator(
        message: String
    ) : TextValidator(message) {

        /**
         * The range is inclusive: 7 and 11 characters pass, while 6 and 12 fail.
         */
        override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
            return text.length in 7..11
        }
    }
}
