package com.telsalia.bigpay.model.network.request

/**
 * Wraps one Rating status, which Gson writes by its SerializedName value.
 */
data class RatingAppData(
    val status: Rating
)
