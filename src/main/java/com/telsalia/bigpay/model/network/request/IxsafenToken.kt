/*
 * Wraps a single non-null token string, which Gson writes under the key "token".
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class IxsafenToken(
    @SerializedName("token")
    val token: String
)
