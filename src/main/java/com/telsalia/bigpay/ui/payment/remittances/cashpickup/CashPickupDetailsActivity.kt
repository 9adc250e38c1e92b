/*
 * Collects a cash-pickup remittance recipient's details: name, email, ID and mobile number fields
 * with validators, plus dropdowns whose options come from DropdownRepository. Edits and clicks go
 * to the injected CashPickupDetailsPresenter, which calls back through the view-callback and
 * router interfaces this class implements to fill fields, toggle the action button and navigate.
 * The intent extras choose the mode: a fresh entry, a prefilled recipient that locks or hides most
 * fields, or an edit of an existing recipient whose changed copy is returned as a result. Screens
 * launched for a result report back in onActivityResult, which reattaches the presenter and routes
 * each request code to it.
 */
package com.telsalia.bigpay.ui.payment.remittances.cashpickup

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentActivity
import com.telsalia.bigpay.ui.payment.remittances.info.IdTypeInfoActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.DataChoosingActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import com.telsalia.bigpay.widgets.EmailFieldRule as EmailFieldValidator
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.HighlightMaterialAutoTextView
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import analytics.ButtonLabel
import analytics.FormFieldName
import base.BaseActivity
import dialog.DialogBuilder
import remittance.ChooserDataType as CashPickupInfo
import dropdown.DropdownRepository
import dropdown.DropdownSorter
import validation.EmailValidator
import extensions.isVisible
import views.setVisible
import inform.GenericInformModel
import di.ActivityComponent
import toolbar.setupToolbar
import presentation.CashPickupDetailsPresenter
import sn.CashPickupCorridor as CashPickupType
import sn.ChooserItem as DropdownSource
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient
import utils.PhoneFormatter
import pv.setOnSingleClickListener
import validation.TextValidator
import javax.inject.Inject
import java.util.Comparator

/**
 * One instance serves as both the presenter's view and its router, so field updates and navigation
 * requests arrive on this same activity.
 */
class CashPickupDetailsActivity : BaseActivity(), CashPickupDetailsViewCallback, CashPickupDetailsRouter {

