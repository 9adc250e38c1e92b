package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * All three fields are non-null, so a request always carries a challenge, its type and a response.
 */
data class PostIntegrityChallengeRequest(
    @c_2("challenge")
    val challenge: String,

    @c_2("type")
    val type : ChallengeType,

    @c_2("response")
    val response: String
)
