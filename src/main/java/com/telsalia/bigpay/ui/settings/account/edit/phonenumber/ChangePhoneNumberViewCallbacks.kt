/*
 * View side of the phone-number change screen. Its presenter sends countries, the current number
 * and progress state, and asks it to close or show info. Errors come through NetworkView.
 */
package com.telsalia.bigpay.ui.settings.account.edit.phonenumber

import com.telsalia.bigpay.model.network.models.Country
import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface ChangePhoneNumberViewCallbacks : NetworkView {

    fun showCountries(countries: List<Country>)

    fun showOldPhoneNumber(oldPhoneNumber: String)

    fun close()

    fun openPhoneNumberInfo()

    fun showProgress(show: Boolean)
}
