/*
 * Hosts the recipient form for a money transfer and works in one of three modes read from the
 * launch intent: local transfer, international transfer, or editing a saved recipient. The
 * presenter is attached in onStart, detached in onStop, and attached again on each activity
 * result. It drives the screen through the view and router callbacks overridden here, while this
 * class wires field listeners, validators and text watchers. Typed text reaches the presenter
 * through FormTextWatcher instances, and submit runs every field validator before handing values
 * to the presenter. Results from the chooser, OTP, passcode, limit-error and detail screens come
 * back through onActivityResult.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.rengwuxian.materialedittext.MaterialEditText
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails.AdditionalRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentActivity
import com.telsalia.bigpay.ui.payment.remittances.processingtime.TransferProcessingTimeActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation.ReviewRecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.transferresult.RemittanceFailActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorActivity
import com.telsalia.bigpay.widgets.EmailFieldRule as EmailRule
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import core.BankDetails
import analytics.ButtonLabel
import config.CurrencyConfig
import `in`.FeatureFlags
import analytics.FormFieldName
import di.ActivityComponent
import validation.EmailValidator
import events.EventFeature
import events.sendFeatureEvent
import events.sendFullContactListInternationalEvent
import events.sendFullContactListLocalEvent
import events.sendRecipientInternationalEvent
import events.sendRecipientLocalEvent
import extensions.isDisplayed
import extensions.setMaxLength
import views.setVisible
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_recipient_details.*
import limitdialog.ConfirmDialog
import limitdialog.LimitDialog
import limitmessage.LimitMessage
import jn.AmountError
import recipientform.BankAdapter
import recipientform.BankViewModel
import remittance.ChooserDataType as CashPickupInfo
import recipientform.EditModeTextWatcher
import recipientform.FormTextWatcher
import recipientform.RecipientDetailsPresenter
import remittances.TransferMode
import sn.BankAccountInfo
import sn.ChooserItem as DropdownSource
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient
import remittances.RecipientSelection
import sn.TransferFeeType
import settings.RecipientSettings
import settings.recipientSettingsOf
import toolbar.initToolbar
import utils.formatAmount
import utils.formatTransferTime
import utils.setButtonLabel
import utils.setupAmountInput
import utils.showSnackbar
import utils.toAmountString
import utils.toDisplayAmount
import validation.TextValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.SevenToTenCharValidator as MobileNumberValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.ElevenCharValidator as IfscCodeValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.NineCharacterValidator as BsbNumberValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.TwentyFiveCharValidator as FirstNameValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.TwentyFiveCharMaxValidator as LastNameValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.TwentyFiveCharLimitValidator as LastNameFieldValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.FiftyCharValidator as FullNameValidator
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.FiftyCharLimitValidator as CombinedFullNameValidator

/**
 * Implements both the presenter's view callbacks and its router, so one instance is attached as
 * both in registerPresenter and detached as both in onStop.
 */
class RecipientDetailsActivity : BaseActivity(), RecipientDetailsViewCallback, RecipientDetailsRouter {

    /**
     * Injected in injectComponent; it must be set before onCreate calls setTransferMode and
     * initialize on it.
     */
    @Inject lateinit var presenter: RecipientDetailsPresenter

    /**
     * Used only by the email rule added to inputRecipientEmail in setupFieldsForMode.
     */
    @Inject lateinit var emailValidator: EmailValidator

    /**
     * The start helpers store the names "LOCAL", "INTERNATIONAL" or "EDIT_RECIPIENT", so valueOf
     * maps them straight to the enum. A missing extra throws at the !!, and a string that is not
     * an enum name throws in valueOf.
     */
    private val transferMode: TransferMode by lazy {
        val modeString = intent.getStringExtra(INTENT_TRANSFER_MODE_KEY)!!
        TransferMode.valueOf(modeString)
    }
    /**
     * Null unless one of the international start helpers passed an origId; forwarded to
     * presenter.initialize.
     */
    private val reviewOrigId: String? by lazy {
        intent.getStringExtra(INTENT_REVIEW_ORIG_ID_KEY)
    }
    /**
     * Null for local launches; when null, validateBankSelection never skips its check and
     * isNationalityMobileValid treats the corridor as non-India.
     */
    private val internationalTransfer: InternationalTransferData? by lazy {
        intent.getSerializableExtra(INTENT_INTERNATIONAL_TRANSFER_KEY) as InternationalTransferData?
    }
    /**
     * For international launches this holds the country taken from the transfer data. Its fee,
     * minAmount and maxAmount feed the local-mode hint and amount validators.
     */
    private val transferCountry: LocalCountry? by lazy {
        intent.getSerializableExtra(INTENT_TRANSFER_COUNTRY_KEY) as LocalCountry?
    }
    /**
     * A non-null recipient makes setupFieldsForMode prefill and lock the form instead of leaving
     * it blank.
     */
    private val recipient: Recipient? by lazy {
        intent.getSerializableExtra(INTENT_RECIPIENT_KEY) as Recipient?
    }
    /**
     * Shown in the full-contact-list dialog; it falls back to 0 when absent, while the start
     * helpers default it to 10.
     */
    private val recipientLimit: Int by lazy {
        intent.getIntExtra(INTENT_RECIPIENT_LIMIT_KEY, 0)
    }
    /**
     * True means the favourite checkbox may be ticked freely; false makes ticking it open the
     * full-list dialog and untick it again.
     */
    private val favouriteEnabled: Boolean by lazy {
        intent.getBooleanExtra(INTENT_IS_ENABLE_TO_FAVOURITE, true)
    }
    /**
     * Created once per activity instance on first use and handed to AmountInputWatcher. A
     * recreated activity is a new instance and gets a fresh id.
     */
    private val transferId: String by lazy {
        UUID.randomUUID().toString()
    }
    /**
     * Defaults to true when absent; forwarded to presenter.initialize.
     */
    private val withOtpCode: Boolean by lazy {
        intent.getBooleanExtra(INTENT_WITH_OTP_CODE, true)
    }
    /**
     * Defaults to false; only startInternationalWithRecipient and startLocalWithRecipient set it.
     */
    private val lockedTransactionFlow: Boolean by lazy {
        intent.getBooleanExtra(INTENT_IS_LOCKED_TRANSACTION_FLOW, false)
    }
    /**
     * Null unless startInternational received bank details; forwarded to presenter.initialize.
     */
    private val bankDetails: BankDetails? by lazy {
        intent.getParcelableExtra<BankDetails>(ARG_BANK_DETAILS)
    }
    /**
     * Stays null until the presenter calls setRecipientDetails. While null, submitForm in edit
     * mode falls through to presenter.verifyBeforeSave.
     */
    private var settings: RecipientSettings? = null

    /**
     * Shared by every form field registered at the end of setupFieldsForMode; it receives a
     * position and scrolls contentContainer there.
     */
    private val focusRequestListener = MaterialEditText.d_2 { x, y -> scrollContentTo(x, y) }
    /**
     * Lazy because inputAmount is a synthetic view that exists only after setContentView. Its
     * first use is in the local branch of setupFieldsForMode, which runs after setContentView.
     */
    private val amountTextWatcher: AmountInputWatcher by lazy {
        AmountInputWatcher(this, transferId, inputAmount)
    }

    /**
     * Returns at once when the box was unchecked or favourites are allowed. Because the dialog
     * unticks the box, this method is entered again through the listener with isChecked false and
     * returns there, so the dialog does not loop.
     */
    private fun showFavouriteDialog(checkBoxButton: CompoundButton, isChecked: Boolean) {
        if (!isChecked || favouriteEnabled) {
            return
        }

        // Only local and international modes can reach this point; any other mode throws so the
        // analytics event always matches a known flow.
        when (transferMode) {
            TransferMode.LOCAL -> {
                sendFullContactListLocalEvent(this)
            }
            TransferMode.INTERNATIONAL -> {
                sendFullContactListInternationalEvent(this)
            }
            else -> throw IllegalArgumentException("favorite checkbox shouldn't be shown in mode: $transferMode")
        }

        // Both cancelling and confirming leave the box unticked, so a full contact list never ends
        // up with the favourite flag set.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.full_contact_list_title))
            .setMessage(getString(R.string.full_contact_list_message_local_new, recipientLimit))
            .setOnCancelListener { dialogInterface ->
                uncheckFavouriteButton(checkBoxButton, dialogInterface)
            }
            .setPositiveButton(R.string.got_it) { dialogInterface, which ->
                onFavouriteDialogConfirmed(checkBoxButton, dialogInterface, which)
            }
            .show()
    }

    private fun uncheckFavouriteButton(checkBoxButton: CompoundButton, dialogInterface: DialogInterface?) {
        checkBoxButton.isChecked = false
    }

    private fun onFavouriteDialogConfirmed(checkBoxButton: CompoundButton, dialogInterface: DialogInterface?, which: Int) {
        checkBoxButton.isChecked = false
    }

