package com.telsalia.bigpay.model.network.response

/**
 * Holds one Rating; unlike the enum constants, status has no c_2 annotation.
 */
data class RatingAppResult(
        val status: Rating
)
