package com.telsalia.bigpay.ui.carddelivery

import x5.BaseRouter

interface CardShippingAddressRouter : BaseRouter {
    /**
     * Called once the address is accepted; each implementer chooses its own destination.
     */
    fun openNextStep()
}
