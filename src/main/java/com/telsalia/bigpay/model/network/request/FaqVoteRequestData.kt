/*
 * Holds a yes-or-no vote; feedback defaults to null when no text is given.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class FaqVoteRequestData(
    @SerializedName("vote") val vote : Boolean,
    @SerializedName("feedback") val feedback: String? = null
)
