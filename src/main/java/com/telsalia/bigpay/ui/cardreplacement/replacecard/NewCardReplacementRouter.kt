/*
 * Navigation targets that the card replacement presenter can trigger.
 */
package com.telsalia.bigpay.ui.cardreplacement.replacecard

import mvp.BaseRouter

interface NewCardReplacementRouter : BaseRouter {

    fun openDeliveryAddress()

    fun openReasonChooser()

    fun openTopUp(amount: Double)
}
