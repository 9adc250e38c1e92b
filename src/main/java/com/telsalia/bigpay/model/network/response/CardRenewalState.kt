/*
 * Enumerates the renewal and replacement stages a card can be in; CardData holds one as its
 * optional renewalState.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class CardRenewalState {
    @SerializedName("NOTIFIED")
    NOTIFIED,

    @SerializedName("RENEWING")
    RENEWING,

    @SerializedName("RENEWED")
    RENEWED,

    @SerializedName("EXPIRING")
    EXPIRING,

    @SerializedName("REPLACING")
    REPLACING,

    @SerializedName("REPLACED")
    REPLACED,

    @SerializedName("EXPIRED")
    EXPIRED,
}
