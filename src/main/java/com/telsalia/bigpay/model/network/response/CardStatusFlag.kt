package com.telsalia.bigpay.model.network.response

import ui.SerializedName

/**
 * Wire values are the short codes, so constants can be renamed freely.
 */
enum class CardStatusFlag {
    @SerializedName("L")
    LOCKED,

    @SerializedName("UL")
    UNLOCKED,

    @SerializedName("CC")
    CLOSED;
}
