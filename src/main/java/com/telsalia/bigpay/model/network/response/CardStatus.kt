package com.telsalia.bigpay.model.network.response

import ui.SerializedName

/**
 * Wraps a single status flag that arrives as a short code.
 */
data class CardStatus(@SerializedName("status") val status: CardStatusFlag)
