/*
 * Holds two server-supplied country lists: countries allowed for remittance and blacklisted
 * countries.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

data class HighRiskCountry(
        @SerializedName("remittanceAllowed") val remittanceAllowed: List<String>,
        @SerializedName("blacklist") val blacklist: List<String>
)
