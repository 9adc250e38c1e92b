/*
 * Gson-mapped public app settings: minimum first top-up, referral amount, support email and blog
 * link.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

data class AppPublicConfiguration(
        @SerializedName("initialTopUpMin") val initialTopUpMin: Float,
        @SerializedName("referralAmount") val referralAmount: Float,
        @SerializedName("supportEmail") val supportEmail: String,
        @SerializedName("blogUrl") val blogURL: String
)
