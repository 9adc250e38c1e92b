/*
 * Card states that Gson reads from responses; each JSON name matches its constant.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

enum class BigpayCardStatus {

    @SerializedName("WAITING_FOR_TOPUP")
    WAITING_FOR_TOPUP,

    /**
     * AccountState.getCurrentCard skips this status and INACTIVE_CARD when choosing among several
     * cards.
     */
    @SerializedName("WAITING_FOR_CREATION")
    WAITING_FOR_CREATION,

    @SerializedName("BLOCKED_CARD")
    BLOCKED_CARD,

    @SerializedName("INACTIVE_CARD")
    INACTIVE_CARD,

    @SerializedName("WAITING_FOR_PIN")
    WAITING_FOR_PIN,

    @SerializedName("ACTIVE_CARD")
    ACTIVE_CARD
}
