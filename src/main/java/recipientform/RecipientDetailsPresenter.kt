/*
 * Drives the recipient form in three modes: local, international and editing a saved recipient.
 * initialize and setTransferMode must run before attachView, because attachView reads the mode,
 * the countries and the saved recipient to choose which fields show. Text watchers feed
 * onFieldValid, onFieldInvalid and onFieldEdited into fieldValid. updateSubmit then recomputes
 * Next from those flags, the amount and the balance flag. Submitting merges the typed text with
 * the chosen bank, the picks in chosen and the saved recipient into PaymentData. In edit mode,
 * save sends the merged Recipient to the server instead.
 */
package recipientform

import api.ApiExecutor
import api.RemittanceApi
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView
import com.rengwuxian.materialedittext.MaterialEditText
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsRouter
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsViewCallback
import core.BankDetails
import mvp.BasePresenter
import remittance.ChooserDataType
import remittances.RecipientSelection
import remittances.TransferMode
import repository.DropdownsRepository
import retrofit2.HttpException
import settings.recipientSettingsOf
import sn.BankAccountInfo
import sn.ChooserItem
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

/**
 * The recipient form of a transfer: to a local bank account (with its amount), abroad (the amount
 * came from the amount step) or a saved recipient being edited. The form's pick lists (banks,
 * relationship, purpose, source of funds, nationality) come from the server; fields report their
 * validity as they change and Next turns on once none is wrong. A valid local or international
 * form goes on to the review with the payment's data; an edited recipient is saved on the server
 * after the OTP and passcode checks.
 */
