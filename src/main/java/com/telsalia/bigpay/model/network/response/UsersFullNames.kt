/*
 * Wraps a string-to-string map that Gson reads from the JSON key "data".
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class UsersFullNames(
    @SerializedName("data")
    val data: Map<String, String>
)
