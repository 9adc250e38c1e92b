/*
 * Lists what a presenter can ask of the address screen: loading, refreshing and empty states,
 * editing and clearing fields, per-field errors, suggestions and address rows at a given position,
 * and success. isFormValid is the only member that returns a value.
 */
package com.telsalia.bigpay.ui.cardorder.info

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks
import profile.ProfileData

/**
 * A view callback to interact with the UI of Address Info
 */
interface AddressViewCallbacks : BaseSupportViewCallbacks {
    fun setLoading(isLoading: Boolean)
    fun showEmptyState()
    fun showDialog()
    fun setRefreshing(refreshing: Boolean)
    fun setEditable(editable: Boolean)
    fun setSubmitEnabled(enabled: Boolean)
    fun clearFields()
    fun hideKeyboard()
    fun isFormValid(): Boolean
    fun showPostcodeError(error: String)
    fun showCityError(error: String)
    fun showAddressError(error: String)
    fun showSuggestions(suggestions: List<String?>, position: Int)
    fun showAddressItem(address: ProfileData, position: Int)
    fun showSuccess()
}