    companion object {

        /**
         * Opens the screen in edit mode: the edit extra makes isLockedTransaction true, so the
         * button reads Save and showRecipient later returns the changed recipient to the caller
         * under request code 439.
         */
        fun startForEditResult(context: Activity, internationalTransferData: InternationalTransferData, recipient: Recipient) {
            context.startActivityForResult(Intent(context, CashPickupDetailsActivity::class.java).putExtra("remittance_international_transfer_key", internationalTransferData).putExtra("remittance_edit_recipient_key", recipient), 439)
        }

        /**
         * The defaults of true and 10 match the fallbacks read by saveRecipientFlag and
         * maxRecipientCount, so leaving out these arguments behaves like omitting the extras. With
         * the flag false, ticking the save box shows the full-contact-list dialog instead.
         */
        fun startWithOptions(context: Context, internationalTransferData: InternationalTransferData, saveRecipientFlag: Boolean = true, maxRecipientCount: Int = 10) {
            context.startActivity(Intent(context, CashPickupDetailsActivity::class.java).putExtra("remittance_international_transfer_key", internationalTransferData).putExtra("save_recipient_flag_key", saveRecipientFlag).putExtra("max_recipient_count_key", maxRecipientCount))
        }

        /**
         * The recipient extra makes onCreate run prefillRecipient and makes isAgreed return false.
         */
        fun startWithRecipient(context: Context, internationalTransferData: InternationalTransferData, recipient: Recipient) {
            context.startActivity(Intent(context, CashPickupDetailsActivity::class.java).putExtra("remittance_international_transfer_key", internationalTransferData).putExtra("remittance_recipient_key", recipient))
        }

        /**
         * The z argument is the new focus state, so validation runs only when focus leaves the
         * field and not while the user is typing. The name and mobile handlers below follow the
         * same rule.
         */
        private fun validateIdNumberOnFocusLost(text: HighlightMaterialEditText, view: View, z: Boolean) {
            if (!z) text.validate()
        }

        private fun validateMobileNumberOnFocusLost(text: HighlightMaterialEditText, view: View, z: Boolean) {
            if (!z) text.validate()
        }

        // Saving is refused while the contact list is full: the box is unchecked again once the dialog goes away
        private fun showContactListPrompt(activity: CashPickupDetailsActivity, button: CompoundButton, z: Boolean) {
            // Setting isChecked to false fires this listener again with z false, which the
            // condition skips, so unchecking never reopens the dialog.
            if (activity.saveRecipientFlag.not() && z) DialogBuilder(activity).setTitle(activity.getString(R.string.full_contact_list_title)).setMessage(activity.getString(R.string.full_contact_list_message_local_new, activity.maxRecipientCount)).setOnCancelListener { di -> uncheckOnDismiss(button, di) }.setPositiveButton(R.string.got_it) { di, _ -> uncheckOnGotIt(button, di) }.show()
        }

        /**
         * Together with uncheckOnGotIt, this covers both ways out of the dialog (cancel and the
         * positive button), so the box cannot stay checked by either route.
         */
        private fun uncheckOnDismiss(button: CompoundButton, di: DialogInterface) {
            button.isChecked = false
        }

        private fun uncheckOnGotIt(button: CompoundButton, di: DialogInterface) {
            button.isChecked = false
        }

        private fun validateFirstNameOnFocusLost(text: HighlightMaterialEditText, view: View, z: Boolean) {
            if (!z) text.validate()
        }

        private fun validateLastNameOnFocusLost(text: HighlightMaterialEditText, view: View, z: Boolean) {
            if (!z) text.validate()
        }

        /**
         * An empty email is not validated on blur because the field is optional. Only text that is
         * actually typed is checked against the email rule.
         */
        private fun validateEmailOnFocusLost(text: HighlightMaterialEditText, view: View, z: Boolean) {
            if (!z && (view as EditText).text.length > 0) text.validate()
        }

        /**
         * Coordinates are truncated by toInt, so a request for 120.7 scrolls to 120.
         */
        private fun scrollContentTo(this0: CashPickupDetailsActivity, f1: Float, f2: Float) {
            this0.findViewById<ScrollView>(R.id.contentContainer).scrollTo(f1.toInt(), f2.toInt())
        }
    }

    /**
     * Filled in by injectComponent; being lateinit, any access before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var dropdownRepository: DropdownRepository
    @Inject lateinit var presenter: CashPickupDetailsPresenter
    @Inject lateinit var emailValidator: EmailValidator

    /**
     * Handed to every dropdown through setFocusRequestListener, so a field that asks for focus
     * scrolls contentContainer to the coordinates it reports.
     */
    private val scrollListener: com.rengwuxian.materialedittext.MaterialEditText.d_2 = com.rengwuxian.materialedittext.MaterialEditText.d_2 { f1, f2 -> scrollContentTo(this, f1, f2) }
    /**
     * Read from the intent on first access and fixed afterwards; showContactListPrompt reads both
     * this value and maxRecipientCount.
     */
    private val saveRecipientFlag by lazy { intent.getBooleanExtra("save_recipient_flag_key", true) }
    private val maxRecipientCount by lazy { intent.getIntExtra("max_recipient_count_key", 10) }
    /**
     * Nullable: several paths use safe calls and skip work when it is absent, but getTransferData
     * asserts it with !! and throws if the extra is missing.
     */
    private val internationalTransferData by lazy {
        intent.getSerializableExtra("remittance_international_transfer_key") as InternationalTransferData?
    }
    private val recipient by lazy { intent.getSerializableExtra("remittance_recipient_key") as Recipient? }
    /**
     * Its presence alone decides isLockedTransaction and whether onCreate runs
     * populateEditRecipient.
     */
    private val editRecipient by lazy { intent.getSerializableExtra("remittance_edit_recipient_key") as Recipient? }

