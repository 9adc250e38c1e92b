/*
 * Navigation targets that the card delivery presenter can ask the screen to open.
 */
package com.telsalia.bigpay.ui.cardreplacement.deliveryaddress

import mvp.BaseRouter

interface CardDeliveryRouter : BaseRouter {

    fun returnToPasscode()

    fun goBack()

    fun otpFromRouter()

    fun chooseAddress()

    fun openNameOnCard()
}
