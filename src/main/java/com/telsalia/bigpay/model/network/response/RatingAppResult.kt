package com.telsalia.bigpay.model.network.response

/**
 * Holds one Rating; unlike the enum constants, status has no SerializedName annotation.
 */
data class RatingAppResult(
        val status: Rating
)
