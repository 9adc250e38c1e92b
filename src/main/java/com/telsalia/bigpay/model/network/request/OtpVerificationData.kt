/*
 * Pairs a non-null phoneNumber with a code string, both of which are required.
 */
package com.telsalia.bigpay.model.network.request

data class OtpVerificationData(
        val phoneNumber: String,
        val code: String
)
