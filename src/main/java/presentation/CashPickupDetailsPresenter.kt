package presentation

import api.ApiExecutor
import api.RemittanceApi
import com.telsalia.bigpay.ui.payment.remittances.cashpickup.CashPickupDetailsRouter
import com.telsalia.bigpay.ui.payment.remittances.cashpickup.CashPickupDetailsViewCallback
import dropdown.DropdownRepository
import mvp.BasePresenter
import remittance.ChooserDataType
import sn.ChooserItem
import sn.PaymentData
import sn.Recipient
import javax.inject.Inject

/**
 * The recipient form of a cash pick-up abroad: who collects the money (name, ID, mobile number)
 * and where (province, region and pick-up location, each list narrowed by the one before), with
 * the relationship, purpose and source of funds. Next goes to the review; a saved recipient being
 * edited is saved on the server after the OTP and passcode checks.
 */
class CashPickupDetailsPresenter @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
    private val dropdowns: DropdownRepository,
) : BasePresenter<CashPickupDetailsViewCallback, CashPickupDetailsRouter>() {

    private var firstName = ""
    private var lastName = ""
    private var email = ""
    private var idNumber = ""
    private var mobileNumber = ""
    private var recipient: Recipient? = null
    private var cashPickupCode: String? = null
    private val chosen = HashMap<ChooserDataType, ChooserItem>()

    /** The screen is built: the pick lists the form needs are fetched for the next choices. */
    fun onViewReady() {
        dropdowns.load(LISTS) { updateSubmit() }
        updateSubmit()
    }

    fun setRecipient(recipient: Recipient, cashPickupCode: String?) {
        this.recipient = recipient
        this.cashPickupCode = cashPickupCode
        firstName = recipient.firstName.orEmpty()
        lastName = recipient.lastName.orEmpty()
        email = recipient.email.orEmpty()
        idNumber = recipient.idNumber.orEmpty()
        mobileNumber = recipient.mobileNumber.orEmpty()
    }

    fun onFirstNameChanged(value: String) = changed { firstName = value.trim() }
    fun onLastNameChanged(value: String) = changed { lastName = value.trim() }
    fun onEmailChanged(value: String) = changed { email = value.trim() }
    fun onIdNumberChanged(value: String) = changed { idNumber = value.trim() }
    fun onMobileNumberChanged(value: String) = changed { mobileNumber = value.trim() }

    private inline fun changed(update: () -> Unit) {
        update()
        updateSubmit()
    }

    private fun updateSubmit() {
        val ready = firstName.isNotEmpty() && lastName.isNotEmpty() && idNumber.isNotEmpty() && mobileNumber.isNotEmpty() &&
            chosen.containsKey(ChooserDataType.CASH_PICKUP_LOCATIONS)
        view?.setSubmitEnabled(ready || (view?.isLockedTransaction == true))
    }

    fun onIdTypeInfoClicked() {
        router?.navigateToIdTypeInfo()
    }

    fun onMobileNumberInfoClicked() {
        router?.navigateToBranchList()
    }

    /** A pick list was tapped; a region is picked under the province chosen before (none: the province first). */
    fun onDropdownClicked(type: ChooserDataType) {
        if (type == ChooserDataType.CASH_PICKUP_REGIONS) {
            val province = chosen[ChooserDataType.CASH_PICKUP_PROVINCES]
            if (province != null) router?.navigateToChooser(province) else router?.navigateToPickupInfo(ChooserDataType.CASH_PICKUP_PROVINCES)
        } else {
            router?.navigateToPickupInfo(type)
        }
    }

    /** An entry was picked; a new province drops the region and location chosen under the old one. */
    fun onDropdownItemChosen(type: ChooserDataType, item: ChooserItem) {
        val before = chosen.put(type, item)
        if (type == ChooserDataType.CASH_PICKUP_PROVINCES && before?.id != item.id) {
            chosen.remove(ChooserDataType.CASH_PICKUP_REGIONS)
            chosen.remove(ChooserDataType.CASH_PICKUP_LOCATIONS)
            view?.showSummary()
        }
        view?.showPickupDetails(
            chosen[ChooserDataType.RELATIONSHIP]?.name, chosen[ChooserDataType.TRANSFER_PURPOSE]?.name,
            chosen[ChooserDataType.SOURCE_OF_FUNDS]?.name, chosen[ChooserDataType.CASH_PICKUP_LOCATIONS]?.name,
            chosen[ChooserDataType.CASH_PICKUP_PROVINCES]?.name, chosen[ChooserDataType.CASH_PICKUP_REGIONS]?.name,
            idType()?.name,
        )
        updateSubmit()
    }

    private fun idType(): ChooserItem? = chosen[ChooserDataType.ID_ID_TYPE] ?: chosen[ChooserDataType.PH_ID_TYPE]

    /** Next: a valid form goes on to the review with the pick-up's data. */
    fun onNextClicked() {
        val shown = view ?: return
        if (!shown.isWithOtpCode()) return
        val transfer = shown.getTransferData()
        val data = PaymentData(
            internationalTransfer = transfer, recipient = recipient,
            firstName = firstName, lastName = lastName, email = email.ifEmpty { null }, mobileNumber = mobileNumber,
            payAmount = transfer.sendAmount + transfer.fee, receiveAmount = transfer.receiveAmount,
            relationship = chosen[ChooserDataType.RELATIONSHIP], transferPurpose = chosen[ChooserDataType.TRANSFER_PURPOSE],
            fundsSource = chosen[ChooserDataType.SOURCE_OF_FUNDS], pickupLocation = chosen[ChooserDataType.CASH_PICKUP_LOCATIONS],
            pickupProvince = chosen[ChooserDataType.CASH_PICKUP_PROVINCES], pickupRegion = chosen[ChooserDataType.CASH_PICKUP_REGIONS],
            idType = idType(), idNumber = idNumber, saveRecipient = shown.isFormValid() && shown.isAgreed(),
        )
        router?.navigateToRecipientInput(data)
    }

    /** Save (editing a saved recipient): the OTP, then the passcode, then the server. */
    fun onSaveClicked() {
        if (view?.isWithOtpCode() == false) return
        router?.navigateToPickupRegions()
    }

    fun onOtpVerified(token: String) {
        if (token.isNotEmpty()) router?.navigateToHome()
    }

    fun onPasscodeVerified(edited: Recipient) {
        val changed = edited.copy(
            firstName = firstName.ifEmpty { edited.firstName }, lastName = lastName.ifEmpty { edited.lastName },
            email = email.ifEmpty { null }, idNumber = idNumber.ifEmpty { edited.idNumber },
            mobileNumber = mobileNumber.ifEmpty { edited.mobileNumber }, idType = idType()?.id ?: edited.idType,
        )
        view?.setSubmitEnabled(false)
        executor.enqueue(api.updateRecipient(edited.id, changed)) { result ->
            result.onSuccess { view?.showRecipient(it) }
                .onFailure {
                    updateSubmit()
                    view?.showErrorDialog()
                }
        }
    }

    fun onEmploymentUpdated() = updateSubmit()

    companion object {
        val LISTS = listOf(
            ChooserDataType.RELATIONSHIP, ChooserDataType.TRANSFER_PURPOSE, ChooserDataType.SOURCE_OF_FUNDS,
            ChooserDataType.CASH_PICKUP_PROVINCES, ChooserDataType.CASH_PICKUP_REGIONS, ChooserDataType.CASH_PICKUP_LOCATIONS,
            ChooserDataType.ID_ID_TYPE, ChooserDataType.PH_ID_TYPE,
        )
    }
}
