package com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails

import androidx.annotation.StringRes
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.time.LocalDate
import sn.Recipient

/**
 * View contract for the additional recipient details screen; extending NetworkView adds the
 * network states declared there.
 */
interface AdditionalRecipientDetailsCallback : NetworkView {
    fun showTitle(@StringRes titleRes: Int)

    fun showBirthDate(birthDay: LocalDate?)
    fun showCity(city: String?)
    fun showAddressLine(address: String?)
    fun showPostcode(postcode: String?)
    fun showEmailError(emailError: String?)
    fun showPhoneError(phoneError: String?)
    fun showAddressError(addressError: String?)
    fun showFirstNameError(firstNameError: String?)
    fun showCountryPicker()

    fun setNextButtonEnabled(isEnabled: Boolean)
    fun showRecipientDetails(recipient: Recipient)
    /**
     * selectedIndex is a position within selections.
     */
    fun showSelectionList(selections: List<String>, selectedIndex: Int)

    fun closeScreen()
}
