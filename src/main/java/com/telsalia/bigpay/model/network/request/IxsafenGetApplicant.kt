/*
 * Holds one nullable applicantId string, which Gson writes under the key "applicantId".
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class IxsafenGetApplicant(
    @SerializedName("applicantId")
    val applicantId: String?
)
