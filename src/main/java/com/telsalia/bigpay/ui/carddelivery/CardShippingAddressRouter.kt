/*
 * Router step that continues past the shipping-address confirmation.
 */
package com.telsalia.bigpay.ui.carddelivery

import mvp.BaseRouter

interface CardShippingAddressRouter : BaseRouter {
    fun openNextStep()
}
