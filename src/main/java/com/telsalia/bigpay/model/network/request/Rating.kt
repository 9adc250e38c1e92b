package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Each constant's SerializedName value repeats its own name, so renaming a constant leaves its tagged value
 * unchanged.
 */
enum class Rating {
    @SerializedName("UNRATED")
    UNRATED,

    @SerializedName("RATED")
    RATED,

    @SerializedName("NEVER")
    NEVER,

    @SerializedName("SHOULD_BE_RATED")
    SHOULD_BE_RATED
}
