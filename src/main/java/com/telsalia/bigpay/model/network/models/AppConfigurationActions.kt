/*
 * Carries server feature switches nested under the configuration's actions key.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

data class AppConfigurationActions(
        @SerializedName("cardActivationWithOTP") val cardActivationWithOTP: Boolean
)
