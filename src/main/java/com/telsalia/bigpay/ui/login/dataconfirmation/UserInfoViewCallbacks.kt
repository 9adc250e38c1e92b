/*
 * Defines the view contract for a profile confirmation form that the presenter drives. It covers
 * pickers for options and documents, errors for individual fields, and enabling or disabling
 * submit and the fields. It also covers loading and progress indicators, resetting the form and
 * clearing errors, and moving on to the next step.
 */
package com.telsalia.bigpay.ui.login.dataconfirmation

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks
import com.telsalia.bigpay.model.network.request.UpdateUserProfileData
import profile.ProfileData
import validation.ProfileFieldsValidator

interface UserInfoViewCallbacks : BaseSupportViewCallbacks {
    fun showOptionsDialog(field: ProfileFieldsValidator): Unit
    fun showNextStep(): Unit
    fun showDocumentSelection(document: ProfileData): Unit
    /**
     * The picker methods each take the full item list plus the index to preselect, so the view
     * does not need to remember the earlier choice.
     */
    fun showPicker(items: List<String>, selectedIndex: Int): Unit
    fun showFieldError(errorMessage: String): Unit
    fun setSubmitEnabled(enabled: Boolean): Unit
    fun showListPicker(items: List<String>, selectedIndex: Int): Unit
    fun setFieldsEnabled(enabled: Boolean): Unit
    fun showOptionPicker(field: ProfileFieldsValidator): Unit
    fun showLoading(visible: Boolean): Unit
    fun showPhoneError(errorMessage: String): Unit
    fun resetForm(): Unit
    fun showSelectedOption(field: ProfileFieldsValidator): Unit
    fun setSelectedOption(field: ProfileFieldsValidator, value: String): Unit
    fun showChoices(options: List<String>, selectedIndex: Int): Unit
    /**
     * This is the only member that returns data rather than Unit, so the presenter reads the
     * current form contents from the view through this call.
     */
    fun getProfileData(): UpdateUserProfileData
    fun showNameError(errorMessage: String): Unit
    fun setProgressVisible(visible: Boolean): Unit
    fun dismissDialog(): Unit
    fun clearErrors(): Unit
    fun showAddressError(errorMessage: String): Unit
    fun showPassportExpiry(message: String): Unit
}