class RecipientDetailsPresenter @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
    private val dropdowns: DropdownsRepository,
) : BasePresenter<RecipientDetailsViewCallback, RecipientDetailsRouter>() {

    /**
     * Stays LOCAL unless setTransferMode changes it; attachView, checkBalance and updateSubmit all
     * branch on it.
     */
    private var mode = TransferMode.LOCAL
    /**
     * When initialize gets no country, this falls back to the transfer's country, so local and
     * international flows both end up with one here.
     */
    private var country: LocalCountry? = null
    private var transfer: InternationalTransferData? = null
    private var reviewOrigId: String? = null
    /**
     * When true, verifyBeforeSave does not open the passcode until onOtpVerified has stored a
     * token.
     */
    private var withOtpCode = true
    private var lockedFlow = false
    private var bankDetails: BankDetails? = null
    private var recipient: Recipient? = null
    /**
     * Null until refreshTransferInfo succeeds; while null, checkBalance does nothing and total
     * uses the country's fee.
     */
    private var localInfo: RemittanceApi.LocalTransferInfo? = null

    private var amount = 0.0
    private var banks: List<ChooserItem> = emptyList()
    private var bank: ChooserItem? = null
    /**
     * A bank id asked for before the bank list arrived; loadBanks selects it once the list is in.
     */
    private var pendingBankId: String? = null
    private var accountType: BankAccountInfo = BankAccountInfo.NORMAL
    private var myself: Boolean? = null
    /**
     * The last item picked for each pick list other than banks, which go to bank instead; a new
     * pick of the same type replaces the old.
     */
    private val chosen = HashMap<ChooserDataType, ChooserItem>()
    /**
     * Field id to its last reported validity. Next needs every entry true, and a field that never
     * reported does not count, so an empty map passes; {first name: true, account: false} keeps
     * Next off.
     */
    private val fieldValid = HashMap<Int, Boolean>()
    private var edited = false
    private var otpToken: String? = null
    /**
     * Latched, so the balance error is shown or cleared only when the state flips, not on every
     * amount change.
     */
    private var insufficientBalance = false

    fun setTransferMode(mode: TransferMode) {
        this.mode = mode
    }

    /** The form's data from the screen's start; the pick lists of the destination are loaded. */
    fun initialize(
        reviewOrigId: String?,
        country: LocalCountry?,
        withOtpCode: Boolean,
        transfer: InternationalTransferData?,
        lockedFlow: Boolean,
        bankDetails: BankDetails?,
    ) {
        this.reviewOrigId = reviewOrigId
        this.country = country ?: transfer?.country
        // The repository keeps this country for the bank chooser, which builds its list from it.
        dropdowns.transferCountry = this.country
        this.withOtpCode = withOtpCode
        this.transfer = transfer
        this.lockedFlow = lockedFlow
        this.bankDetails = bankDetails
        // Runs on every initialize; loadBanks makes no request when neither a country nor a
        // transfer gives a code.
        loadBanks()
    }

    override fun attachView(view: RecipientDetailsViewCallback) {
        super.attachView(view)
        view.setRecipientDetails(recipientSettingsOf(transfer?.destinationCountry ?: country))
        val destination = (transfer?.destinationCountry ?: country)?.code
        // The per-country field setup applies only outside local mode, so to international
        // transfers and edited recipients.
        if (mode != TransferMode.LOCAL) {
            view.setBranchCodeVisible(destination == "JP")
            if (destination == "AU") view.setContinueEnabled(true)
            if (destination == "IN") {
                view.setFullNameEditable(true)
                view.setRecipientTypeVisible(true)
                view.setBankAccountTypeVisible(true, accountType)
                // The warning gets the saved recipient's mobile number, or null for a new
                // recipient.
                view.showDuplicateWarning(true, recipient?.mobileNumber)
            }
            if ((transfer?.country ?: country)?.splitsName() == false) view.showContactSupport()
        }
        view.showMyselfOptions(mode == TransferMode.INTERNATIONAL)
        // The save-recipient option is offered only for a new recipient outside edit mode.
        view.setSaveRecipientVisible(recipient == null && mode != TransferMode.EDIT_RECIPIENT)
        bankDetails?.let { view.fillBankDetails(it) }
        // Picks and banks live in the presenter, so a re-attached view gets them back here.
        chosenValues(view)
        if (banks.isNotEmpty()) view.showBanks(banks, false)
        updateSubmit()
    }

    // --- amounts and balance -------------------------------------------------------------------

    /** The local transfer's terms and the balance, from the server. */
    fun refreshTransferInfo() {
        // A failure only hides the loading state; localInfo keeps its earlier value.
        executor.enqueue(api.getLocalTransferInfo()) { result ->
            result.onSuccess { info ->
                localInfo = info
                view?.showEstimatedMinutes(info.arrivalMinutes.toString())
                view?.setAmountLabel(info.balance)
                checkBalance()
            }.onFailure { view?.hideLoading() }
        }
    }

    /** The balance as last read from the server; null before it was. */
    fun getBalance(): BigDecimal? = localInfo?.balance

    fun getAmount(): Double = amount

    fun setTransferAmount(amount: Double) {
        this.amount = amount
    }

    /**
     * The label shows what the balance leaves after the total, never below zero. With balance 100,
     * amount 95 and fee 10, the total is 105, so the label shows 0 and checkBalance flags the
     * shortfall.
     */
    fun onAmountChanged(value: Double) {
        amount = value
        localInfo?.let { info ->
            val left = info.balance - total()
            view?.setAmountLabel(left.max(BigDecimal.ZERO))
        }
        checkBalance()
        updateSubmit()
    }

    /**
     * The amount is rounded half up to cents before the fee is added. 10.005 with a fee of 1.00
     * gives 10.01 + 1.00 = 11.01.
     */
    private fun total(): BigDecimal =
        BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP) + (localInfo?.fee ?: country?.fee ?: BigDecimal.ZERO)

    private fun checkBalance() {
        val info = localInfo ?: return
        if (mode != TransferMode.LOCAL) return
        // An amount of 0 never counts as short, whatever the balance.
        val short = amount > 0 && info.balance < total()
        if (short && !insufficientBalance) {
            insufficientBalance = true
            view?.showInsufficientBalanceError()
        } else if (!short && insufficientBalance) {
            insufficientBalance = false
            view?.clearInsufficientBalanceError()
        }
    }

    fun onInsufficientBalanceCleared() = updateSubmit()

    fun onTopUpClicked() {
        val info = localInfo ?: return
        // The shortfall is rounded up to the next cent, so a total of 105.00 against a balance of
        // 99.995 opens the top-up with 5.01.
        router?.openTopUp((total() - info.balance).setScale(2, RoundingMode.UP).toDouble())
    }

    // --- fields --------------------------------------------------------------------------------

    fun onFieldValid(fieldId: Int) {
        fieldValid[fieldId] = true
        updateSubmit()
    }

    fun onFieldValid(fieldId: Int, text: String) {
        // The text FormTextWatcher trims is matched case-insensitively against the loaded banks;
        // with no match the bank picked before stays.
        if (fieldId == R.id.dropdownRecipientBank) bank = banks.firstOrNull { it.name.equals(text, ignoreCase = true) } ?: bank
        onFieldValid(fieldId)
    }

    fun onFieldInvalid(fieldId: Int) {
        fieldValid[fieldId] = false
        updateSubmit()
    }

    /** [onFieldInvalid]; with [clearSelection] the bank picked before is dropped as well. */
    fun onFieldInvalid(fieldId: Int, clearSelection: Boolean) {
        // Only the bank field drops its selection; for other ids clearSelection has no effect.
        if (clearSelection && fieldId == R.id.dropdownRecipientBank) bank = null
        onFieldInvalid(fieldId)
    }

    /** A field of a saved recipient was changed: saving is possible. */
    fun onFieldEdited(fieldId: Int) {
        edited = true
        // putIfAbsent keeps a false already reported by validation; only a field not seen before
        // becomes valid by being edited.
        fieldValid.putIfAbsent(fieldId, true)
        updateSubmit()
    }

    private fun updateSubmit() {
        val fieldsOk = fieldValid.values.all { it }
        val amountOk = mode != TransferMode.LOCAL || (amount > 0 && !insufficientBalance)
        // Local mode also needs an amount above 0 and no shortfall. Edit mode also needs an edit
        // or a saved recipient.
        view?.setSubmitEnabledLoading(fieldsOk && amountOk && (mode != TransferMode.EDIT_RECIPIENT || edited || recipient != null))
        // Only international transfers to India drive the save button, and from the field flags
        // alone.
        if (mode == TransferMode.INTERNATIONAL && (transfer?.destinationCountry?.code == "IN")) view?.setSaveButtonEnabled(fieldsOk)
    }

    fun setAccountType(checkedId: Int) {
        // Any radio id other than the non-resident one means NORMAL.
        accountType = if (checkedId == R.id.accountTypeNonResidentRadio) BankAccountInfo.NRE else BankAccountInfo.NORMAL
    }

    fun setMyselfSelected(selected: Boolean) {
        // Unchecked events are ignored, so only the radio that becomes checked sets myself.
        if (selected) myself = true
    }

    fun setSomeoneElseSelected(selected: Boolean) {
        if (selected) myself = false
    }

    /** "Someone else" after "myself": the names and the bank chosen for the user go. */
    fun resetRecipientData() {
        bank = null
        // Removing the name flags, rather than setting them false, lets the now-editable name
        // fields stop blocking Next until they report again.
        fieldValid.remove(R.id.inputFirstName)
        fieldValid.remove(R.id.inputLastName)
        view?.enableNameFields()
        updateSubmit()
    }

    fun setRecipient(recipient: Recipient) {
        this.recipient = recipient
        // A recipient without a type leaves myself as it was; an amount from the recipient
        // replaces the current one.
        recipient.recipientType?.let { myself = it == RecipientSelection.MYSELF }
        amount = recipient.amount?.toDouble() ?: amount
    }

    fun setRecipientBank(bankId: String) {
        pendingBankId = bankId
        // When the banks are not loaded yet, nothing is selected now; pendingBankId lets loadBanks
        // do it later.
        banks.firstOrNull { it.id == bankId }?.let { selectBank(it) }
    }

    // --- banks and pick lists ------------------------------------------------------------------

    private fun loadBanks() {
        // The bank list is filtered by the transfer's country code, not the destination's; without
        // any code no request is made.
        val code = (transfer?.country ?: country)?.code ?: return
        executor.enqueue(api.getDropdown(ChooserDataType.BANKS.path, null)) { result ->
            result.onSuccess { all ->
                banks = all.filter { it.parentId == null || it.parentId == code }
                view?.showBanks(banks, false)
                pendingBankId?.let { id -> banks.firstOrNull { it.id == id }?.let { selectBank(it) } }
            }
        }
    }

    fun selectBank(item: ChooserItem) {
        bank = item
        val length = accountNumberLength(item)
        // The hint gets the bank's account length, or null for a bank whose code is not in
        // ACCOUNT_LENGTHS.
        view?.setBankSelection(length, R.string.account_number_hint_format)
        view?.setBankAccountLabel(R.string.account_number_label)
        view?.showDropdownValues(item.name, null, null, null, null)
    }

    /** The most digits the bank's account numbers have (the bank's code says so), null when any. */
    private fun accountNumberLength(item: ChooserItem): Int? = ACCOUNT_LENGTHS[item.code]

    /**
     * The name passes when the destination turns bank checks off, when no banks are loaded, or
     * when it matches a loaded bank ignoring case and outer spaces.
     */
    fun isValidBankName(name: String): Boolean =
        !recipientSettingsOf(transfer?.destinationCountry ?: country).isBankValidationEnabled() ||
            banks.isEmpty() || banks.any { it.name.equals(name.trim(), ignoreCase = true) }

    fun isValidAccountNumberLength(length: Int): Boolean {
        // With no bank, or a bank code not in the table, 5 to 20 digits pass; for BCA only 5 to 10
        // do.
        val max = bank?.let { accountNumberLength(it) } ?: return length in 5..20
        return length in 5..max
    }

    /**
     * A hidden field passes without running its validators, so fields the destination hides never
     * block submitting.
     */
    fun validateBank(field: MaterialAutoCompleteTextView): Boolean = !field.isShown || field.validate()

    fun validateAccountNumber(field: MaterialEditText): Boolean = !field.isShown || field.validate()

    fun validateBranchCode(field: MaterialEditText): Boolean = !field.isShown || field.validate()

    fun validateIfscCode(field: MaterialEditText): Boolean = !field.isShown || field.validate()

    fun validateBsbNumber(field: MaterialEditText): Boolean = !field.isShown || field.validate()

    fun onDropdownClicked(type: ChooserDataType) {
        if (type == ChooserDataType.BANKS) router?.openBankList() else router?.navigateToRecipientSummary(type)
    }

    fun onDropdownItemChosen(type: ChooserDataType, item: ChooserItem) {
        if (type == ChooserDataType.BANKS) {
            // A picked bank goes to bank through selectBank and is not stored in chosen.
            selectBank(item)
            return
        }
        chosen[type] = item
        view?.let { chosenValues(it) }
    }

    private fun chosenValues(view: RecipientDetailsViewCallback) {
        view.showDropdownValues(
            bank?.name,
            chosen[ChooserDataType.RELATIONSHIP]?.name,
            chosen[ChooserDataType.TRANSFER_PURPOSE]?.name,
            chosen[ChooserDataType.SOURCE_OF_FUNDS]?.name,
            chosen[ChooserDataType.NATIONALITY]?.name,
        )
    }

    fun onReceivingInfoClicked() {
        (transfer?.country ?: country)?.let { router?.openTransferProcessingTime(it, true, true) }
    }

    fun openBranchCodeInfo() {
        router?.navigateToWebUrl(BRANCH_CODE_INFO_URL)
    }

    fun onEmploymentUpdated() = updateSubmit()

    // --- submit --------------------------------------------------------------------------------

    /** A local transfer's form: on to the review with what the user pays (the amount and the fee). */
    fun submitRecipient(firstName: String, lastName: String, accountNumber: String, email: String, save: Boolean) {
        val local = country ?: return
        // The fee comes from the server's terms, then the country's fee, then zero. An amount of
        // 50 with a fee of 1.5 pays 51.50 and receives 50.00.
        val fee = localInfo?.fee ?: local.fee ?: BigDecimal.ZERO
        val sent = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP)
        router?.navigateToRecipientPicker(paymentData(firstName, lastName, accountNumber, email, save).copy(
            payAmount = sent + fee, receiveAmount = sent,
        ))
    }

    /** An international transfer's form: on to the review (or, for a country that asks for more, the additional details). */
    fun submitRecipient(
        firstName: String, lastName: String, accountNumber: String, email: String, save: Boolean,
        branchCode: String?, ifscCode: String?, bsbNumber: String?, mobileNumber: String?,
    ) {
        val current = transfer ?: return
        val data = paymentData(firstName, lastName, accountNumber, email, save).copy(
            internationalTransfer = current,
            payAmount = current.sendAmount + current.fee,
            receiveAmount = current.receiveAmount,
            branchCode = listOfNotNull(branchCode, ifscCode, bsbNumber?.replace(" - ", "")).firstOrNull { it.isNotEmpty() },
            mobileNumber = mobileNumber?.takeIf { it.isNotEmpty() },
        )
        // The check uses the transfer's country code, not the destination's.
        if (current.country.code in ADDITIONAL_DETAILS_COUNTRIES) router?.navigateToCountryList(data)
        else router?.navigateToRecipientPicker(data)
    }

    /**
     * Each empty typed value falls back to the saved recipient's. The bank name falls back further
     * to bankDetails, and the bank id only to the recipient's.
     */
    private fun paymentData(firstName: String, lastName: String, accountNumber: String, email: String, save: Boolean): PaymentData {
        val chosenBank = bank
        val fromRecipient = recipient
        return PaymentData(
            recipient = fromRecipient,
            firstName = firstName.ifEmpty { fromRecipient?.firstName },
            lastName = lastName.ifEmpty { fromRecipient?.lastName },
            accountNumber = accountNumber.ifEmpty { fromRecipient?.accountNumber },
            email = email.ifEmpty { null } ?: fromRecipient?.email,
            bankName = chosenBank?.name ?: fromRecipient?.bankName ?: bankDetails?.bankName,
            bankId = chosenBank?.id ?: fromRecipient?.bankId,
            relationship = chosen[ChooserDataType.RELATIONSHIP],
            transferPurpose = chosen[ChooserDataType.TRANSFER_PURPOSE],
            fundsSource = chosen[ChooserDataType.SOURCE_OF_FUNDS],
            nationality = chosen[ChooserDataType.NATIONALITY],
            saveRecipient = save,
        )
    }

    /** Editing a saved recipient: the OTP first when the flow asks for it, then the passcode. */
    fun verifyBeforeSave() {
        // Until an OTP token is stored and withOtpCode is set, the router's navigateBack runs
        // instead of the passcode.
        if (withOtpCode && otpToken == null) router?.navigateBack() else router?.openPasscode()
    }

    fun onOtpVerified(token: String) {
        otpToken = token
        router?.openPasscode()
    }

    /** Saves the edited recipient after the passcode check. */
    fun updateRecipient(id: Int, firstName: String, lastName: String, accountNumber: String, email: String, mobileNumber: String?) {
        save(id, firstName, lastName, accountNumber, email, mobileNumber)
    }

    /** Saves the edited recipient straight away (countries whose accounts need no re-check). */
    fun saveRecipient(id: Int, firstName: String, lastName: String, accountNumber: String, email: String) {
        // Keeps the saved recipient's mobile number, since this path takes none.
        save(id, firstName, lastName, accountNumber, email, recipient?.mobileNumber)
    }

    private fun save(id: Int, firstName: String, lastName: String, accountNumber: String, email: String, mobileNumber: String?) {
        // The Recipient is built before the id check, so a negative id returns without any request
        // or view change.
        val base = recipient ?: Recipient(id = id)
        if (id < 0) return
        // Unlike paymentData, an empty email here becomes null rather than the saved one.
        val changed = base.copy(
            firstName = firstName.ifEmpty { base.firstName }, lastName = lastName.ifEmpty { base.lastName },
            accountNumber = accountNumber.ifEmpty { base.accountNumber }, email = email.ifEmpty { null },
            mobileNumber = mobileNumber ?: base.mobileNumber, bankId = bank?.id ?: base.bankId,
            bankName = bank?.name ?: base.bankName,
        )
        // Submit stays off while the request runs; on failure updateSubmit restores it from the
        // current flags.
        view?.setSubmitEnabledLoading(false)
        executor.enqueue(api.updateRecipient(id, changed)) { result ->
            result.onSuccess { router?.finishWithEditedRecipient(it) }
                .onFailure { error ->
                    updateSubmit()
                    when (error) {
                        is IOException -> view?.showGenericError()
                        is HttpException -> view?.showTransferFailure(ErrorResponse(error.code().toString(), error.message()))
                        else -> view?.showGenericError()
                    }
                }
        }
    }

    companion object {
        /**
         * Opened by openBranchCodeInfo, which only Japanese destinations reach because only they
         * show the branch code.
         */
        const val BRANCH_CODE_INFO_URL = "https://www.zengin-net.jp/en/"

        /** Countries whose transfers need the recipient's address, phone and birth date too. */
        val ADDITIONAL_DETAILS_COUNTRIES = setOf("AU", "GB")

        /** The account number lengths of the banks that fix them, by bank code. */
        val ACCOUNT_LENGTHS = mapOf("BCA" to 10, "BMRI" to 13, "BDO" to 12, "MBB" to 12, "CIMB" to 14)
    }
}
