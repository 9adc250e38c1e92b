/*
 * Methods a profile-editing screen implements so its presenter can push profile fields, address,
 * loading and progress state, email errors and save results to it. Network errors arrive through
 * the inherited NetworkView contract.
 */
package com.telsalia.bigpay.ui.settings.account.edit

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import profile.ProfileData
import sv.FlowType

interface EditProfileViewCallback : NetworkView {

    fun showProfile(flowType: FlowType)

    fun showAddress()

    fun showAccount(profile: ProfileData)

    fun showLoading()
    fun hideLoading()

    fun showFirstName(firstName: String)

    fun showName(firstName: String, lastName: String)

    fun showPhoneNumber(phoneNumber: String)

    fun showEmptyState()

    fun showEmail(email: String)

    fun showEmailError()

    fun setProgressVisible(visible: Boolean)

    fun showSaveError()

    fun showSaved()
}
