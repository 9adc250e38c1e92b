/*
 * Maps the short JSON codes L, UL and CC to locked, unlocked and closed.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

enum class CardStatusFlag {
    @SerializedName("L")
    LOCKED,

    @SerializedName("UL")
    UNLOCKED,

    @SerializedName("CC")
    CLOSED;
}
