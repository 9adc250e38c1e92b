/*
 * Declares the navigation an address form can request: country and state pickers, city selection,
 * address and postcode searches, submitting a finished address and closing the screen.
 */
package com.telsalia.bigpay.ui.cardorder.info

import com.telsalia.bigpay.model.network.request.CardOrderAddress
import mvp.BaseRouter

/**
 * A router to handle Address Navigation
 */
interface AddressRouter : BaseRouter {
    fun openCountryPicker()
    fun openStatePicker()
    fun showCitySelector()
    fun openAddressSearch()
    fun openPostcodeSearch()
    fun submitAddress(address: CardOrderAddress)
    fun closeAddressScreen()
}
