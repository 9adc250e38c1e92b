/*
 * Mutable Gson model pairing a saved bank's id with its name, both nullable.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class TopUpSaveBank(
    @SerializedName("bankId") var bankId: String? = null,

    @SerializedName("bankName") var bankName: String? = null
)
