package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * SerializedName sits on the constructor parameter here, unlike RejectReason's field targets.
 */
data class RejectReasons (
        @SerializedName("reasons")
        val reasons: List<RejectReason>
)
