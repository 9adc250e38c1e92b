/*
 * Rating states; Gson maps each from the JSON string identical to its constant name.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

enum class Rating {

    @SerializedName("UNRATED")
    UNRATED,

    @SerializedName("RATED")
    RATED,

    @SerializedName("NEVER")
    NEVER,

    @SerializedName("SHOULD_BE_RATED")
    SHOULD_BE_RATED;


    companion object {
        @JvmStatic
        fun fromString(text:String): Rating? {
            // Blank or whitespace-only text yields null; other text goes untrimmed to valueOf,
            // which throws on any unknown name.
            return if (text.trim().isEmpty()) null else valueOf(text)
        }
    }
}
