/*
 * Updates the personal-details presenter can request: show either form step or set a chosen source
 * of funds, plus NetworkView handling.
 */
package com.telsalia.bigpay.ui.contributions.details

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import profile.ProfileData

interface PersonalDetailsViewCallback : NetworkView {
    fun showPersonalDetails(profileData: ProfileData)
    fun showAddressDetails(profileData: ProfileData, province: String)
    fun onSourceOfFundsSelected(sourceOfFunds: String)
}
