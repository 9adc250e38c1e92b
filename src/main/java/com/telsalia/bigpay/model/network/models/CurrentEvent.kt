/*
 * Names the seasonal event the server reports, with Gson using each annotated string as the JSON
 * value.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

enum class CurrentEvent {
    @SerializedName("default")
    DEFAULT,
    @SerializedName("DuitRaya2019")
    DUIT_RAYA,
    @SerializedName("CNY2020")
    CNY2020;

    companion object {
        /**
         * Matches constant names, ignoring case, so "cny2020" gives CNY2020; null or unmatched
         * text gives DEFAULT.
         */
        @JvmStatic
        fun fromString(stringValue: String?): CurrentEvent =
                enumValues<CurrentEvent>()
                        .find { it.name.equals(stringValue, ignoreCase = true) }
                        ?: DEFAULT
    }
}
