/*
 * Holds a mutable appPlatform string, which Gson writes under the key "appPlatform".
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class IxsafenGetToken(
        @SerializedName("appPlatform")
        var appPlatform: String
)
