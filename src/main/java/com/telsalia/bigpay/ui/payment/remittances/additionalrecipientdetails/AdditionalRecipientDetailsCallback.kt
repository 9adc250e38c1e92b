/*
 * The additional recipient details screen implements these calls so that the code driving it can
 * set the title, fill each recipient field, toggle the next and save controls and show network
 * state through `NetworkView`.
 */
package com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails

import androidx.annotation.StringRes
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.time.LocalDate
import sn.Recipient

interface AdditionalRecipientDetailsCallback : NetworkView {
    fun showTitle(@StringRes titleRes: Int)


    fun setNextButtonEnabled(isEnabled: Boolean)
    fun showRecipientDetails(recipient: Recipient)
    fun hideSaveRecipientOption()
    fun showAddressLine(address: String)
    fun showCity(city: String)
    /**
     * A null date lets the screen show the date of birth as not given.
     */
    fun showDateOfBirth(date: LocalDate?)
    fun showEmail(email: String?)
    fun showPhoneNumber(phoneNumber: String)
    fun showPostcode(postCode: String)
    fun showPrefix(code: String)
    fun showSaveButton()
    fun showSuburb(detail: String?)
    /**
     * `selectedItem` is an index into `states` and must be in range for the list passed.
     */
    fun showTitleSpinner(states: List<String>, selectedItem: Int)
}
