/*
 * Holds a challenge, its ChallengeType and the response, all non-null, under SerializedName keys
 * for Gson.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class PostIntegrityChallengeRequest(
    @SerializedName("challenge")
    val challenge: String,

    @SerializedName("type")
    val type : ChallengeType,

    @SerializedName("response")
    val response: String
)
