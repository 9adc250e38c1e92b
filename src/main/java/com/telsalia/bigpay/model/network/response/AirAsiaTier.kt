/*
 * Maps the capitalized JSON strings Red, Gold, Platinum and Black to tier constants through Gson.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

enum class AirAsiaTier {
    @SerializedName("Red")
    RED,
    @SerializedName("Gold")
    GOLD,
    @SerializedName("Platinum")
    PLATINUM,
    @SerializedName("Black")
    BLACK
}
