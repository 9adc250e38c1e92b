/*
 * Address display callback, added to the base support view callbacks.
 */
package com.telsalia.bigpay.ui.carddelivery

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface CardShippingAddressCallbacks : BaseSupportViewCallbacks {
    fun showAddress(address: String)
}
