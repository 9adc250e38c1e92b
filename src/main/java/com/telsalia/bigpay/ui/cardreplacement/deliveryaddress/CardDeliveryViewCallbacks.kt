/*
 * Screen operations the card delivery presenter uses to show and check the address.
 */
package com.telsalia.bigpay.ui.cardreplacement.deliveryaddress

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface CardDeliveryViewCallbacks : NetworkView {

    fun showAddress(address: String)

    fun isAddressEditable(): Boolean
}