    /**
     * Nothing is sent unless validateAllFields passes. CASH_PICKUP never reaches the when below,
     * because validateAllFields throws for that mode.
     */
    private fun submitForm() {
        if (validateAllFields(transferMode)) {
            when (transferMode) {
                TransferMode.LOCAL -> {
                    // Local transfers send the five trimmed values; the bank and amount are
                    // already held by the presenter from earlier callbacks.
                    presenter.submitRecipient(
                        inputFirstName.text.toString().trim(),
                        inputLastName.text.toString().trim(),
                        inputAccountNumber.text.toString().trim(),
                        inputRecipientEmail.text.toString().trim(),
                        checkSaveRecipient.isChecked)
                }
                TransferMode.INTERNATIONAL -> {

                    // International transfers add the branch code, IFSC, BSB and mobile number.
                    // These may be null or blank when their fields were never set up for the
                    // destination.
                    presenter.submitRecipient(
                            inputFirstName.text.toString().trim(),
                            inputLastName.text.toString().trim(),
                            inputAccountNumber.text.toString().trim(),
                            inputRecipientEmail.text.toString().trim(),
                            checkSaveRecipient.isChecked,
                            etBranchCode.text?.toString()?.trim(),
                            ifscCode.text?.toString()?.trim(),
                            bsbNumber.text?.toString()?.trim(),
                            recipientMobileNumber.text?.toString()?.trim()
                    )
                }
                // In edit mode, settings that allow direct save go straight to showSaveSuccess;
                // otherwise the presenter runs its verification step, which can lead to the OTP or
                // passcode screens handled in onActivityResult.
                TransferMode.EDIT_RECIPIENT -> {
                    when {
                        settings?.isDirectSaveEnabled() == true -> {
                            showSaveSuccess()
                        }
                        else -> {
                            presenter.verifyBeforeSave()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Converts the float position from the focus request listener to whole pixels for scrollTo.
     */
    private fun scrollContentTo(x: Float, y: Float) {
        contentContainer.scrollTo(x.toInt(), y.toInt())
    }

    /**
     * The adapter is the BankAdapter built in showBanks, so each item is a BankViewModel. The
     * presenter records the bank before validation runs, so the validators see the new choice.
     */
    private fun onBankSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val item = dropdownRecipientBank.adapter.getItem(position) as BankViewModel
        presenter.selectBank(item.bank)
        validateBankSelection()
    }

    /**
     * Used when "someone else" is chosen, so names filled for the user are not reused for another
     * person.
     */
    private fun clearNameFields() {
        inputFirstName.text?.clear()
        inputLastName.text?.clear()
    }

    /**
     * Handles only DEL key-down. When the text ends with the separator, for example "123 - ", it
     * sets "123", puts the cursor at the end, and returns true to consume the key. Otherwise it
     * returns false and the default delete runs.
     */
    private fun handleBsbBackspace(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            val editable = bsbNumber.text

            // drop the " - " separator together with the digit before it
            if (editable != null && editable.endsWith(" - ")) {
                val raw = editable.dropLast(3)
                bsbNumber.setText(raw)
                bsbNumber.setSelection(raw.length)
                return true
            }
        }
        return false
    }

    /**
     * Only forwards to the presenter, which may come back through navigateToWebUrl.
     */
    private fun onBranchCodeInfoClicked(view: View) {
        presenter.openBranchCodeInfo()
    }

    /**
     * The checkbox counts as a form field keyed by its view id: ticking it marks the field valid
     * and unticking marks it invalid.
     */
    private fun onCorrectDetailsChecked(button: CompoundButton, checked: Boolean) {
        if (checked) {
            presenter.onFieldValid(checkEnteredCorrectDetails.id)
        } else {
            presenter.onFieldInvalid(checkEnteredCorrectDetails.id)
        }
    }

    /**
     * Attached by showDatePicker in place of onLastNameFocusChanged; both validate only when focus
     * leaves the field.
     */
    private fun onLastNameFocusLost(view: View, b: Boolean) {
        if (!b) {
            inputLastName.validate()
        }
    }

    /**
     * Tags each field for analytics. The branch code, IFSC and BSB fields all share the
     * BRANCH_CODE name.
     */
    private fun setFormNames() {
        inputAmount.setFormName(FormFieldName.TRANSFER_AMOUNT)
        inputFirstName.setFormName(FormFieldName.FIRST_NAME)
        inputLastName.setFormName(FormFieldName.LAST_NAME)
        dropdownRecipientBank.setFormName(FormFieldName.RECIPIENT_BANK)
        inputAccountNumber.setFormName(FormFieldName.ACCOUNT_NUMBER)
        etBranchCode.setFormName(FormFieldName.BRANCH_CODE)
        ifscCode.setFormName(FormFieldName.BRANCH_CODE)
        bsbNumber.setFormName(FormFieldName.BRANCH_CODE)
        inputRecipientEmail.setFormName(FormFieldName.EMAIL)
        inputFee.setFormName(FormFieldName.FEE)
    }

    /**
     * Used as an InputFilter body: returns null to accept the insertion or "" to drop it. One
     * disallowed character rejects the whole chunk, so with allowed set "abc" pasting "ab1"
     * inserts nothing. Deletions have start equal to end, so the loop does not run and they are
     * kept.
     */
    private fun allowedCharsFilter(
        stringForFilter: String,
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var keepOriginal: CharSequence? = null
        for (i in start until end) {
            if (!stringForFilter.contains(source!![i])) {
                keepOriginal = ""
                break
            }
        }
        return keepOriginal
    }

    /**
     * Used only in local mode, on the two-line toolbar. The subtitle with the balance is set only
     * when the presenter already has a balance; setAmountLabel updates it later.
     */
    private fun setupToolbar() {
        initToolbar(toolbarTwoLine as Toolbar)

        supportActionBar?.setTitle(getString(R.string.recipient_details_title))

        presenter.getBalance()?.let {
            supportActionBar?.setSubtitle(
                getString(
                    R.string.recipient_details_balance_action_bar,
                    formatAmount(it),
                    CurrencyConfig.currencyCode
                )
            )
        }
    }

    /**
     * Any checked option is valid, so the radio group is reported valid as soon as the presenter
     * has the new type.
     */
    private fun onAccountTypeChanged(group: RadioGroup, checkedId: Int) {
        presenter.setAccountType(checkedId)
        presenter.onFieldValid(bankAccountTypeRadioGroup.id)
    }


    /**
     * Order matters: mode-specific visibility and watchers come first, then recipient prefill,
     * then the validators and click handlers shared by all modes. Prefill text set before the
     * shared validators does not trigger validation errors.
     */
    private fun setupFieldsForMode() {
        setFormNames()

        when (transferMode) {
            TransferMode.LOCAL -> {
                toolbarTwoLine.visibility = View.VISIBLE
                toolbarSingleLine.visibility = View.GONE
                inputFee.visibility = View.VISIBLE
                // The hint shows the corridor fee in the configured currency; a null fee leaves
                // the format argument null.
                inputFee.hint  = getString(R.string.remittance_total_paid_format, CurrencyConfig.currencyCode,
                    transferCountry?.fee?.toAmountString()
                )
                setupToolbar()
                inputAmount.visibility = View.VISIBLE
                dropdownTransferPurpose.visibility = View.VISIBLE
                dropdownFundsSource.visibility = View.VISIBLE
                dropdownRelationship.visibility = View.VISIBLE

                // Each FormTextWatcher reports its field id to the presenter as text changes. The
                // amount field also gets amountTextWatcher below, so two watchers run on it.
                inputAmount.addTextChangedListener(FormTextWatcher(presenter, inputAmount.id, inputAmount))
                inputLastName.addTextChangedListener(FormTextWatcher(presenter, inputLastName.id, inputLastName))
                inputFirstName.addTextChangedListener(FormTextWatcher(presenter, inputFirstName.id, inputFirstName))
                inputAccountNumber.addTextChangedListener(FormTextWatcher(presenter, inputAccountNumber.id, inputAccountNumber))
                dropdownFundsSource.addTextChangedListener(FormTextWatcher(presenter, dropdownFundsSource.id, dropdownFundsSource))
                dropdownRecipientBank.setOnFocusChangeListener{ view, hasFocus ->
                    onLocalBankFocusChanged(view, hasFocus) }
                dropdownTransferPurpose.addTextChangedListener(FormTextWatcher(presenter, dropdownTransferPurpose.id, dropdownTransferPurpose))
                dropdownRelationship.addTextChangedListener(FormTextWatcher(presenter, dropdownRelationship.id, dropdownRelationship))
                inputAmount.addTextChangedListener(amountTextWatcher)
                inputAmount.setupAmountInput()
                inputAmount.addValidator(EmptyFieldRule(getString(R.string.field_empty)))

                // The minimum check reads the presenter's parsed amount, not the raw text. With
                // minAmount 10.0 and an amount of 5.0 the check fails and the minimum-amount
                // message is shown. A missing minAmount falls back to 0.0.
                inputAmount.addValidator(object : TextValidator(getString(R.string.local_bank_error_minimum_amount, CurrencyConfig.currencyCode, transferCountry?.minAmount?.toAmountString())) {

                    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                        return presenter.getAmount() >= (transferCountry?.minAmount ?: 0.0)
                    }
                })

                // No upper bound is enforced when the country has no maxAmount.
                transferCountry?.maxAmount?.let { maxValue ->
                    val maxAmount = maxValue.toDouble()
                    inputAmount.addValidator(object : TextValidator(getString(R.string.local_bank_error_maximum_amount, CurrencyConfig.currencyCode, maxAmount.toAmountString())) {

                        override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                            return presenter.getAmount() <= maxAmount
                        }
                    })
                }
            }

            TransferMode.INTERNATIONAL -> {
                // Seeds the presenter with the amount already chosen earlier in the international
                // flow, since this mode hides the amount input.
                internationalTransfer?.amountInfo?.amount?.let { current  ->
                    presenter.setTransferAmount(current.toDouble())
                }

                toolbarTwoLine.visibility = View.GONE
                toolbarSingleLine.visibility = View.VISIBLE
                inputFee.visibility = View.GONE
                initToolbar(toolbarSingleLine as Toolbar, getString(R.string.recipient_details_title))

                inputLastName.addTextChangedListener(FormTextWatcher(presenter, inputLastName.id, inputLastName))
                inputFirstName.addTextChangedListener(FormTextWatcher(presenter, inputFirstName.id, inputFirstName))
                inputAccountNumber.addTextChangedListener(FormTextWatcher(presenter, inputAccountNumber.id, inputAccountNumber))
                dropdownFundsSource.addTextChangedListener(FormTextWatcher(presenter, dropdownFundsSource.id, dropdownFundsSource))
                dropdownRelationship.addTextChangedListener(FormTextWatcher(presenter, dropdownRelationship.id, dropdownRelationship))
                dropdownRecipientBank.setOnFocusChangeListener{ view, hasFocus -> onInternationalBankFocusChanged(view, hasFocus) }
                dropdownTransferPurpose.addTextChangedListener(FormTextWatcher(presenter, dropdownTransferPurpose.id, dropdownTransferPurpose))
                dropdownRelationship.visibility = View.VISIBLE
                dropdownTransferPurpose.visibility = View.VISIBLE
                dropdownFundsSource.visibility = View.VISIBLE
                // The radio listeners are attached only here, so only international mode reports
                // the myself/someone-else choice to the presenter.
                rbMyself.setOnCheckedChangeListener { buttonView, isChecked -> onMyselfRadioChanged(buttonView, isChecked) }
                rbSomeoneElse.setOnCheckedChangeListener { buttonView, isChecked -> onSomeoneElseRadioChanged(buttonView, isChecked) }
            }
            // Editing a saved recipient hides amount, fee, relationship and the footer, and
            // relabels the action button as save.
            TransferMode.EDIT_RECIPIENT -> {
                toolbarTwoLine.visibility = View.GONE
                toolbarSingleLine.visibility = View.VISIBLE
                initToolbar(toolbarSingleLine as Toolbar, getString(R.string.recipient_details_edit))
                inputFee.visibility = View.GONE
                inputAmount.visibility = View.GONE
                dropdownRelationship.visibility = View.GONE
                infoFooter.visibility = View.GONE
                recipientDetailsActionButton.setText(R.string.save)

                inputLastName.addTextChangedListener(FormTextWatcher(presenter, inputLastName.id, inputLastName))
                inputFirstName.addTextChangedListener(FormTextWatcher(presenter, inputFirstName.id, inputFirstName))
                inputAccountNumber.addTextChangedListener(FormTextWatcher(presenter, inputAccountNumber.id, inputAccountNumber))
                dropdownRecipientBank.setOnFocusChangeListener{ view, hasFocus -> onEditBankFocusChanged(view, hasFocus) }
            }
            else -> {}
        }

        inputAmount.setHint(getString(R.string.send_amount_hint, CurrencyConfig.currencyCode))

        // A passed-in recipient is shown read-only for names and relationship, greyed with the
        // same half-opacity colour used elsewhere for locked fields. The presenter receives it
        // before any field text is set.
        recipient?.let { recip ->
            presenter.setRecipient(recip)
            checkSaveRecipient.visibility = View.GONE

            inputFirstName.isEnabled = false
            inputLastName.isEnabled = false
            dropdownRelationship.isEnabled = false

            inputFirstName.setMetTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
            inputLastName.setMetTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
            dropdownRelationship.setMetTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
            inputFirstName.setText(recip.firstName)
            inputLastName.setText(recip.lastName)
            inputAccountNumber.setText(recip.accountNumber)
            inputRecipientEmail.setText(recip.email)
            // The bank is passed by id only when the recipient has one; otherwise the dropdown
            // stays empty.
            recip.bankId?.let {

                presenter.setRecipientBank(it)
            }

            // Only local mode prefills the amount; a null amount becomes an empty field.
            if (transferMode == TransferMode.LOCAL) {
                val amount = recip.amount?.toDisplayAmount()

                inputAmount.setText(amount ?: "")
            }
            if (transferMode == TransferMode.EDIT_RECIPIENT) {
                val countryCode = recip.currency

                // For AUD recipients the button reads next, its handler calls showSaveSuccess, and
                // the email field is hidden.
                if(countryCode == "AUD") {
                    recipientDetailsActionButton.setText(R.string.next_text)
                    recipientDetailsActionButton.setButtonLabel(ButtonLabel.NEXT) {
                        showSaveSuccess()
                    }
                    inputRecipientEmail.setVisible(false)
                }
                // shown edit view for chinese recipient
                else if(countryCode == "CNY"){
                    inputRecipientEmail.setVisible(true)
                    inputFirstName.setVisible(false)
                    inputLastName.setVisible(false)
                    bankLayout.setVisible(false)
                    inputAccountNumber.setVisible(false)
                    dropdownRelationship.setVisible(false)
                    dropdownRecipientBank.setVisible(false)
                    ifscCode.setVisible(false)
                    bsbNumber.setVisible(false)
                    etBranchCode.setVisible(false)
                }
                else  {
                    recipientDetailsActionButton.setText(R.string.save)
                    inputRecipientEmail.setVisible(true)
                }
            } else if (transferMode != TransferMode.EDIT_RECIPIENT) {
                inputFirstName.setVisible(false)
                inputLastName.setVisible(false)
                inputAccountNumber.setVisible(false)
                dropdownRelationship.setVisible(false)
                inputRecipientEmail.setVisible(false)
                dropdownRecipientBank.setVisible(false)
                ifscCode.setVisible(false)
                bsbNumber.setVisible(false)
                etBranchCode.setVisible(false)
                openFullBankList.setVisible(false)
            }
        }
        // The full bank list button opens the same chooser flow as the other dropdowns, using the
        // BANKS type.
        openFullBankList.setButtonLabel { presenter.onDropdownClicked(CashPickupInfo.BANKS) }
        checkSaveRecipient.setOnCheckedChangeListener { buttonView, isChecked -> onFavouriteChecked(buttonView, isChecked) }

        // FIRST AND LAST NAME
        inputFirstName.addValidator(EmptyFieldRule(getString(R.string.first_name_cant_be_empty)))
        // Empty-field rules are added before the format rules on each field.
        inputFirstName.addValidator(FirstNameValidator(getString(R.string.invalid_user_first_name)))
        inputFirstName.setOnFocusChangeListener { view, hasFocus -> onFirstNameFocusLost(view, hasFocus) }

        inputLastName.addValidator(EmptyFieldRule(getString(R.string.last_name_cant_be_empty)))
        inputLastName.addValidator(LastNameValidator(getString(R.string.invalid_user_last_name)))
        inputLastName.setOnFocusChangeListener { view, hasFocus -> onLastNameFocusChanged(view, hasFocus) }

        // ACCOUNT NUMBER
        inputAccountNumber.addValidator(EmptyFieldRule(getString(R.string.account_number_cant_be_empty)))

        // RECIPIENT EMAIL
        inputRecipientEmail.addValidator(
            EmailRule(emailValidator, getString(R.string.invalid_user_email)))

        // BANK NAME
        dropdownRecipientBank.addValidator(EmptyFieldRule(getString(R.string.bank_name_cant_be_empty)))
        // The presenter decides whether the typed bank name matches a known bank, so free text
        // that matches no bank fails.
        dropdownRecipientBank.addValidator(object: TextValidator(getString(R.string.error_invalid_bank_name)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                return presenter.isValidBankName(text.toString())
            }
        })

        // RELATIONSHIP
        dropdownRelationship.addValidator(EmptyFieldRule(getString(R.string.relationship_cant_be_empty)))

        // TRANSFER PURPOSE
        dropdownTransferPurpose.addValidator(
            EmptyFieldRule(getString(R.string.transfer_purpose_cant_be_empty)))

        // SOURCE OF FUNDS
        dropdownFundsSource.addValidator(
            EmptyFieldRule(getString(R.string.source_of_funds_cant_be_empty)))

        inputRecipientEmail.setOnFocusChangeListener { view, hasFocus -> onEmailFocusLost(view, hasFocus) }
        // The allowed length comes from the presenter, which follows the selected bank.
        inputAccountNumber.addValidator(object: TextValidator(getString(R.string.error_account_number_length)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                return presenter.isValidAccountNumberLength(text.length)
            }
        })
        inputAccountNumber.setOnFocusChangeListener { view, hasFocus -> onAccountNumberFocusLost(view, hasFocus) }
        receivingInfo.setButtonLabel { presenter.onReceivingInfoClicked() }
        // Clearing focus first fires the focused field's focus-loss handler, so that field is
        // validated before the chooser opens. The chosen value comes back through
        // onActivityResult.
        dropdownRelationship.setButtonLabel {
            currentFocus?.clearFocus()

            presenter.onDropdownClicked(CashPickupInfo.RELATIONSHIP)
            dataCollectionAnswerInterface.trackFieldClick(FormFieldName.RELATIONSHIP)
        }
        dropdownFundsSource.setButtonLabel {
            currentFocus?.clearFocus()

            presenter.onDropdownClicked(CashPickupInfo.SOURCE_OF_FUNDS)
            dataCollectionAnswerInterface.trackFieldClick(FormFieldName.SOURCE_OF_FUNDS)
        }
        dropdownTransferPurpose.setButtonLabel {
            currentFocus?.clearFocus()

            presenter.onDropdownClicked(CashPickupInfo.TRANSFER_PURPOSE)
            dataCollectionAnswerInterface.trackFieldClick(FormFieldName.TRANSFER_PURPOSE)
        }
        // This is the default submit handler in every mode; clearInsufficientBalanceError restores
        // it after the top-up variant.
        recipientDetailsActionButton.setButtonLabel(ButtonLabel.NEXT) { submitForm() }
        // All these fields share one listener, so a field that requests focus scrolls
        // contentContainer to it.
        inputFirstName.setFocusRequestListener(focusRequestListener)
        inputLastName.setFocusRequestListener(focusRequestListener)
        dropdownRecipientBank.setFocusRequestListener(focusRequestListener)
        inputAccountNumber.setFocusRequestListener(focusRequestListener)
        dropdownRelationship.setFocusRequestListener(focusRequestListener)
        inputRecipientEmail.setFocusRequestListener(focusRequestListener)
        dropdownTransferPurpose.setFocusRequestListener(focusRequestListener)
        dropdownFundsSource.setFocusRequestListener(focusRequestListener)
    }