    /**
     * Called in onCreate and again at the start of every onActivityResult; onDestroy detaches both
     * roles.
     */
    private fun attachPresenter() {
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    /**
     * The type extra is turned into an enum with valueOf, so a blank or missing name, and any name
     * that is not a constant, ends in IllegalArgumentException.
     */
    private fun handleDropdownResult(intent: Intent?) {
        val stringExtra: String? = intent?.getStringExtra("chosen_data_type_key")
        val serializable = intent?.getSerializableExtra("chosen_data_key")
        val dropdown = serializable as DropdownSource
        when {
            stringExtra == null || stringExtra.isBlank() -> throw IllegalArgumentException("Dropdown type may not be null")
            else -> presenter.onDropdownItemChosen(CashPickupInfo.valueOf(stringExtra), dropdown)
        }
    }

    /**
     * Runs before attachPresenter, and binds every field's validators, listeners and text
     * forwarding before prefillRecipient or populateEditRecipient set any text.
     */
    private fun initialiseViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = getString(R.string.recipient_details_title)
        setupToolbar(toolbar, title)
        val transferTo = findViewById<HighlightMaterialEditText>(R.id.transferTo)
        setupDropdown(transferTo, CashPickupInfo.RELATIONSHIP, FormFieldName.RELATIONSHIP)
        setupDropdown(findViewById(R.id.dropdownPickupProvince), CashPickupInfo.CASH_PICKUP_PROVINCES, FormFieldName.PICKUP_PROVINCE)
        setupDropdown(findViewById(R.id.dropdownPickupRegion), CashPickupInfo.CASH_PICKUP_REGIONS, FormFieldName.PICKUP_REGION)
        setupDropdown(findViewById(R.id.dropdownTransferPurpose), CashPickupInfo.TRANSFER_PURPOSE, FormFieldName.TRANSFER_PURPOSE)
        setupDropdown(findViewById(R.id.dropdownFundsSource), CashPickupInfo.SOURCE_OF_FUNDS, FormFieldName.SOURCE_OF_FUNDS)
        setupDropdown(findViewById(R.id.dropdownPickupLocation), CashPickupInfo.CASH_PICKUP_LOCATIONS, FormFieldName.PICKUP_LOCATION)
        // The corridor code decides the pickup-location hint, the ID-type dropdown and, later, the
        // mobile info text. Any code other than ID_CASHPICKUP or PH_CASHPICKUP gets neither
        // ID-type setup.
        val s1 = internationalTransferData?.country?.cashPickupCode
        if (s1 == CashPickupType.ID_CASHPICKUP.code) findViewById<HighlightMaterialEditText>(R.id.dropdownPickupLocation).setHint(R.string.pickup_location_hint)
        val openIdType = findViewById<ImageView>(R.id.openIdType)
        openIdType.setOnSingleClickListener { presenter.onIdTypeInfoClicked() }
        val openMobileNumberInfo = findViewById<ImageView>(R.id.openMobileNumberInfo)
        openMobileNumberInfo.setOnSingleClickListener { presenter.onMobileNumberInfoClicked() }
        val inputFirstName = findViewById<HighlightMaterialEditText>(R.id.inputFirstName)
        inputFirstName.addValidator(EmptyFieldRule(getString(R.string.first_name_cant_be_empty)))
        inputFirstName.addValidator(FirstNameLengthValidator(getString(R.string.invalid_user_first_name)))
        inputFirstName.setOnFocusChangeListener { view4, z -> validateFirstNameOnFocusLost(inputFirstName, view4, z) }
        // Every edit, including programmatic setText calls made later by the prefill paths, is
        // forwarded to the presenter.
        bindTextChanges(inputFirstName) { value -> presenter.onFirstNameChanged(value) }
        val inputLastName = findViewById<HighlightMaterialEditText>(R.id.inputLastName)
        inputLastName.addValidator(EmptyFieldRule(getString(R.string.last_name_cant_be_empty)))
        inputLastName.addValidator(LastNameLengthValidator(getString(R.string.invalid_user_last_name)))
        inputLastName.setOnFocusChangeListener { view4, z -> validateLastNameOnFocusLost(inputLastName, view4, z) }
        bindTextChanges(inputLastName) { value -> presenter.onLastNameChanged(value) }
        val inputRecipientEmail = findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail)
        // No EmptyFieldRule is added here, so an empty email is allowed and only a filled-in one
        // is checked.
        inputRecipientEmail.addValidator(EmailFieldValidator(emailValidator, getString(R.string.invalid_user_email)))
        bindTextChanges(inputRecipientEmail) { value -> presenter.onEmailChanged(value) }
        inputRecipientEmail.setOnFocusChangeListener { view4, z -> validateEmailOnFocusLost(inputRecipientEmail, view4, z) }
        val idNumber = findViewById<HighlightMaterialEditText>(R.id.idNumber)
        idNumber.addValidator(EmptyFieldRule(getString(R.string.id_number_cant_be_empty)))
        idNumber.setOnFocusChangeListener { view4, z -> validateIdNumberOnFocusLost(idNumber, view4, z) }
        bindTextChanges(idNumber) { value -> presenter.onIdNumberChanged(value) }
        val mobileNumber = findViewById<HighlightMaterialEditText>(R.id.mobileNumber)
        mobileNumber.addValidator(EmptyFieldRule(getString(R.string.phone_number_cant_be_empty)))
        val errorInvalidMobile = getString(R.string.error_invalid_mobile_number)
        // The entered number is prefixed with the country's dial code before the check. With dial
        // code D and input 9171234567, the string checked is D followed by 9171234567. Without a
        // country the rule always fails.
        mobileNumber.addValidator(object : TextValidator(errorInvalidMobile) {
            override fun isValid(text: CharSequence, z: Boolean): Boolean {
                val country = internationalTransferData?.country
                return when {
                    country != null -> PhoneFormatter.isValidMobileNumber(PhoneFormatter.getDialCode(country.countryCode) + text)
                    else -> false
                }
            }
        })
        mobileNumber.setOnFocusChangeListener { view4, z -> validateMobileNumberOnFocusLost(mobileNumber, view4, z) }
        bindTextChanges(mobileNumber) { value -> presenter.onMobileNumberChanged(value) }
        val actionButton = findViewById<Button>(R.id.recipientDetailsActionButton)
        // The label and the click action both depend on isLockedTransaction: edit mode shows Save
        // and calls onSaveClicked, otherwise Next calls onNextClicked.
        actionButton.setText(if (isLockedTransaction) R.string.save else R.string.next_text)
        actionButton.setOnSingleClickListener(ButtonLabel.NEXT) {
            if (isLockedTransaction.not()) presenter.onNextClicked() else presenter.onSaveClicked()
        }
        val country: LocalCountry? = internationalTransferData?.country
        if (country != null) {
            val mobileNumberLabel = findViewById<HighlightMaterialAutoTextView>(R.id.mobileNumberLabel)
            mobileNumberLabel.setText(getString(R.string.mobile_number_label_format, country.name, PhoneFormatter.getDialCode(country.countryCode)))
            if (s1 == CashPickupType.ID_CASHPICKUP.code) {
                // The ID-type dropdown gets a corridor-specific list: ID_ID_TYPE for
                // ID_CASHPICKUP, PH_ID_TYPE for PH_CASHPICKUP.
                setupDropdown(findViewById(R.id.dropdownIdType), CashPickupInfo.ID_ID_TYPE, FormFieldName.ID_TYPE)
            } else if (s1 == CashPickupType.PH_CASHPICKUP.code) {
                setupDropdown(findViewById(R.id.dropdownIdType), CashPickupInfo.PH_ID_TYPE, FormFieldName.ID_TYPE)
            }
        }
        val activity = this
        findViewById<CheckBox>(R.id.checkSaveRecipient).setOnCheckedChangeListener { button, z -> showContactListPrompt(activity, button, z) }
    }

    /**
     * Edit mode: names are locked, email, ID and mobile stay editable with their stored values,
     * and the relationship, purpose, funds and save-recipient controls are hidden.
     */
    private fun populateEditRecipient(p: Recipient) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = getString(R.string.recipient_details_edit)
        setupToolbar(toolbar, title)
        // The presenter receives the recipient before the fields are filled, so the text watchers
        // that fire on setText report to a presenter that already holds it.
        presenter.setRecipient(p, internationalTransferData?.country?.cashPickupCode)
        val s3 = p.firstName
        if (s3 != null) lockFieldWithText(findViewById(R.id.inputFirstName), s3)
        val s4 = p.lastName
        if (s4 != null) lockFieldWithText(findViewById(R.id.inputLastName), s4)
        val s5 = p.email
        if (s5 != null) findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).setText(s5)
        val s6 = p.idNumber
        if (s6 != null) findViewById<HighlightMaterialEditText>(R.id.idNumber).setText(s6)
        val s7 = p.mobileNumber
        if (s7 != null) findViewById<HighlightMaterialEditText>(R.id.mobileNumber).setText(s7)
        val s1 = internationalTransferData?.country?.cashPickupCode
        // For the PH_CASHPICKUP corridor the province dropdown is hidden in edit mode.
        if (s1 == CashPickupType.PH_CASHPICKUP.code) {
            findViewById<HighlightMaterialEditText>(R.id.dropdownPickupProvince).setVisible(false)
            findViewById<HighlightMaterialEditText>(R.id.dropdownPickupProvince).setVisible(false)
        }
        findViewById<CheckBox>(R.id.checkSaveRecipient).setVisible(false)
        findViewById<TextView>(R.id.receivingInfo).setVisible(false)
        findViewById<HighlightMaterialEditText>(R.id.transferTo).setVisible(false)
        findViewById<HighlightMaterialEditText>(R.id.dropdownFundsSource).setVisible(false)
        findViewById<HighlightMaterialEditText>(R.id.dropdownTransferPurpose).setVisible(false)
    }

    /**
     * Prefill mode: names are locked, email, ID and mobile are filled and then removed from the
     * layout, and the pickup dropdowns are disabled.
     */
    private fun prefillRecipient(p: Recipient) {
        presenter.setRecipient(p, internationalTransferData?.country?.cashPickupCode)
        val s2 = p.firstName
        if (s2 != null) lockFieldWithText(findViewById(R.id.inputFirstName), s2)
        val s3 = p.lastName
        if (s3 != null) lockFieldWithText(findViewById(R.id.inputLastName), s3)
        val s4 = p.email
        if (s4 != null) fillAndHideField(findViewById(R.id.inputRecipientEmail), s4)
        val s5 = p.idNumber
        if (s5 != null) fillAndHideField(findViewById(R.id.idNumber), s5)
        val s6 = p.mobileNumber
        if (s6 != null) fillAndHideField(findViewById(R.id.mobileNumber), s6)
        // Called without text, so these three dropdowns are cleared and disabled here; any value
        // they show later must come through showPickupDetails.
        lockFieldWithText(findViewById(R.id.dropdownPickupLocation))
        lockFieldWithText(findViewById(R.id.dropdownPickupProvince))
        lockFieldWithText(findViewById(R.id.dropdownPickupRegion))
        // Hidden whether or not the recipient has an email, which covers a null email that
        // fillAndHideField skipped.
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).setVisible(false)
        findViewById<LinearLayout>(R.id.mobileNumberContainer).setVisible(false)
        findViewById<HighlightMaterialEditText>(R.id.transferTo).setVisible(false)
        findViewById<LinearLayout>(R.id.idContainer).setVisible(false)
        findViewById<CheckBox>(R.id.checkSaveRecipient).setVisible(false)
        findViewById<TextView>(R.id.receivingInfo).setVisible(false)
    }

    /**
     * The default empty string clears the field. The field is greyed, disabled and stripped of
     * compound drawables; showProgress reverses the colour, text and enabled state for the two
     * name fields only.
     */
    private fun lockFieldWithText(text: HighlightMaterialEditText, s1: String = "") {
        text.setText(s1)
        text.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        text.isEnabled = false
        text.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Visibility 8 is View.GONE, so the field takes no space. The setText still reaches the text
     * watcher, so the presenter receives the value.
     */
    private fun fillAndHideField(text: HighlightMaterialEditText, s1: String) {
        text.setText(s1)
        text.setVisibility(8)
    }

    /**
     * Clearing focus first lets the focus-lost validation of the field being edited run before the
     * chooser opens. The empty-field message names the dropdown by its type's title.
     */
    private fun setupDropdown(text: HighlightMaterialEditText, c: CashPickupInfo, d: FormFieldName) {
        text.setOnSingleClickListener {
            currentFocus?.clearFocus()
            presenter.onDropdownClicked(c)
            this.analytics.trackFieldClick(d)
        }
        text.addValidator(EmptyFieldRule(getString(R.string.generic_cant_be_empty, getString(c.titleRes))))
        text.setFocusRequestListener(scrollListener)
        val list: List<DropdownSource> = dropdownRepository.getDropdownItems(c)
        // The item count sets the state: 0 items hides the field, 1 item is chosen and locked, and
        // 2 or more leave the choice to the user.
        text.setVisible(list.isNotEmpty())
        // A single option is chosen automatically and the field is locked
        if (list.size == 1) {
            lockFieldWithText(text)
            presenter.onDropdownItemChosen(c, list.first())
        }
    }

    private fun bindTextChanges(text: HighlightMaterialEditText, function: (String) -> Unit) {
        text.addTextChangedListener(TextChangeWatcher(function))
    }

    /**
     * Result code -1 is Activity.RESULT_OK; the changed recipient goes back to the caller of
     * startForEditResult and the screen closes.
     */
    override fun showRecipient(recipient: Recipient) {
        setResult(-1, Intent().putExtra("remittances_changed_recipient_key", recipient))
        finish()
    }

    /**
     * Starts OtpVerificationActivity with request code 228; onActivityResult passes its
     * bp.otptoken extra to presenter.onOtpVerified.
     */
    override fun navigateToPickupRegions() {
        OtpVerificationActivity.startForResult(this, 228)
    }

    override fun navigateToPickupInfo(dataType: CashPickupInfo) {
        // Only the province list gets a sorter, ordering items by name; every other type passes
        // null.
        DataChoosingActivity.start(this, dataType, sorter = if (dataType == CashPickupInfo.CASH_PICKUP_PROVINCES) DropdownOrderComparatorSource() else null)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getTransferData(): InternationalTransferData {
        return internationalTransferData!!
    }

    /**
     * The description depends on the corridor: ID_CASHPICKUP gets the id text, and every other
     * code gets the ph text.
     */
    override fun navigateToBranchList() {
        val title = getString(R.string.mobile_number_info_title)
        val s1 = internationalTransferData?.country?.cashPickupCode
        val description = getString(if (s1 == CashPickupType.ID_CASHPICKUP.code) R.string.mobile_number_info_id_description else R.string.mobile_number_info_ph_description)
        val f1 = resources.getDimension(R.dimen.text_size_20)
        val f2 = resources.getDimension(R.dimen.text_size_16)
        GenericInformActivity.launchForResult(this, -1, GenericInformModel(R.drawable.ic_cash_pickup_mobile_info, title = title, description = description, titleTextSize = f1, descriptionTextSize = f2, isIconVisible = true, isTitleVisible = true, isDescriptionVisible = true, isButtonVisible = true))
    }

    override fun navigateToRecipientInput(paymentData: PaymentData) {
        // Does nothing when the transfer data extra is absent.
        internationalTransferData?.let { ReviewRecipientDetailsActivity.startCashPickup(this, paymentData, it) }
    }

    /**
     * Undoes lockFieldWithText for both name fields by restoring the dark colour, clearing the
     * text and re-enabling them, and also clears the email. Compound drawables are not restored.
     */
    override fun showProgress() {
        val inputFirstName = R.id.inputFirstName
        findViewById<HighlightMaterialEditText>(inputFirstName).setTextColor(ContextCompat.getColor(this, R.color.dark_1D2129))
        findViewById<HighlightMaterialEditText>(inputFirstName).text?.clear()
        val inputLastName = R.id.inputLastName
        findViewById<HighlightMaterialEditText>(inputLastName).setTextColor(ContextCompat.getColor(this, R.color.dark_1D2129))
        findViewById<HighlightMaterialEditText>(inputLastName).text?.clear()
        val inputRecipientEmail = R.id.inputRecipientEmail
        findViewById<HighlightMaterialEditText>(inputRecipientEmail).text?.clear()
        findViewById<HighlightMaterialEditText>(inputFirstName).isEnabled = true
        findViewById<HighlightMaterialEditText>(inputLastName).isEnabled = true
    }

    override fun navigateToChooser(province: DropdownSource) {
        CashPickupRegionChoosingActivity.start(this, province)
    }

    override fun showBankName(email: String) {
        findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).setText(email)
    }

    override fun setSubmitEnabled(z: Boolean) {
        findViewById<Button>(R.id.recipientDetailsActionButton).isEnabled = z
    }

    /**
     * Fields are validated in a fixed order and the method stops at the first failure, so only
     * that field shows its error. Transfer purpose and funds source are checked only when visible,
     * since setupDropdown hides them when they have no options.
     */
    override fun isWithOtpCode(): Boolean {
        val z = findViewById<HighlightMaterialEditText>(R.id.inputFirstName).validate()
        var z2 = false
        if (!z) return false
        if (!findViewById<HighlightMaterialEditText>(R.id.inputLastName).validate()) return false
        if (!findViewById<HighlightMaterialEditText>(R.id.transferTo).validate()) return false
        if (findViewById<HighlightMaterialEditText>(R.id.dropdownTransferPurpose).isVisible() && !findViewById<HighlightMaterialEditText>(R.id.dropdownTransferPurpose).validate()) return false
        if (findViewById<HighlightMaterialEditText>(R.id.dropdownFundsSource).isVisible() && !findViewById<HighlightMaterialEditText>(R.id.dropdownFundsSource).validate()) return false
        if (!findViewById<HighlightMaterialEditText>(R.id.dropdownPickupLocation).validate()) return false
        if (!findViewById<HighlightMaterialEditText>(R.id.dropdownIdType).validate()) return false
        if (!findViewById<HighlightMaterialEditText>(R.id.idNumber).validate()) return false
        if (!findViewById<HighlightMaterialEditText>(R.id.mobileNumber).validate()) return false
        val text = findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).text
        // The email is optional and only validated when filled in
        if (text.isNullOrEmpty() || findViewById<HighlightMaterialEditText>(R.id.inputRecipientEmail).validate()) z2 = true
        // True only when every earlier check passed and the email is either empty or valid.
        return z2
    }

    override fun navigateBack() {
        EmploymentActivity.start(this, true, 248)
    }

    override fun showMessage(lastName: String) {
        lockFieldWithText(findViewById(R.id.inputLastName), lastName)
    }

    /**
     * True only in edit mode, which startForEditResult sets up.
     */
    override val isLockedTransaction: Boolean
        get() {
            return editRecipient != null
        }

    override fun getScreenName(): String {
        return ""
    }

    override fun navigateToHome() {
        PasscodeActivity.startPassConfirmation(this, 238)
    }

    override fun showSummary() {
        findViewById<HighlightMaterialEditText>(R.id.dropdownPickupRegion).setText("")
    }

    /**
     * Each branch requires result code -1 (RESULT_OK), so cancelled screens are ignored. A 228
     * result without data or without a token is ignored, and a 238 result acts only in edit mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        attachPresenter()
        if (requestCode == 342 && resultCode == -1) handleDropdownResult(data)
        if (requestCode == 228 && resultCode == -1 && data != null) {
            val stringExtra = data.getStringExtra("bp.otptoken")
            stringExtra?.let { str -> presenter.onOtpVerified(str) }
        }
        if (requestCode == 238 && resultCode == -1) editRecipient?.let { recipient -> presenter.onPasscodeVerified(recipient) }
        if (requestCode == 248 && resultCode == -1) presenter.onEmploymentUpdated()
    }

    /**
     * The order matters: the views and validators exist before the presenter attaches, prefill or
     * edit hand the recipient to the presenter, and onViewReady comes last so the presenter sees
     * that state.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setContentView(R.layout.activity_cash_pickup_details)
        initialiseViews()
        attachPresenter()
        recipient?.let { recipient -> prefillRecipient(recipient) }
        editRecipient?.let { recipient -> populateEditRecipient(recipient) }
        presenter.onViewReady()
    }

    /**
     * Both roles are detached before super.onDestroy so the presenter stops calling into a
     * destroyed activity.
     */
    override fun onDestroy() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onDestroy()
    }

    /**
     * Each non-null argument fills its field, in the order relationship, purpose, funds, location,
     * province, region, ID type; a null leaves that field's current text unchanged.
     */
    override fun showPickupDetails(s1: String?, s2: String?, s3: String?, s4: String?, s5: String?, s6: String?, s7: String?) {
        if (s1 != null) findViewById<HighlightMaterialEditText>(R.id.transferTo).setText(s1)
        if (s2 != null) findViewById<HighlightMaterialEditText>(R.id.dropdownTransferPurpose).setText(s2)
        if (s3 != null) findViewById<HighlightMaterialEditText>(R.id.dropdownFundsSource).setText(s3)
        if (s4 != null) findViewById<HighlightMaterialEditText>(R.id.dropdownPickupLocation).setText(s4)
        if (s5 != null) findViewById<HighlightMaterialEditText>(R.id.dropdownPickupProvince).setText(s5)
        if (s6 != null) findViewById<HighlightMaterialEditText>(R.id.dropdownPickupRegion).setText(s6)
        if (s7 != null) findViewById<HighlightMaterialEditText>(R.id.dropdownIdType).setText(s7)
    }

    override fun showPickupCode(firstName: String) {
        lockFieldWithText(findViewById(R.id.inputFirstName), firstName)
    }

    /**
     * Reports whether the save-recipient box is ticked.
     */
    override fun isFormValid(): Boolean {
        return findViewById<CheckBox>(R.id.checkSaveRecipient).isChecked()
    }

    /**
     * True only when the screen was not opened with a prefilled recipient through
     * startWithRecipient.
     */
    override fun isAgreed(): Boolean {
        return recipient == null
    }

    override fun navigateToIdTypeInfo() {
        IdTypeInfoActivity.start(this)
    }

    /**
     * Supplied only for the province chooser; it orders items by their name.
     */
    class DropdownOrderComparatorSource : DropdownSorter {

        private fun compareByName(f: DropdownSource, f1: DropdownSource): Int {
            // Orders by name, ascending. Equal names return 0, and "Alpha" vs "Beta" gives a
            // negative value.
            return f.name.compareTo(f1.name)
        }

        /**
         * Wraps compareByName in a java.util.Comparator, the form DropdownSorter returns.
         */
        override fun comparator(): Comparator<DropdownSource> {
            return java.util.Comparator { f, f1 -> compareByName(f, f1) }
        }
    }

    /**
     * At most 25 characters: 25 passes and 26 fails. An empty name passes this rule and is caught
     * by EmptyFieldRule instead; the z flag is ignored.
     */
    class FirstNameLengthValidator(message: String) : TextValidator(message) {

        override fun isValid(text: CharSequence, z: Boolean): Boolean {
            return text.length <= 25
        }
    }

    /**
     * Uses the same 25-character limit as the first-name rule, so 26 characters fail and empty
     * input is left to EmptyFieldRule.
     */
    class LastNameLengthValidator(message: String) : TextValidator(message) {

        override fun isValid(text: CharSequence, z: Boolean): Boolean {
            return text.length <= 25
        }
    }

    class TextChangeWatcher(private val onTextChanged: (String) -> Unit) : SimpleTextWatcher() {

        /**
         * Sends the full text after each change, so the presenter always receives the field's
         * whole current value rather than the edited part.
         */
        override fun afterTextChanged(editable: Editable?) {
            onTextChanged(editable.toString())
        }
    }
}
