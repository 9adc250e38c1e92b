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

internal interface RecipientDetailsViewCallback : NetworkView {
    fun showLoading()
    fun hideLoading()
    fun showMissingFields()
    fun setLoadingVisible(visible: Boolean)
    fun setAmountLabel(max: BigDecimal)
    /**
     * Callers that pass only the name get editEnabled = true.
     */
    fun fillNonEditableFullName(name: String, editEnabled: Boolean = true)
    fun fillRecipientAddress(address: String, country: String, city: String, postalCode: String, houseNumber: String)
    /**
     * isResidencyEnabled is false unless the caller passes it.
     */
    fun fillNationality(nationality: String, isResidencyEnabled: Boolean = false)
    fun clearForm()
    fun setNationalityEnabled(enabled: Boolean)
    fun showCountryPicker()
    fun showBanks(banks: List<ChooserItem>, isIban: Boolean)
    /**
     * bankSelection is nullable, so implementations must handle a call that carries no bank index
     * alongside the offset.
     */
    fun setBankSelection(bankSelection: Int?, offset: Int)
    fun setBankAccountLabel(bankLocalizationType: Int)
    fun hideNationalityField()
    fun setRecipientTypeVisible(visible: Boolean)
    fun setAddressVisible(visible: Boolean)
    fun showDatePicker()
    fun setBirthDate(date: Date)
    fun showPhoneNumber(phone: String)
    fun setPhoneVisible(visible: Boolean)
    fun showBankName(name: String)
    fun showSwiftCode(swiftCode: String)
    fun showRecipientName(name: String)
    fun showContactSupport()
    fun showRecipientDetails(modelRecipientDetails: RecipientDetailsModel)
    fun showBankDetails(sortCode: String, accountNumber: String)
    fun showAccountNumberError(recipientDetailsError: String)
    fun showDuplicateWarning(isEnabled: Boolean, error: String)
    fun setFullNameEditable(isEnabled: Boolean)
    fun showEmptyRecipients()
    fun showDeleteDialog()
    fun showRetryDialog()
    fun setSaveButtonEnabled(enabled: Boolean)
    fun setContinueEnabled(enabled: Boolean)
    fun setTransferEnabled(enabled: Boolean)
    fun setSwitchChecked(checked: Boolean)
    fun showAddressForm()
    fun setFieldError(index: Int, stringRes: Int)
    /**
     * Amounts arrive as BigDecimal, so implementations can format them without floating-point
     * rounding errors.
     */
    fun showTransferSummary(exchangeRate: BigDecimal, receiveAmount: BigDecimal, transferFeeType: TransferFeeType, localCurrencyCode: String)
    fun showSaveSuccess()
    fun showConfirmation()
    /**
     * totalPayable is passed in ready-made; this call does not derive it from fee.
     */
    fun showFeeBreakdown(fee: BigDecimal, transferFeeType: TransferFeeType, currencyCode: String, totalPayable: BigDecimal)
    fun showCurrencyOptions(bankDetail: BankDetails)
    fun setPaymentMethod(isMobile: Boolean, bankDetails: BankAccountInfo)
    fun showBankPicker(recipient: Recipient)
    fun refreshFields()
}
