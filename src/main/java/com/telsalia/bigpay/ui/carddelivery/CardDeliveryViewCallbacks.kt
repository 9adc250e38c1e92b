/*
 * Display callbacks that the card delivery presenter drives for tracking, city link, card status
 * and continue availability.
 */
package com.telsalia.bigpay.ui.carddelivery

import com.telsalia.bigpay.model.network.response.CardDeliveryStatus

interface CardDeliveryViewCallbacks: CardShippingAddressCallbacks {
    fun showTrackingNumber(cardTrackingNumber: String)
    fun hideCityLink()
    fun showTapReceivedMessage()
    fun showCardStatus(cardDeliveryStatus: CardDeliveryStatus)
    fun setContinueEnabled(enabled: Boolean)
}
