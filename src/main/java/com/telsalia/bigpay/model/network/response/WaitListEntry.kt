/*
 * Carries one flag, betaTester, which Gson reads from the JSON response.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class WaitListEntry (
    @SerializedName("betaTester")
    val betaTester: Boolean,
)
