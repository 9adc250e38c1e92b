/*
 * Carries only the id string that Gson reads from the response JSON.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class PayResult(
    @SerializedName("id")
    val id: String
)
