/*
 * Request body that wraps a card order address for an address update.
 */
package com.telsalia.bigpay.model.network.request

data class UpdateAddressData(val address: CardOrderAddress)
