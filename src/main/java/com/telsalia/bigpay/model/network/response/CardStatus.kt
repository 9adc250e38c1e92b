/*
 * Wraps the single lock-state flag read from the status key.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class CardStatus(@SerializedName("status") val status: CardStatusFlag)
