/*
 * Declares every display operation the recipient details presenter can call on its screen, on top
 * of the network handling inherited from NetworkView. The interface holds no state: each method is
 * one instruction for the screen. Implementations must honour the parameter orders and nullability
 * listed here, because callers pass values in that order.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import core.BankDetails
import java.math.BigDecimal
import java.util.Date
import details.RecipientDetailsModel
import sn.BankAccountInfo
import sn.ChooserItem
import sn.Recipient
import sn.TransferFeeType
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import jn.AmountError
import settings.RecipientSettings

interface RecipientDetailsViewCallback : NetworkView {
    fun hideLoading()
    fun setAmountLabel(max: BigDecimal)
    /**
     * Callers that omit editEnabled get true.
     */
    fun fillNonEditableFullName(name: String, editEnabled: Boolean = true)
    fun showBanks(banks: List<ChooserItem>, isIban: Boolean)
    /**
     * bankSelection may be null; offset is always given alongside it.
     */
    fun setBankSelection(bankSelection: Int?, offset: Int)
    fun setBankAccountLabel(bankLocalizationType: Int)
    fun hideNationalityField()
    fun setRecipientTypeVisible(visible: Boolean)
    fun setAddressVisible(visible: Boolean)
    fun showDatePicker()
    fun setBirthDate(date: Date)
    fun showPhoneNumber(phone: String)
    fun showBankName(name: String)
    fun showSwiftCode(swiftCode: String)
    fun showContactSupport()
    fun showBankDetails(sortCode: String, accountNumber: String)
    fun showAccountNumberError(recipientDetailsError: String)
    fun setFullNameEditable(isEnabled: Boolean)
    fun showEmptyRecipients()
    fun showDeleteDialog()
    fun showRetryDialog()
    fun setSaveButtonEnabled(enabled: Boolean)
    fun setContinueEnabled(enabled: Boolean)
    fun setTransferEnabled(enabled: Boolean)
    fun setFieldError(index: Int, stringRes: Int)
    fun showSaveSuccess()
    fun clearInsufficientBalanceError()
    fun enableNameFields()
    fun fillBankDetails(details: BankDetails)
    /**
     * type is nullable, so the screen must cope with visible true and no account info.
     */
    fun setBankAccountTypeVisible(visible: Boolean, type: BankAccountInfo?)
    fun setBranchCodeVisible(visible: Boolean)
    fun setRecipientDetails(settings: RecipientSettings)
    fun setSaveRecipientVisible(visible: Boolean)
    fun setSubmitEnabledLoading(enabled: Boolean)
    /**
     * Each of the five values may be null independently.
     */
    fun showDropdownValues(
            name: String?,
            relationship: String?,
            reason: String?,
            sourceOfFunds: String?,
            nationality: String?
        )
    fun showDuplicateWarning(show: Boolean, phoneNumber: String?)
    fun showEstimatedMinutes(minutes: String)
    fun showGenericError()
    fun showInsufficientBalanceError()
    /**
     * Parameter order is limit, limitType, currencyCode, possibleTransferAmount, which differs
     * from showLimitReaching below; named arguments avoid swapping them.
     */
    fun showLimitExceeded(
            limit: BigDecimal,
            limitType: TransferFeeType,
            currencyCode: String,
            possibleTransferAmount: BigDecimal
        )
    /**
     * Here possibleTransferAmount comes second and limitType third, the reverse of
     * showLimitExceeded.
     */
    fun showLimitReaching(
            dailyLimit: BigDecimal,
            possibleTransferAmount: BigDecimal,
            limitType: TransferFeeType,
            currencyCode: String
        )
    fun showMyselfOptions(isMyself: Boolean)
    /**
     * keepExisting is passed together with a possibly null nationality.
     */
    fun showNationality(nationality: String?, keepExisting: Boolean)
    fun showRecipientDetailsForCached(cachedRecipient: Recipient)
    fun showTransactionLimitError(limit: AmountError)
    fun showTransferFailure(error: ErrorResponse?)
    fun trackLocalTransfer()
    fun uncheckEnteredCorrectDetails()
    fun uncheckSomeoneElse()
}
