/*
 * Navigation targets that the card delivery presenter can ask its router to open, added to the
 * shipping-address router's next step.
 */
package com.telsalia.bigpay.ui.carddelivery

import mn.CardTrackingStatus

interface CardDeliveryRouter: CardShippingAddressRouter {
    fun openStatus(status: CardTrackingStatus)
    fun openActiveCardMain()
    fun openCityLink(trackingLink: String)
    fun openCardActivated()
    fun openPinSetup(proxyNumber: String)
    fun openCardActivationDone()
    fun openCardActivationSummary()
}