    /**
     * Clears focus before the dialog so any pending field validation runs first. The click is
     * tracked on every change, ticking or unticking.
     */
    private fun onFavouriteChecked(buttonView: CompoundButton, isChecked: Boolean) {
        currentFocus?.clearFocus()
        showFavouriteDialog(buttonView, isChecked)
        dataCollectionAnswerInterface.trackButtonClick(ButtonLabel.SET_AS_FAVORITE)
    }

    private fun onFirstNameFocusLost(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            inputFirstName.validate()
        }
    }

    private fun onLastNameFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            inputLastName.validate()
        }
    }

    /**
     * An empty email is allowed, so validation runs only when text is present; this matches
     * isEmailEmptyOrValid.
     */
    private fun onEmailFocusLost(view: View, hasFocus: Boolean) {
        if (!hasFocus && (view as EditText).text.isNotEmpty()) {
            inputRecipientEmail.validate()
        }
    }

    private fun onAccountNumberFocusLost(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            inputAccountNumber.validate()
        }
    }

    /**
     * The local, international and edit variants all run the same bank validation on focus loss.
     */
    private fun onLocalBankFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            validateBankSelection()
        }
    }

    private fun onInternationalBankFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            validateBankSelection()
        }
    }

    /**
     * Unchecking reports the field invalid; checking records the choice and reports it valid.
     * Changing selection in the group fires both radios' listeners, one checking and one
     * unchecking.
     */
    private fun onMyselfRadioChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        if (!isChecked) {
            presenter.onFieldInvalid(rbMyself.id)
        } else {
            presenter.setMyselfSelected(isChecked)
            presenter.onFieldValid(rbMyself.id)
        }
    }

    /**
     * Choosing someone else clears the name fields and the presenter's recipient data so nothing
     * prefilled for the user carries over.
     */
    private fun onSomeoneElseRadioChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        if (!isChecked) {
            presenter.onFieldInvalid(rbSomeoneElse.id)
        } else {
            clearNameFields()
            presenter.setSomeoneElseSelected(isChecked)
            presenter.onFieldValid(rbSomeoneElse.id)
            clearRecipientSelection()
        }
    }

    private fun onEditBankFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            validateBankSelection()
        }
    }

    /**
     * Returns true at once when the destination's settings turn bank validation off. With no
     * international transfer the settings are null and validation always runs. The result is
     * reported to the presenter, with the trimmed bank name on success.
     */
    private fun validateBankSelection(): Boolean {
        // bank validation is skipped when the destination country settings turn it off
        val transferSettings = internationalTransfer?.let { transfer ->
            recipientSettingsOf(transfer.destinationCountry)
        }
        val shouldIgnoreBankValidation = transferSettings != null && !transferSettings.isBankValidationEnabled()
        if (shouldIgnoreBankValidation) {
            return true
        }
        val hasValidSelection = dropdownRecipientBank.validate()
        if (hasValidSelection) {
            presenter.onFieldValid(dropdownRecipientBank.id, dropdownRecipientBank.text.toString().trim())
        } else {
            presenter.onFieldInvalid(dropdownRecipientBank.id, true)
        }
        return hasValidSelection
    }

    /**
     * Kotlin's and evaluates both sides, so every validator in the chosen mode runs and shows its
     * error even after an earlier one failed. The result is true only if all pass.
     */
    private fun validateAllFields(mode: TransferMode): Boolean {
        var result = true

        // first name
        val firstNameValid = inputFirstName.validate()
        result = result and firstNameValid
        // last name
        result = result and inputLastName.validate()
        // email
        result = result and isEmailEmptyOrValid()
        // relationship
        val relationShipValid = if (dropdownRelationship.isDisplayed()) dropdownRelationship.validate() else true

        when (mode) {
            // Local mode validates relationship directly, whatever its visibility, and adds
            // amount, purpose and source of funds.
            TransferMode.LOCAL -> {
                result = result and inputAmount.validate()
                result = result and dropdownTransferPurpose.validate()
                result = result and dropdownFundsSource.validate()
                result = result and dropdownRelationship.validate()
                result = result and presenter.validateBank(dropdownRecipientBank)
                result = result and presenter.validateAccountNumber(inputAccountNumber)
            }
            // International mode uses relationShipValid, which passes when the relationship
            // dropdown is hidden.
            TransferMode.INTERNATIONAL -> {
                result = result and relationShipValid
                result = result and dropdownTransferPurpose.validate()
                result = result and dropdownFundsSource.validate()
                result = result and presenter.validateBranchCode(etBranchCode)
                result = result and validateBankSelection()
                result = result and presenter.validateIfscCode(ifscCode)
                result = result and presenter.validateBsbNumber(bsbNumber)
                result = result and presenter.validateBank(dropdownRecipientBank)
                result = result and presenter.validateAccountNumber(inputAccountNumber)
                result = result and isNationalityMobileValid()
            }
            // Edit mode skips amount, purpose, source of funds and relationship, which are hidden
            // there.
            TransferMode.EDIT_RECIPIENT -> {
                result = result and presenter.validateBranchCode(etBranchCode)
                result = result and presenter.validateIfscCode(ifscCode)
                result = result and presenter.validateBsbNumber(bsbNumber)
                result = result and presenter.validateBank(dropdownRecipientBank)
                result = result and presenter.validateAccountNumber(inputAccountNumber)
                result = result and isNationalityMobileValid()
            }
            // Cash pickup is never launched through this screen, so reaching it throws
            // IllegalStateException.
            TransferMode.CASH_PICKUP -> error("Impossible transfer mode")
        }

        return result
    }

    /**
     * Passes unless the destination country code is "IN" and the INDIA_CORRIDOR_ENHANCEMENT flag
     * is on. Only then must both nationality and mobile number validate; the && means the mobile
     * number is not validated if nationality fails.
     */
    private fun isNationalityMobileValid(): Boolean {
        val isIndiaCorridor = internationalTransfer?.destinationCountry?.countryCode == "IN"
        return !isIndiaCorridor || !FeatureFlags.isEnabled("INDIA_CORRIDOR_ENHANCEMENT") ||
            (dropdownNationality.validate() && recipientMobileNumber.validate())
    }

    /**
     * The || short-circuits, so an empty email passes without running its validator.
     */
    private fun isEmailEmptyOrValid(): Boolean {
        return inputRecipientEmail.text.toString().isEmpty() || inputRecipientEmail.validate()
    }

    // Resets recipient data after 'someone else' is selected
    private fun clearRecipientSelection() {
        presenter.resetRecipientData()
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Enables or disables the main action button.
     */
    override fun setSubmitEnabledLoading(enabled: Boolean) {
        recipientDetailsActionButton.isEnabled = enabled
    }

    /**
     * A null value leaves the field unchanged. Otherwise the value becomes the account number's
     * maximum length, for example 12 makes a LengthFilter of 12, and the array replaces any
     * earlier filters.
     */
    override fun setBankSelection(index: Int?, resId: Int) {
        if (index == null) return
        inputAccountNumber.setHint(getString(resId))
        val lengthFilterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(index.toInt()))
        inputAccountNumber.filters = lengthFilterArray
    }

    /**
     * The argument is a string resource id.
     */
    override fun setBankAccountLabel(accountLabel: Int) {
        inputAccountNumber.setFloatingLabelText(getString(accountLabel))
    }

    /**
     * Replaces the toolbar subtitle with the new balance in the configured currency.
     */
    override fun setAmountLabel(newBalance: BigDecimal) {
        supportActionBar?.setSubtitle(
            getString(
                R.string.recipient_details_balance_action_bar,
                formatAmount(newBalance),
                CurrencyConfig.currencyCode))
    }

    /**
     * Sets up the BSB field: showing it hides the save checkbox and email, and validators are
     * cleared before new ones are added. Watchers and the key listener are added on each call.
     */
    override fun setContinueEnabled(isEnabled: Boolean) {
        bsbNumber.setVisible(isEnabled)

        if (isEnabled) {
            checkSaveRecipient.setVisible(false)
            inputRecipientEmail.setVisible(false)
        }

        bsbNumber.clearValidators()
        bsbNumber.addTextChangedListener(FormTextWatcher(presenter, bsbNumber.id, bsbNumber))
        // Edit mode adds a second watcher so the presenter also tracks edits to the BSB field.
        if (transferMode == TransferMode.EDIT_RECIPIENT) {
            bsbNumber.addTextChangedListener(EditModeTextWatcher(presenter, bsbNumber.id))
        }
        bsbNumber.addValidator(BsbNumberValidator(getString(R.string.should_be_6_chars)))
        bsbNumber.addValidator(EmptyFieldRule(getString(R.string.field_empty)))

        // Adds the " - " separator after the third digit: typing "1234" becomes "123 - 4" with the
        // cursor at the end. Later text contains a space, so it is not reformatted; pasted
        // six-digit text is not formatted here.
        bsbNumber.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Remove the text watcher to prevent recursion
                bsbNumber.removeTextChangedListener(this)

                // Get the current input
                val input = s.toString()

                // Check if the input matches the pattern for formatting
                if (input.length == 4 && !input.contains(' ')) {
                    // input.takeLast(1) keeps the fourth digit after the separator.
                    val newText = input.take(3) + " - " + input.takeLast(1)
                    bsbNumber.setText(newText)
                    bsbNumber.setSelection(newText.length)
                }

                // Re-add the text watcher
                bsbNumber.addTextChangedListener(this)
            }

        })

        // Pairs with the formatting watcher so deleting at the separator removes it in one key
        // press.
        bsbNumber.setOnKeyListener { view, i, keyEvent ->
            handleBsbBackspace(view, i, keyEvent)
        }

    }

    /**
     * Stored for submitForm, which checks whether edits can be saved directly.
     */
    override fun setRecipientDetails(settings: RecipientSettings) {
        this.settings = settings
    }

    /**
     * Undoes showInsufficientBalanceError: submit goes back to submitForm and the button starts
     * disabled until the presenter enables it again.
     */
    override fun clearInsufficientBalanceError() {
        recipientDetailsActionButton.setButtonLabel(ButtonLabel.NEXT) {
            submitForm()
        }
        recipientDetailsActionButton.isEnabled = false
        recipientDetailsActionButton.setText(R.string.next_text)
        presenter.onInsufficientBalanceCleared()
    }

    /**
     * Hides the estimated arrival text and its icon.
     */
    override fun hideLoading() {
        tvEstimatedTime.setVisible(false)
        tvEstimatedTimeIcon.setVisible(false)
    }

    /**
     * The result returns as REQUEST_CODE_EMPLOYMENT and leads to presenter.onEmploymentUpdated.
     */
    override fun openEmployment() {
        EmploymentActivity.start(this, true, REQUEST_CODE_EMPLOYMENT)
    }

    /**
     * The error screen's result codes are handled under REQUEST_CODE_LIMIT_ERROR: set a new amount
     * or retry.
     */
    override fun showTransactionLimitError(limit: AmountError) {
        TransactionLimitErrorActivity.startForResult(this, limit, REQUEST_CODE_LIMIT_ERROR)
    }

    /**
     * Despite the name, this enables the correct-details checkbox, not a button.
     */
    override fun setSaveButtonEnabled(enabled: Boolean) {
        checkEnteredCorrectDetails.isClickable = enabled
        checkEnteredCorrectDetails.isEnabled = enabled
    }

    /**
     * Shows or hides the correct-details checkbox, always starts it disabled, and wires it to
     * report its state to the presenter.
     */
    override fun setTransferEnabled(isEnabled: Boolean) {
        checkEnteredCorrectDetails.setVisible(isEnabled)
        setSaveButtonEnabled(false)
        checkEnteredCorrectDetails.setOnCheckedChangeListener { buttonView, isChecked -> onCorrectDetailsChecked(buttonView, isChecked) }
    }

    /**
     * Sets up the IFSC field the same way setContinueEnabled sets up BSB: visibility, watchers,
     * then 11-character and empty-field rules.
     */
    override fun setFullNameEditable(isEditable: Boolean) {
        ifscCode.setVisible(isEditable)
        ifscCode.clearValidators()
        ifscCode.addTextChangedListener(FormTextWatcher(presenter, ifscCode.id, ifscCode))
        if (transferMode == TransferMode.EDIT_RECIPIENT) {
            ifscCode.addTextChangedListener(EditModeTextWatcher(presenter, ifscCode.id))
        }
        ifscCode.addValidator(IfscCodeValidator(getString(R.string.must_be_11_chars)))
        ifscCode.addValidator(EmptyFieldRule(getString(R.string.field_empty)))
    }

    /**
     * Fills and locks the first-name field, greyed out; the argument controls its visibility.
     */
    override fun fillNonEditableFullName(name: String, isEnabled: Boolean) {
        inputFirstName.setText(name)
        inputFirstName.isEnabled = false
        inputFirstName.setMetTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        inputFirstName.setVisible(isEnabled)
    }

    /**
     * Launches the processing-time screen with the given country and flags.
     */
    override fun openTransferProcessingTime(transferTimeInfo: LocalCountry, estimationEnabled: Boolean, showInfo: Boolean) {
        TransferProcessingTimeActivity.start(this, transferTimeInfo, showInfo, estimationEnabled)
    }

    /**
     * Shows the nationality dropdown, whose choice comes back through the chooser and
     * onActivityResult. Each call adds another empty-field rule and watcher.
     */
    override fun setRecipientTypeVisible(visible: Boolean) {
        dropdownNationality.setVisible(visible)
        dropdownNationality.setButtonLabel {
            currentFocus?.clearFocus()

            presenter.onDropdownClicked(CashPickupInfo.NATIONALITY)
            dataCollectionAnswerInterface.trackFieldClick(FormFieldName.NATIONALITY)
        }

        dropdownNationality.addValidator(EmptyFieldRule(getString( R.string.field_cant_be_empty)))
        dropdownNationality.addTextChangedListener(FormTextWatcher(presenter, dropdownNationality.id, dropdownNationality))
    }

    @SuppressLint("SetTextI18n")
    override fun showAccountNumberError(bsbNumberString: String) {
        bsbNumber.apply {
            setText(bsbNumberString.take(3) + " - " + bsbNumberString.takeLast(3))
        }
    }

    /**
     * Fills and locks the first name. The last name is filled and locked only when it is not
     * blank, so a blank last name stays editable.
     */
    override fun showBankDetails(firstName: String, lastName: String) {
        inputFirstName.setText(firstName)
        inputFirstName.isEnabled = false
        inputFirstName.setMetTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        if (lastName.isNotBlank()) {
            inputLastName.setText(lastName)
            inputLastName.isEnabled = false
            inputLastName.setMetTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        }
    }

    /**
     * Only sends the analytics event for the current mode; edit mode sends none.
     */
    override fun showRetryDialog() {
        if (transferMode == TransferMode.LOCAL) {
            sendRecipientLocalEvent(this)
        } else if (transferMode == TransferMode.INTERNATIONAL) {
            sendRecipientInternationalEvent(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showContactSupport() {
        inputFirstName.clearValidators()
        inputFirstName.setMaxLength(50)
        inputFirstName.addValidator(EmptyFieldRule(getString(R.string.full_name_cant_be_empty)))
        inputFirstName.addValidator(FullNameValidator(getString(R.string.invalid_full_name)))

        inputFirstName.setFloatingLabelText(getString(R.string.full_name_header))
        if (recipient != null) {
            inputFirstName.setText(
                inputFirstName.text.toString() + " " + inputLastName.text.toString())
        }
        inputFirstName.setFormName(FormFieldName.NAME)
        inputLastName.setText("")
        inputLastName.visibility = View.GONE
        inputLastName.clearValidators()
    }

    /**
     * Replaces both name fields' validators with the full-name and limit variants, caps the first
     * name at 50 characters, and switches last-name focus handling to onLastNameFocusLost.
     */
    override fun showDatePicker() {
        inputFirstName.clearValidators()
        inputFirstName.setMaxLength(50)
        inputFirstName.addValidator(EmptyFieldRule(getString(R.string.full_name_cant_be_empty)))
        inputFirstName.addValidator(CombinedFullNameValidator(getString(R.string.invalid_full_name)))

        inputLastName.clearValidators()
        inputLastName.addValidator(EmptyFieldRule(getString(R.string.last_name_cant_be_empty)))
        inputLastName.addValidator(LastNameFieldValidator(getString(R.string.invalid_user_last_name)))
        inputLastName.setOnFocusChangeListener { view, hasFocus -> onLastNameFocusLost(view, hasFocus) }
    }

    /**
     * Puts the given text into the IFSC field.
     */
    override fun showSwiftCode(ifscCodeString: String) {
        ifscCode.setText(ifscCodeString)
    }

    /**
     * Unchecking fires onMyselfRadioChanged, if attached, so the presenter marks the field
     * invalid.
     */
    override fun showEmptyRecipients() {
        rbMyself.isChecked = false
    }

    /**
     * Same as above for the someone-else radio.
     */
    override fun uncheckSomeoneElse() {
        rbSomeoneElse.isChecked = false
    }

    /**
     * Fires onCorrectDetailsChecked, if attached, which reports the checkbox invalid.
     */
    override fun uncheckEnteredCorrectDetails() {
        checkEnteredCorrectDetails.isChecked = false
    }

    /**
     * Locks the bank dropdown and account number in the greyed style and hides the full bank list
     * button.
     */
    override fun hideNationalityField() {
        openFullBankList.setVisible(false)
        dropdownRecipientBank.isEnabled = false
        dropdownRecipientBank.setMetTextColor(
            ContextCompat.getColor(
                this,
                R.color.gunmetal_50_804B4F56
            )
        )

        inputAccountNumber.isEnabled = false
        inputAccountNumber.setMetTextColor(
            ContextCompat.getColor(
                this,
                R.color.gunmetal_50_804B4F56
            )
        )
    }

    /**
     * The listener is attached before the default check, so the default selection also reaches the
     * presenter. A default is chosen only when nothing is checked (-1): a null type or NORMAL
     * picks the normal option, and NRE picks the non-resident option.
     */
    override fun setBankAccountTypeVisible(visible: Boolean, type: BankAccountInfo?) {
        bankAccountType.setVisible(visible)

        bankAccountTypeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onAccountTypeChanged(group, checkedId)
        }

        if (bankAccountTypeRadioGroup.checkedRadioButtonId == -1) {
            bankAccountTypeRadioGroup.check(when (type) {
                null, BankAccountInfo.NORMAL -> R.id.accountTypeNormalRadio
                BankAccountInfo.NRE -> R.id.accountTypeNonResidentRadio
            })
        }

    }

    /**
     * Both arguments are string resource ids. The first resource's text is the set of allowed
     * characters, enforced by allowedCharsFilter, and this array replaces any filters already on
     * the field.
     */
    override fun setFieldError(fullNameDigits: Int,
                               hint: Int) {
        inputFirstName.setHint(getString(hint))
        val allowedDigits = getString(fullNameDigits)
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            allowedCharsFilter(allowedDigits, source, start, end, dest, dstart, dend)
        }

        inputFirstName.filters = arrayOf(filter)
    }

    /**
     * Opens top-up prefilled with the given amount.
     */
    override fun openTopUp(amount: Double) {
        TopUpActivity.startForTransfer(this, amount)
    }

    /**
     * The result returns as REQUEST_CODE_VERIFY_PASSCODE; in edit mode it triggers
     * presenter.updateRecipient.
     */
    override fun openPasscode() {
        PasscodeActivity.startPassConfirmation(this, REQUEST_CODE_VERIFY_PASSCODE)
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it.
     */
    override fun navigateToWebUrl(branchCodeInfoUrl: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(branchCodeInfoUrl)))
    }

    /**
     * Opens the chooser for the given type; the pick returns through onActivityResult.
     */
    override fun navigateToRecipientSummary(dataType: CashPickupInfo) {
        DataChoosingActivity.start(this, dataType)
    }

    /**
     * Passes the current international transfer and favourite flag along with the payment data.
     */
    override fun navigateToCountryList(transferData: PaymentData) {
        AdditionalRecipientDetailsActivity.startInternationalTransfer(
            this, internationalTransfer,
            favouriteEnabled, paymentData = transferData
        )
    }

    /**
     * Opens the bank chooser screen.
     */
    override fun openBankList() {
        BankChoosingActivity.start(this)
    }

    override fun trackLocalTransfer() {
        sendFeatureEvent(this, EventFeature.LOCALTRANSFER)
    }

    /**
     * The message is always built for TransferMode.LOCAL, with both amounts formatted for display.
     */
    override fun showLimitExceeded(
        limit: BigDecimal,
        limitType: TransferFeeType,
        currencyCode: String,
        possibleTransferAmount: BigDecimal
    ) {
        val dialogType = LimitDialog.Type.EXCEEDED_LIMIT
        val message = LimitMessage.Builder(
            this, dialogType, limitType, TransferMode.LOCAL, currencyCode,
            limit.toDisplayAmount(), possibleTransferAmount.toDisplayAmount()
        ).build()

        LimitDialog.show(this, message.title, message.body, dialogType)
    }

    /**
     * Confirming the dialog puts the largest allowed amount into the amount field, which sets off
     * its watchers and revalidation. Declining leaves the entered amount unchanged.
     */
    override fun showLimitReaching(
        dailyLimit: BigDecimal,
        possibleTransferAmount: BigDecimal,
        limitType: TransferFeeType,
        currencyCode: String
    ) {
        val dialogType = LimitDialog.Type.REACHING_LIMIT
        val message = LimitMessage.Builder(
            this, dialogType, limitType, TransferMode.LOCAL, currencyCode,
            dailyLimit.toDisplayAmount(), possibleTransferAmount.toDisplayAmount()
        ).build()

        LimitDialog.show(this, message.title, message.body, dialogType)
            .setListener(object : ConfirmDialog.Listener {
                override fun onNegativeClick() {
                    // nothing to do
                }

                override fun onPositiveClick() {
                    inputAmount.setText(possibleTransferAmount.toDisplayAmount())
                }
            })
    }

    /**
     * Enables or disables the nationality dropdown and switches its text between the normal and
     * greyed colours.
     */
    override fun setAddressVisible(visible: Boolean) {
        dropdownNationality.isEnabled = visible
        dropdownNationality
            .setMetTextColor(ContextCompat.getColor(this,
                if (visible) R.color.gunmetal_4B4F56 else R.color.gunmetal_50_804B4F56))
    }

    override fun getScreenName(): String = "Recipient details"

    /**
     * The bank name is set and validated only when not empty; the bank layout and account number
     * are hidden either way, after the account number is filled.
     */
    override fun fillBankDetails(details: BankDetails) {
        if (details.bankName.isNotEmpty()) {
            dropdownRecipientBank.setText(details.bankName)
            validateBankSelection()
        }
        bankLayout.setVisible(false)
        inputAccountNumber.setText(details.accountNumber)
        inputAccountNumber.setVisible(false)
    }

    /**
     * Shows the arrival time formatted by formatTransferTime.
     */
    override fun setBirthDate(transferTime: Date) {
        tvEstimatedTime.setVisible(true)
        tvEstimatedTimeIcon.setVisible(true)
        tvEstimatedTime.text = formatTransferTime(transferTime)
    }

    /**
     * Shows the estimate in minutes using the given text as-is.
     */
    override fun showEstimatedMinutes(minutes: String) {
        tvEstimatedTime.setVisible(true)
        tvEstimatedTimeIcon.setVisible(true)
        tvEstimatedTime.text = getString(R.string.transfer_arrives_within_any_minutes, minutes)
    }

    /**
     * Unlocks both name fields in the normal colour and clears them and the email, so details
     * prefilled for another choice are removed.
     */
    override fun enableNameFields() {
        inputFirstName.isEnabled = true
        inputFirstName.setMetTextColor(ContextCompat.getColor(this, R.color.dark_1D2129))
        if (!inputFirstName.text.isNullOrEmpty()) {
            inputFirstName.text?.clear()
        }
        inputLastName.isEnabled = true
        inputLastName.setMetTextColor(ContextCompat.getColor(this, R.color.dark_1D2129))
        if (!inputLastName.text.isNullOrEmpty()) {
            inputLastName.text?.clear()
        }
        inputRecipientEmail.text?.clear()
    }

    /**
     * Each non-null value fills its dropdown and null values leave fields untouched. For the bank,
     * the cursor moves to the end, the autocomplete list that setText may open is dismissed, and
     * the choice is validated.
     */
    override fun showDropdownValues(
        name: String?,
        relationship: String?,
        reason: String?,
        sourceOfFunds: String?,
        nationality: String?
    ) {
        name?.let{
            dropdownRecipientBank.setText(it)
            Selection.setSelection(dropdownRecipientBank.text, it.length)
            dropdownRecipientBank.dismissDropDown()
            validateBankSelection()
        }
        relationship?.let { dropdownRelationship.setText(it) }
        reason?.let { dropdownTransferPurpose.setText(it) }
        sourceOfFunds?.let { dropdownFundsSource.setText(it) }
        nationality?.let { dropdownNationality.setText(it) }
    }

    /**
     * Puts the given text into the branch code field.
     */
    override fun showPhoneNumber(branchCodeString: String) {
        etBranchCode.setText(branchCodeString)
    }

    /**
     * The visibility flag applies to the container; the mobile field gets a 10-character cap and a
     * 7-to-10-digit rule. A phone number is filled only when the field is still empty, so typed
     * input is kept.
     */
    override fun showDuplicateWarning(show: Boolean, phoneNumber: String?) {
        recipientMobile.setVisible(show)

        recipientMobileNumber.addValidator(EmptyFieldRule(getString(R.string.this_field_is_empty)))
        recipientMobileNumber.apply {
            setMaxLength(10)
            addValidator(MobileNumberValidator(getString(R.string.must_be_between_x_y_digits, 7, 10)))
            addTextChangedListener(FormTextWatcher(presenter, this.id, this))
            if (phoneNumber != null && text.isNullOrEmpty()) {
                setText(phoneNumber)
            }
        }
    }

    /**
     * Each call builds a new adapter over the list, wrapping every bank as a BankViewModel with
     * false, and routes picks to onBankSelected.
     */
    override fun showBanks(banks: List<DropdownSource>, removeManualSearch: Boolean) {
        dropdownRecipientBank.setAdapter(BankAdapter(this, banks.map { bank -> BankViewModel(bank, false) }, removeManualSearch))

        dropdownRecipientBank.setOnItemClickListener { parent, view, position, id ->
            onBankSelected(parent, view, position, id)
        }
    }

    /**
     * With keepExisting set, a nationality already on screen is kept; otherwise the new value,
     * possibly null, replaces it.
     */
    override fun showNationality(nationality: String?, keepExisting: Boolean) {
        if (keepExisting && !dropdownNationality.text.isNullOrEmpty()) {
            return
        }
        dropdownNationality.setText(nationality)
    }

    /**
     * Saves only in edit mode and only when validation passes; a missing recipient id is sent as
     * -1.
     */
    override fun showSaveSuccess() {
        if (validateAllFields(transferMode) &&
            transferMode == TransferMode.EDIT_RECIPIENT) {
            presenter.saveRecipient(recipient?.id ?: -1,
                inputFirstName.text.toString().trim(),
                inputLastName.text.toString().trim(),
                inputAccountNumber.text.toString().trim(),
                inputRecipientEmail.text.toString().trim())
        }
    }

    /**
     * Puts the given text into the recipient email field.
     */
    override fun showBankName(email: String) {
        inputRecipientEmail.setText(email)

    }

    /**
     * Hides the bank layout and account number field.
     */
    override fun showDeleteDialog() {
        bankLayout.setVisible(false)
        inputAccountNumber.setVisible(false)
    }

    /**
     * Starts OTP verification; in edit mode the returned token reaches presenter.onOtpVerified.
     */
    override fun navigateBack() {
        OtpVerificationActivity.startForResult(this, REQUEST_CODE_VERIFY_OTP)
    }

    /**
     * Restored text does not go through the bank handlers, so validation runs again to tell the
     * presenter whether the restored bank is valid.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        validateBankSelection()
    }

    /**
     * The layout must be inflated before setupFieldsForMode touches views, and the presenter must
     * know the mode and inputs before setup calls setRecipient and setTransferAmount on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipient_details)
        presenter.setTransferMode(transferMode)
        presenter.initialize(
            reviewOrigId,
            transferCountry,
            withOtpCode,
            internationalTransfer,
            lockedTransactionFlow,
            bankDetails)
        // local transfer
        if (transferMode == TransferMode.LOCAL) {
            presenter.refreshTransferInfo()
        }
        setupFieldsForMode()
    }

    /**
     * Attaching here means presenter callbacks reach the screen only while it is started.
     */
    override fun onStart() {
        super.onStart()
        registerPresenter()
    }

    /**
     * Detaches before super.onStop so no presenter callback touches views after the screen stops.
     */
    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    /**
     * Local mode needs transferCountry and international mode needs internationalTransfer; if the
     * needed value is null, nothing opens. Edit mode opens nothing.
     */
    override fun navigateToRecipientPicker(transferData: PaymentData) {
        if (transferMode == TransferMode.LOCAL) {
            transferCountry?.let {
                ReviewRecipientDetailsActivity.start(this, it, transferData)
            }

        } else if (transferMode == TransferMode.INTERNATIONAL) {
            internationalTransfer?.let {
                ReviewRecipientDetailsActivity.startInternational(this, transferData, it)
            }
        }
    }

    private fun registerPresenter() {
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    /**
     * Attaches the presenter again first so calls made in the branches below have a view and
     * router. Only the first matching branch runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        registerPresenter()
        if ((requestCode == REQUEST_CODE_CHOOSE_DATA
                && resultCode == Activity.RESULT_OK)
        ) {
            val dropdownType = intent?.getStringExtra(INTENT_DROPDOWN_TYPE_KEY)
            val dropdownItem =
                intent?.getSerializableExtra(INTENT_DROPDOWN_ITEM_KEY) as DropdownSource
            // A blank or missing type throws, because the chooser must say which dropdown the item
            // belongs to; valueOf also throws on an unknown name.
            if (dropdownType != null && !dropdownType.isBlank()) {
                presenter.onDropdownItemChosen(CashPickupInfo.valueOf(dropdownType), dropdownItem)
            } else {
                throw IllegalArgumentException("Dropdown type may not be null")
            }
        } else if (transferMode == TransferMode.EDIT_RECIPIENT && requestCode == REQUEST_CODE_VERIFY_OTP && resultCode == Activity.RESULT_OK) {
            // A result without a token is ignored.
            intent?.getStringExtra(INTENT_OTP_TOKEN_KEY)?.let { otpToken ->
                presenter.onOtpVerified(otpToken)
            }
        } else if (transferMode == TransferMode.EDIT_RECIPIENT && requestCode == REQUEST_CODE_VERIFY_PASSCODE && resultCode == Activity.RESULT_OK) {
            // Sends the current trimmed fields with the recipient id, or -1 when none.
            presenter.updateRecipient(
                recipient?.id ?: -1,
                inputFirstName.text.toString().trim(),
                inputLastName.text.toString().trim(),
                inputAccountNumber.text.toString().trim(),
                inputRecipientEmail.text.toString().trim(),
                recipientMobileNumber.text?.toString()?.trim())
        } else if (transferMode == TransferMode.EDIT_RECIPIENT && requestCode == REQUEST_CODE_ADDITIONAL_DETAILS) {
            // Any result other than OK with data closes this screen without a result.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                setProgressVisibility(true)
                val changedRecipient = intent.getSerializableExtra(INTENT_CHANGED_ADDITIONAL_DETAILS_KEY)
                finishWithEditedRecipient(changedRecipient as Recipient)
                setProgressVisibility(false)
            } else {
                finish()
            }
        } else if (requestCode == REQUEST_CODE_EMPLOYMENT && resultCode == Activity.RESULT_OK) {
            presenter.onEmploymentUpdated()
        } else if (requestCode == REQUEST_CODE_LIMIT_ERROR) {
            // Other result codes from the limit screen are ignored.
            when (resultCode) {
                RESULT_SET_LIMIT_AMOUNT -> {
                    if (intent != null) {
                        // Falls back to 0.0 when the extra is missing, and the value is written
                        // into the amount field.
                        val resultData = intent.getDoubleExtra(INTENT_LIMIT_ERROR_RESULT_KEY, 0.0)
                        inputAmount.setText(resultData.toAmountString())
                    }
                }
                RESULT_RETRY_TRANSFER -> {
                    presenter.refreshTransferInfo()
                }
            }
        }

    }

    /**
     * The caller of startEditForResult reads the edited recipient from
     * INTENT_CHANGED_RECIPIENT_KEY.
     */
    override fun finishWithEditedRecipient(editRecipient: Recipient) {
        setResult(Activity.RESULT_OK, Intent().putExtra(INTENT_CHANGED_RECIPIENT_KEY, editRecipient))
        finish()
    }

    /**
     * Edit mode shows no failure screen here.
     */
    override fun showTransferFailure(error: ErrorResponse?) {
        if (transferMode == TransferMode.LOCAL) {
            RemittanceFailActivity.startLocal(this, error)
        } else if (transferMode == TransferMode.INTERNATIONAL) {
            RemittanceFailActivity.startInternational(this, 0, error)
        }
    }

    override fun showGenericError() {
        recipientDetailsRootView.showSnackbar(
            getString(R.string.error_not_2xx_or_3xx)
        )
    }

    /**
     * Handler removal comes before the programmatic checks; otherwise the someone-else handler
     * would clear the name fields and reset presenter data. The presenter is told the field is
     * valid directly, and a recipient with another type hides the radio group.
     */
    override fun showMyselfOptions(isMyself: Boolean) {
        if(isMyself){
            radioButtonsLayout.setVisible(true)
            dropdownRelationship.setVisible(false)
        }
        recipient?.let { recip ->
            rbMyself.setOnCheckedChangeListener(null)
            rbSomeoneElse.setOnCheckedChangeListener(null)

            val isRecipientMyself = recip.recipientType

            when (isRecipientMyself) {
                RecipientSelection.MYSELF -> {
                    rbMyself.isChecked = true
                    presenter.onFieldValid(rbMyself.id)
                    rbSomeoneElse.isChecked = false
                }
                RecipientSelection.SOMEONE -> {
                    rbMyself.isChecked = false
                    rbSomeoneElse.isChecked = true
                    presenter.onFieldValid(rbSomeoneElse.id)
                }
                else -> {
                    radioButtonsLayout.setVisible(false)
                }
            }
        }
    }

    /**
     * Shows or hides the favourite checkbox.
     */
    override fun setSaveRecipientVisible(visible: Boolean) {
        checkSaveRecipient.setVisible(visible)
    }

    /**
     * The FormTextWatcher is keyed with the container's id, while the edit-mode watcher uses the
     * input's id. Validators are cleared before the empty-field rule is added.
     */
    override fun setBranchCodeVisible(visible: Boolean) {
        branchCode.setVisible(visible)
        etBranchCode.clearValidators()
        etBranchCode.addTextChangedListener(FormTextWatcher(presenter, branchCode.id, etBranchCode))
        if (transferMode == TransferMode.EDIT_RECIPIENT) {
            etBranchCode.addTextChangedListener(EditModeTextWatcher(presenter, etBranchCode.id))
        }
        etBranchCode.addValidator(
            EmptyFieldRule(getString(R.string.field_empty)))

        openBranchCodeInfo.setOnClickListener { onBranchCodeInfoClicked(it) }
    }

    /**
     * Switches the action button to a top-up action, enables it, and puts the insufficient-balance
     * error on the amount field.
     */
    override fun showInsufficientBalanceError() {
        recipientDetailsActionButton.setButtonLabel(ButtonLabel.TOP_UP_TO_TRANSFER) {
            presenter.onTopUpClicked()
        }
        recipientDetailsActionButton.isEnabled = true
        recipientDetailsActionButton.setText(R.string.top_up_to_pay)
        inputAmount.error = getString(R.string.remittance_error_insufficient_balance)
    }

    /**
     * Opens nothing when transferCountry is null. The result returns as
     * REQUEST_CODE_ADDITIONAL_DETAILS.
     */
    override fun showRecipientDetailsForCached(cachedRecipient: Recipient) {
        transferCountry?.let { country ->
            AdditionalRecipientDetailsActivity.startForEditRecipient(
                this, REQUEST_CODE_ADDITIONAL_DETAILS,
                country, cachedRecipient, internationalTransfer
            )
        }
    }

    companion object {

        private const val INTENT_TRANSFER_MODE_KEY = "remittances_bank_transfer_mode"
        private const val INTENT_TRANSFER_COUNTRY_KEY = "transfer_country_key"
        private const val INTENT_RECIPIENT_KEY = "remittances_recipient_key"
        private const val INTENT_WITH_OTP_CODE = "with_otp_code"
        private const val INTENT_DROPDOWN_TYPE_KEY = "chosen_data_type_key"
        private const val INTENT_DROPDOWN_ITEM_KEY = "chosen_data_key"
        private const val INTENT_OTP_TOKEN_KEY = "bp.otptoken"
        private const val INTENT_CHANGED_ADDITIONAL_DETAILS_KEY = "remittances_changed_additional_details_key"
        private const val INTENT_LIMIT_ERROR_RESULT_KEY = "limit_error_result_data"
        private const val INTENT_REVIEW_ORIG_ID_KEY = "review_origId_key"
        private const val INTENT_INTERNATIONAL_TRANSFER_KEY = "remittance_international_transfer_key"
        private const val INTENT_CHANGED_RECIPIENT_KEY = "remittances_changed_recipient_key"
        private const val INTENT_IS_ENABLE_TO_FAVOURITE = "is_enable_to_save_favourite"
        private const val INTENT_IS_LOCKED_TRANSACTION_FLOW = "is_locked_remittance_transaction_flow"
        private const val INTENT_RECIPIENT_LIMIT_KEY = "recipient_limit_key"
        private const val ARG_BANK_DETAILS = "bank_details"

        /**
         * Request codes must be distinct so onActivityResult can tell the returning screens apart.
         */
        private const val REQUEST_CODE_CHOOSE_DATA = 342
        private const val REQUEST_CODE_VERIFY_OTP = 228
        private const val REQUEST_CODE_VERIFY_PASSCODE = 238
        private const val REQUEST_CODE_ADDITIONAL_DETAILS = 540
        private const val REQUEST_CODE_EMPLOYMENT = 248
        private const val REQUEST_CODE_LIMIT_ERROR = 258
        /**
         * Result codes used by the limit error screen.
         */
        private const val RESULT_SET_LIMIT_AMOUNT = 18
        private const val RESULT_RETRY_TRANSFER = 19

        /**
         * The caller must handle requestCode; on success the edited recipient comes back under
         * INTENT_CHANGED_RECIPIENT_KEY.
         */
        fun startEditForResult(
            activity: Activity,
            requestCode: Int,
            country: LocalCountry,
            recipient: Recipient,
            internationalTransfer: InternationalTransferData?) {
            activity.startActivityForResult(
                Intent(activity, RecipientDetailsActivity::class.java)
                    .putExtra(INTENT_TRANSFER_MODE_KEY, "EDIT_RECIPIENT")
                    .putExtra(INTENT_TRANSFER_COUNTRY_KEY, country)
                    .putExtra(INTENT_RECIPIENT_KEY, recipient)
                    .putExtra(INTENT_WITH_OTP_CODE, true)
                    .putExtra(INTENT_INTERNATIONAL_TRANSFER_KEY, internationalTransfer), requestCode)
        }

        /**
         * The review id and country are taken from the transfer data and may be null; favourites
         * default to allowed with a limit of 10.
         */
        fun startInternational(
            context: Context,
            internationalTransfer: InternationalTransferData?,
            isEnableFavourite: Boolean = true,
            recipientLimit: Int = 10,
            bankDetails: BankDetails? = null) {
            context.startActivity(Intent(context, RecipientDetailsActivity::class.java)
                .putExtra(INTENT_TRANSFER_MODE_KEY, "INTERNATIONAL")
                .putExtra(INTENT_REVIEW_ORIG_ID_KEY, internationalTransfer?.origId)
                .putExtra(INTENT_TRANSFER_COUNTRY_KEY, internationalTransfer?.country)
                .putExtra(INTENT_IS_ENABLE_TO_FAVOURITE, isEnableFavourite)
                .putExtra(INTENT_RECIPIENT_LIMIT_KEY, recipientLimit)
                .putExtra(INTENT_INTERNATIONAL_TRANSFER_KEY, internationalTransfer)
                .putExtra(INTENT_WITH_OTP_CODE, true)
                .putExtra(ARG_BANK_DETAILS, bankDetails))
        }

        /**
         * Unlike startInternational, this passes no favourite flag, recipient limit or bank
         * details, so the activity's own defaults apply.
         */
        fun startInternationalWithRecipient(
            context: Context,
            selectedRecipient: Recipient,
            internationalTransfer: InternationalTransferData?,
            withOtpCode: Boolean, lockedFlow: Boolean = false) {
            context.startActivity(Intent(context, RecipientDetailsActivity::class.java)
                .putExtra(INTENT_TRANSFER_MODE_KEY, "INTERNATIONAL")
                .putExtra(INTENT_RECIPIENT_KEY, selectedRecipient)
                .putExtra(INTENT_REVIEW_ORIG_ID_KEY, internationalTransfer?.origId)
                .putExtra(INTENT_TRANSFER_COUNTRY_KEY, internationalTransfer?.country)
                .putExtra(INTENT_INTERNATIONAL_TRANSFER_KEY, internationalTransfer)
                .putExtra(INTENT_WITH_OTP_CODE, withOtpCode)
                .putExtra(INTENT_IS_LOCKED_TRANSACTION_FLOW, lockedFlow))
        }

        /**
         * A new local transfer with no recipient; OTP is required.
         */
        fun startLocal(context: Context, transferCountry: LocalCountry, isEnableToSaveFavourite: Boolean = true, recipientLimit: Int = 10) {
            context.startActivity(Intent(context, RecipientDetailsActivity::class.java)
                .putExtra(INTENT_TRANSFER_MODE_KEY, "LOCAL")
                .putExtra(INTENT_TRANSFER_COUNTRY_KEY, transferCountry)
                .putExtra(INTENT_IS_ENABLE_TO_FAVOURITE, isEnableToSaveFavourite)
                .putExtra(INTENT_RECIPIENT_LIMIT_KEY, recipientLimit)
                .putExtra(INTENT_WITH_OTP_CODE, true))
        }

        /**
         * Paying a chosen local recipient, with the fields locked from its data.
         */
        fun startLocalWithRecipient(context: Context, transferCountry: LocalCountry, selectedRecipient: Recipient, withOtpCode: Boolean, lockedFlow: Boolean = false) {

            context.startActivity(Intent(context, RecipientDetailsActivity::class.java)
                .putExtra(INTENT_TRANSFER_MODE_KEY, "LOCAL")
                .putExtra(INTENT_TRANSFER_COUNTRY_KEY, transferCountry)
                .putExtra(INTENT_RECIPIENT_KEY, selectedRecipient)
                .putExtra(INTENT_WITH_OTP_CODE, withOtpCode)
                .putExtra(INTENT_IS_LOCKED_TRANSACTION_FLOW, lockedFlow))
        }
    }
}
