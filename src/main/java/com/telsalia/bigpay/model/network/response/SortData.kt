/*
 * Gson model of one sort entry: the property sorted on, its direction string and ascending flag,
 * case handling and null-handling mode.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class SortData (
        @SerializedName("ascending")
        val ascending: Boolean,
        @SerializedName("direction")
        val direction: String,
        @SerializedName("ignoreCase")
        val ignoreCase: Boolean,
        @SerializedName("nullHandling")
        val nullHandling: String,
        @SerializedName("property")
        val property: String
)
