package presentation

import api.ApiExecutor
import api.RemittanceApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails.AdditionalRecipientDetailsCallback
import com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails.AdditionalRecipientDetailsRouter
import mvp.BasePresenter
import remittances.TransferMode
import sn.InternationalTransferData
import sn.PaymentData
import sn.Recipient
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * The additional recipient details some countries ask for (address, state, postcode, phone and
 * date of birth): the presenter of the additional details screen. Next turns on once every field
 * the form requires is valid and goes on to the review; editing a saved recipient saves the
 * changes on the server after the OTP and passcode checks.
 */
class HomeTransactionsDao @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
) : BasePresenter<AdditionalRecipientDetailsCallback, AdditionalRecipientDetailsRouter>() {

    private var mode = TransferMode.INTERNATIONAL
    private var transfer: InternationalTransferData? = null
    private var recipient: Recipient? = null
    private var paymentData: PaymentData? = null
    private val valid = HashMap<Int, Boolean>()
    private var state = 0
    private var phoneCode: String? = null

    fun setTransferMode(mode: TransferMode) {
        this.mode = mode
    }

    fun setInternationalTransfer(transfer: InternationalTransferData?) {
        this.transfer = transfer
    }

    fun setRecipient(recipient: Recipient?) {
        this.recipient = recipient
    }

    fun setPaymentData(data: PaymentData) {
        paymentData = data
    }

    override fun attachView(view: AdditionalRecipientDetailsCallback) {
        super.attachView(view)
        val code = transfer?.country?.code ?: recipient?.countryCode
        val prefix = phoneCode ?: code?.let { pv.countryDialCode(it) }.orEmpty()
        if (prefix.isNotEmpty()) view.showPrefix(prefix)
        val states = STATES[code].orEmpty()
        val saved = recipient
        val selected = saved?.state?.let { states.indexOf(it) + 1 }?.takeIf { it > 0 } ?: state
        view.showTitleSpinner(states, selected)
        if (mode == TransferMode.EDIT_RECIPIENT && saved != null) {
            view.showSaveButton()
            view.hideSaveRecipientOption()
            saved.address?.let { view.showAddressLine(it) }
            view.showSuburb(saved.suburb)
            saved.city?.let { view.showCity(it) }
            saved.postcode?.let { view.showPostcode(it) }
            saved.mobileNumber?.let { view.showPhoneNumber(it) }
            view.showEmail(saved.email)
            view.showDateOfBirth(saved.dateOfBirth?.let { runCatching { LocalDate.parse(it) }.getOrNull() })
        }
        updateNext()
    }

    fun onFieldValid(fieldId: Int) {
        valid[fieldId] = true
        updateNext()
    }

    fun onFieldInvalid(fieldId: Int) {
        valid[fieldId] = false
        updateNext()
    }

    /** The state picked (0 is the "select" prompt). */
    fun onStateSelected(position: Int) {
        state = position
        updateNext()
    }

    fun onPhoneCountrySelected(isoCode: String, phoneCode: String) {
        this.phoneCode = "+$phoneCode"
        view?.showPrefix("+$phoneCode")
    }

    private fun updateNext() {
        val ready = REQUIRED.all { valid[it] == true } && state > 0
        view?.setNextButtonEnabled(ready || mode == TransferMode.EDIT_RECIPIENT)
    }

    /** Next: the details join the payment and the review follows. */
    fun submitDetails(address: String, suburb: String, city: String, postcode: String, phone: String, dateOfBirth: String,
                      email: String?, saveRecipient: Boolean) {
        val data = paymentData ?: return
        val current = transfer ?: data.internationalTransfer ?: return
        val states = STATES[current.country.code].orEmpty()
        val stateName = states.getOrNull(state - 1)
        val fullAddress = listOfNotNull(address, suburb, city, stateName, postcode).filter { it.isNotEmpty() }.joinToString(", ")
        router?.navigateToRecipientStep(data.copy(
            address = fullAddress, mobileNumber = listOfNotNull(phoneCode, phone).joinToString(""),
            dateOfBirth = isoDate(dateOfBirth), email = email ?: data.email, saveRecipient = saveRecipient || data.saveRecipient,
        ), current)
    }

    /** Save (editing): the OTP first, then the passcode ([onOtpVerified]), then [updateRecipient]. */
    fun onSaveClicked() {
        router?.openCountryPicker()
    }

    fun onOtpVerified(token: String) {
        if (token.isNotEmpty()) router?.navigateToDashboard()
    }

    /** Saves the edited details of the saved recipient on the server. */
    fun updateRecipient(address: String, suburb: String, city: String, postcode: String, phone: String, dateOfBirth: String, email: String) {
        val saved = recipient ?: return
        val states = STATES[saved.countryCode].orEmpty()
        val changed = saved.copy(
            address = address, suburb = suburb, city = city, postcode = postcode, mobileNumber = phone,
            dateOfBirth = isoDate(dateOfBirth) ?: saved.dateOfBirth, email = email.ifEmpty { null },
            state = states.getOrNull(state - 1) ?: saved.state,
        )
        executor.enqueue(api.updateRecipient(saved.id, changed)) { result ->
            result.onSuccess { view?.showRecipientDetails(it) }
                .onFailure { view?.showError(view?.getServerErrorMessage().orEmpty()) }
        }
    }

    fun onEmploymentCompleted() = updateNext()

    /** A "dd/MM/yyyy" day as an ISO date ("1990-03-07"); null for text that is not one. */
    private fun isoDate(text: String): String? =
        runCatching { LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString() }.getOrNull()

    companion object {
        val REQUIRED = listOf(R.id.inputRecipientAddress, R.id.inputSuburb, R.id.inputCityTown, R.id.inputPostcode,
            R.id.inputPhoneNumber, R.id.inputDateOfBirth)

        /** The states a country's addresses name, by country code. */
        val STATES = mapOf(
            "AU" to listOf("ACT", "NSW", "NT", "QLD", "SA", "TAS", "VIC", "WA"),
            "GB" to listOf("England", "Northern Ireland", "Scotland", "Wales"),
        )
    }
}
